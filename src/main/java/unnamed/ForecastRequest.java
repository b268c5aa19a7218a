/*
 * Serialises one Forecast into a kind 10 packet: a string taken from answer item 3, then the
 * forecast's fields in getter order.
 */
package unnamed;

import java.io.IOException;

public class ForecastRequest {
    private Forecast forecast;

    public ForecastRequest(Forecast forecast){
        this.forecast = forecast;
    }

    public Packet build() throws IOException{
        DataWriter out = new DataWriter();
        // Answer item 3 must exist, since its label is read without a null check.
        out.writeString(AppState.getAnswerItem(3).getLabel());
        out.writeByte(forecast.getLeagueId());
        out.writeByte(forecast.getRoundId());
        // After the string the payload holds 8 bytes: six single bytes and this two-byte match
        // code.
        out.writeShort(forecast.getMatchId());
        out.writeByte(forecast.getResult());
        out.writeByte(forecast.getTeam1Score());
        out.writeByte(forecast.getTeam2Score());
        out.writeByte(forecast.getFanTeam());
        return new Packet(out.toByteArray(), (byte) 10);
    }
}
