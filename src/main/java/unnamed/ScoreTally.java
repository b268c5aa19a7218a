/*
 * Counts the ResultForm rows whose index is 6 or 0, splitting them into defined (positive) and
 * undefined (negative). countTally recounts up to a given row to give a running "(p-n)" string,
 * which describe combines with that row's value text. winner, countPositive and countNegative
 * cache totals over all rows in byte fields, where -1 means not yet counted. Once a total is set,
 * it isn't recounted for this object.
 */
package unnamed;

public class ScoreTally {


    private byte positiveCount;


    private byte negativeCount;


    private final ResultForm items;


    protected ScoreTally(ResultForm items) {
        this.items = items;
        this.positiveCount = -1;
        this.negativeCount = -1;
    }


    public String describe(int index) {
        StringBuffer buf = new StringBuffer();
        buf.append(countTally(index));

        buf.append("    ");

        buf.append("\u2019");
        buf.append(ResultForm.rowsOf(items)[index].getValueText());

        return buf.toString();
    }

    public String countTally(int index) {
        // These locals shadow the cached fields, so this count is never stored. For example, rows
        // (6, defined), (0, undefined), (3, defined) give "(1-1)" for index 2.
        int positiveCount = 0;
        int negativeCount = 0;
        for (int i = 0; i <= index; i++) {
            byte kind = ResultForm.rowsOf(items)[i].getIndex();
            if (kind == 6 || kind == 0) {
                if (ResultForm.rowsOf(items)[i].isDefined()) {
                    positiveCount++;
                } else {
                    negativeCount++;
                }
            }
        }
        StringBuffer buf = new StringBuffer();
        buf.append("(");
        buf.append(positiveCount);
        buf.append("-");
        buf.append(negativeCount);
        buf.append(")");
        return buf.toString();
    }


    public byte winner() {
        // Both totals are recounted together if either is unset. This also overwrites a total
        // already cached by countPositive or countNegative.
        if (this.positiveCount == -1 || this.negativeCount == -1) {
            this.positiveCount = 0;
            this.negativeCount = 0;
            for (int i = 0; i < ResultForm.rowsOf(items).length; i++) {
                if (ResultForm.rowsOf(items)[i].getIndex() == 6 || ResultForm.rowsOf(items)[i].getIndex() == 0) {
                    if (ResultForm.rowsOf(items)[i].isDefined()) {
                        this.positiveCount++;
                    } else {
                        this.negativeCount++;
                    }
                }
            }
        }
        // Returns 1 when positives lead, 2 when negatives lead, and 3 on a tie, including when no
        // row qualifies.
        if (this.positiveCount > this.negativeCount) {
            return 1;
        } else if (this.negativeCount > this.positiveCount) {
            return 2;
        } else {
            return 3;
        }
    }


    public byte countPositive() {
        if (this.positiveCount == -1) {
            this.positiveCount = 0;
            for (int i = 0; i < ResultForm.rowsOf(items).length; i++) {
                if (ResultForm.rowsOf(items)[i].getIndex() == 6 || ResultForm.rowsOf(items)[i].getIndex() == 0) {
                    if (ResultForm.rowsOf(items)[i].isDefined()) {
                        this.positiveCount++;
                    }
                }
            }
        }
        return this.positiveCount;
    }


    public byte countNegative() {
        if (this.negativeCount == -1) {
            this.negativeCount = 0;
            for (int i = 0; i < ResultForm.rowsOf(items).length; i++) {
                if (ResultForm.rowsOf(items)[i].getIndex() == 6 || ResultForm.rowsOf(items)[i].getIndex() == 0) {
                    if (!ResultForm.rowsOf(items)[i].isDefined()) {
                        this.negativeCount++;
                    }
                }
            }
        }
        return this.negativeCount;
    }

}
