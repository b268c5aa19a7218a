package unnamed;

import java.io.IOException;

public class ForecastRequest {
    private StyleSpec style;

    public ForecastRequest(StyleSpec style){
        this.style = style;
    }

    public Packet build() throws IOException{
        DataWriter out = new DataWriter();
        out.writeString(AppState.getAnswerItem(3).getLabel());
        out.writeByte(style.getKind());
        out.writeByte(style.getLevel());
        out.writeShort(style.getWeight());
        out.writeByte(style.getWidth());
        out.writeByte(style.getHeight());
        out.writeByte(style.getDepth());
        out.writeByte(style.getFlags());
        return new Packet(out.toByteArray(), (byte) 10);
    }
}
