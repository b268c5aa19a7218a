/*
 * Stand-in for the phone's speaker (MMAPI, JSR 135) under MicroEmulator (not part of the app): a
 * player of one WAV sound with its VolumeControl. It reads the sound when it is made, and start()
 * reports on one line of standard output that it plays it (its length and the level) instead of
 * sending it to a sound card; close() reports that the player is released.
 */
package javax.microedition.media;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

final class WavPlayer implements Player, VolumeControl {

	/** The sound's length in microseconds. */
	private final long duration;
	private int state = UNREALIZED;
	private long mediaTime;
	private int level = 100;
	private boolean muted;

	WavPlayer(InputStream stream) throws IOException, MediaException {
		InputStream in = new BufferedInputStream(stream);
		try {
			if (AudioSystem.getAudioFileFormat(in).getType() != AudioFileFormat.Type.WAVE) {
				throw new MediaException("not a WAV sound");
			}
			AudioInputStream audio = AudioSystem.getAudioInputStream(in);
			AudioFormat format = audio.getFormat();
			long bytes = 0;
			byte[] buffer = new byte[4096];
			for (int n; (n = audio.read(buffer)) > 0;) {
				bytes += n;
			}
			duration = (long) (bytes / format.getFrameSize() * 1000000L / format.getFrameRate());
		} catch (UnsupportedAudioFileException e) {
			throw new MediaException("not a WAV sound: " + e.getMessage());
		}
	}

	public void realize() {
		state = Math.max(state, REALIZED);
	}

	public void prefetch() {
		state = Math.max(state, PREFETCHED);
	}

	public void start() {
		state = STARTED;
		System.out.println("media stand-in: plays a WAV sound of " + duration / 1000 + " ms at level "
				+ (muted ? 0 : level));
	}

	public void stop() {
		state = PREFETCHED;
	}

	public void deallocate() {
		state = REALIZED;
	}

	public void close() {
		state = CLOSED;
		System.out.println("media stand-in: the player is closed");
	}

	public long setMediaTime(long now) {
		mediaTime = Math.max(0, Math.min(duration, now));
		return mediaTime;
	}

	public long getMediaTime() {
		return mediaTime;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return duration;
	}

	public String getContentType() {
		return "audio/x-wav";
	}

	/** The sound plays once, whatever the count. */
	public void setLoopCount(int count) {
	}

	/** The stand-in sends no events. */
	public void addPlayerListener(PlayerListener listener) {
	}

	public void removePlayerListener(PlayerListener listener) {
	}

	public Control[] getControls() {
		return new Control[] {this};
	}

	public Control getControl(String type) {
		return type.equals("VolumeControl") || type.equals(VolumeControl.class.getName()) ? this : null;
	}

	public void setMute(boolean mute) {
		muted = mute;
	}

	public boolean isMuted() {
		return muted;
	}

	public int setLevel(int level) {
		this.level = Math.max(0, Math.min(100, level));
		return this.level;
	}

	public int getLevel() {
		return level;
	}
}
