package unnamed;

import java.io.IOException;

public class ForecastRequest {
    private Forecast style;

    public ForecastRequest(Forecast style){
        this.style = style;
    }

    public Packet build() throws IOException{
        DataWriter out = new DataWriter();
        out.writeString(AppState.getAnswerItem(3).getLabel());
        out.writeByte(style.getLeagueId());
        out.writeByte(style.getRoundId());
        out.writeShort(style.getMatchId());
        out.writeByte(style.getResult());
        out.writeByte(style.getTeam1Score());
        out.writeByte(style.getTeam2Score());
        out.writeByte(style.getFanTeam());
        return new Packet(out.toByteArray(), (byte) 10);
    }
}
