/*
 * Builds a kind-16 request with an empty payload. It parses the reply into two security questions,
 * each read as a type byte followed by a short string.
 */
package unnamed;

public class RecoveryQuestionsRequest extends MessageCodec {

    public RecoveryQuestionsRequest(){
        super((byte)16);
    }

    /**
     * Creates a packet of this object.
     * @return a packet of this object.
     */
    public Packet buildRequest(){
        DataWriter dataWriter = new DataWriter();
        Packet packet = new Packet(dataWriter.toByteArray(), getKind());
        return packet;
    }


    public Object [] parse(byte []payload){
        PayloadReader reader = new PayloadReader(payload);
        SecurityQuestion questions [] = null;
        try{
            byte type1 = reader.readByteValue();
            String question1 = reader.readEncodedShortString();
            byte type2 = reader.readByteValue();
            String question2 = reader.readEncodedShortString();
            // The array is created only after all four reads succeed, so a failed read returns
            // null rather than a partial array.
            questions = new SecurityQuestion[2];
            questions[0] = new SecurityQuestion(type1, question1);
            questions[1] = new SecurityQuestion(type2, question2);
        }catch(java.io.IOException ex){
        }
        return questions;
    }

}
