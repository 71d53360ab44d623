package sketch.tool.draw;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;

/**
 * Sound cues read from files in the working folder.
 */
public class DrawSound {

	/** Cleared by the -sound option; every cue is then silent. */
	static boolean on = true;

	/**
	 * Returns the clip for the named sound file, or null when sound is off or the file is not there.
	 */
	public static AudioClip getSound(String name) {
		File f = new File(name);
		if (!on || !f.isFile()) {
			return null;
		}
		try {
			return Applet.newAudioClip(f.toURI().toURL());
		} catch (Exception e) {
			DrawDebug.report(e.toString());
			return null;
		}
	}
}
