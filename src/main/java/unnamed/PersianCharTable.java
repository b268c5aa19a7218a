/*
 * Character table for CharCodec, built like the other PersianCodec tables from a 27-character
 * first string and a second string of further characters.
 */
package unnamed;

public class PersianCharTable extends CharCodec {

    public PersianCharTable() {
        super("\u0622\u0627\u0628\u067e\u062a\u062c\u0686\u062d\u062e\u062f\u0631\u0632\u0633\u0634\u0637\u0639\u0641\u0642\u06a9\u06af\u0644\u0645\u0646\u0648\u0647\u06cc\u060c",
                "\u0621\u062b\u0630\u0698\u0635\u0636\u0638\u063a\u0623\u061f!<>)([]\u201c{}%*\u00f7+=-\u064a");

    }
}
