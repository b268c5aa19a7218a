/*
 * Holds the scores, assists, rating and bonus of one match, together with a short code. It builds
 * a display table made of a face image followed by a single row of scores and labels. The face
 * image is chosen from rating, scores and bonus, and it is loaded as an image resource whose
 * prefix depends on the screen size.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class MatchResult {
    private short code;
    private byte homeScore;
    private byte homeAssists;
    private byte awayScore;
    private byte awayAssists;
    private byte rating;
    private byte bonus;

    public MatchResult(short code, byte homeScore, byte homeAssists, byte awayScore, byte awayAssists, byte rating, byte bonus) {
        this.code = code;
        this.homeScore = homeScore;
        this.homeAssists = homeAssists;
        this.awayScore = awayScore;
        this.awayAssists = awayAssists;
        this.rating = rating;
        this.bonus = bonus;
    }

    public short getCode() {
        return code;
    }

    public byte getHomeScore() {
        return homeScore;
    }

    public byte getHomeAssists() {
        return homeAssists;
    }

    public byte getAwayScore() {
        return awayScore;
    }

    public byte getAwayAssists() {
        return awayAssists;
    }

    public byte getRating() {
        return rating;
    }
    
    public byte getBonus() {
        return bonus;
    }

    public ItemContainer buildTable() {

        // The table holds the face image, when it loads, and then the score row.
        ItemContainer table = new ItemContainer(false, Styles.matchResultStyle);


        // Face image
        try {
            // If loading the image throws IOException, the table is built without it and the score
            // row is still added.
            table.add(new ImageItem(null, loadFaceImage(), 51, null));
        } catch (IOException ioe) {
        }

        // Score + Assists rows
        ItemContainer scoreRow = new ItemContainer(false, Styles.scoreRowStyle);

        // The row order is away score, home score, code name, away assists, home assists, code
        // label.
        scoreRow.addText(String.valueOf((int) awayScore), Styles.scoreStyle);
        if (homeScore == awayScore) {
            // A home value of -1 is shown as 0, and its style depends on whether it equals the
            // away value.
            scoreRow.addText(String.valueOf((homeScore != -1) ? homeScore : 0), Styles.equalScoreStyle);
        } else {
            scoreRow.addText(String.valueOf((homeScore != -1) ? homeScore : 0), Styles.differentScoreStyle);
        }
        scoreRow.addText(AppState.getCodeName(code), Styles.codeLabelStyle);
        scoreRow.addText(String.valueOf((int) awayAssists), Styles.scoreStyle);
        if (homeAssists == awayAssists) {
            scoreRow.addText(String.valueOf((homeAssists != -1) ? homeAssists : 0), Styles.equalScoreStyle);
        } else {
            scoreRow.addText(String.valueOf((homeAssists != -1) ? homeAssists : 0), Styles.differentScoreStyle);
        }
        scoreRow.addText(AppState.getCodeLabel(code), Styles.codeLabelStyle);

        table.add(scoreRow);
        return table;
    }

    /**
     * Resource prefix is "/l-" on a large screen and "/m-" otherwise. Example: rating 3
     * on another screen loads "/m-score3.png".
     */
    private Image loadFaceImage() throws IOException {

        // These byte values taken from code are compared with bonus to choose between the angry
        // and sad faces.
        byte homeBold = CalendarEntry.highByte(code);
        byte awayBold = CalendarEntry.lowByte(code);
        String resourcePrefix = "/l-"; 
        String faceName="";        

        if(!AppState.isLargeScreen())
            resourcePrefix = "/m-"; 

        // A positive rating always picks a numbered score image, whatever the scores are.
        if (rating > 0)
            faceName = new StringBuffer().append("score").append(rating).append(".png").toString();
        else {  
            // With no positive rating, equal away score and assists give sad. Otherwise bonus is
            // compared with the byte from code for whichever of the two is larger. Example: away
            // 2, assists 1, bonus equal to awayBold gives "/m-angry.png" on a screen that isn't
            // large.
            if(awayScore == awayAssists){
                faceName =  "sad.png";
            }
            else if(awayScore > awayAssists){        
                if(bonus == awayBold)        
                {
                    faceName =  "angry.png";                    
                }        
                else
                {
                    faceName =  "sad.png";
                }        

            }
            else{ 
                if(bonus == homeBold)        
                {
                    faceName =  "angry.png";                    
                }        
                else
                {
                    faceName =  "sad.png";
                }        

            }            

        }             
        return Image.createImage(new StringBuffer().append(resourcePrefix).append(faceName).toString());
    }
}
