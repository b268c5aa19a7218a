/*
 * Stand-in for the phone's media player (MMAPI, JSR 135) under MicroEmulator (not part of the
 * app): MicroEmulator's own Manager matches content types case-sensitively and its player needs a
 * sound card and has no volume control. This one, ahead of the emulator's jars, has only the
 * member the app calls and hands out WavPlayer.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager {

	/** A player of the WAV sound in stream; content types are case-insensitive, as on a phone. */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (!"audio/x-wav".equalsIgnoreCase(type)) {
			throw new MediaException("unsupported content type " + type);
		}
		return new WavPlayer(stream);
	}
}
