package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * SoundPlayer plays the notification sound at the configured volume when
 * sound is enabled.
 */
public final class SoundPlayer implements Runnable{

    public SoundPlayer(){ }

    /**
     * Plays /sound.wav briefly if the sound setting is "yes".
     */
    public void run(){
        // Detail is multiplied by 20 for VolumeControl's 0 to 100 range, e.g. 3 gives 60. A detail
        // that is not an integer throws NumberFormatException, which is not caught here.
        ResponseInfo mySetting = AppState.getItem(10);
        if(mySetting.getText().equals("yes")){
            int level = Integer.parseInt(mySetting.getDetail()) * 20;
            InputStream soundStream;
            try {
                soundStream = LeagueMIDlet.getInstance().getClass().getResourceAsStream("/sound.wav");
                Player mediaPlayer = Manager.createPlayer(soundStream, "audio/X-wav");
                mediaPlayer.realize();
                ((VolumeControl)mediaPlayer.getControl( "VolumeControl" )).setLevel(level);
                mediaPlayer.prefetch();
                mediaPlayer.start();
                try{
                    // The sound plays for 700 ms and then close releases the player.
                    Thread.sleep(700);
                }catch(InterruptedException e){
                }
                mediaPlayer.close();
                soundStream.close();
            } catch (IOException e) {
            } catch (MediaException e) {
            }
        }
    }
}
