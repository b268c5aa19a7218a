package unnamed;

public class SettingsRequest extends MessageCodec {

    public SettingsRequest(){
        super((byte)16);
    }

    /**
     * Creates a packet of this object.
     * @return a packet of this object.
     */
    public Packet readMessage(){
        // The request has no body; only the kind 16 identifies it.
        DataWriter dataWriter = new DataWriter();
        Packet packet = new Packet(dataWriter.toByteArray(), getKind());
        return packet;
    }


    /**
     * Expects two pairs, each a code byte followed by a short string. Returns null if the payload
     * ends early, never a partial array.
     */
    public Object [] parse(byte []payload){
        PayloadReader reader = new PayloadReader(payload);
        SecurityQuestion tm [] = null;
        try{
            byte cmdCode1 = reader.readByteValue();
            String cmdDecription1 = reader.readEncodedShortString();
            byte cmdCode2 = reader.readByteValue();
            String cmdDecription2 = reader.readEncodedShortString();
            tm = new SecurityQuestion[2];
            tm[0] = new SecurityQuestion(cmdCode1, cmdDecription1);
            tm[1] = new SecurityQuestion(cmdCode2, cmdDecription2);
        }catch(java.io.IOException ex){
        }
        return tm;
    }

}
