/*
 * Plays one sound file through the host's sound player. parse builds the full asset path and
 * preloads it, so play only replays it with the stored volume, loop and keepCur settings.
 */
package com.ui.widget;

import com.game.ui.core.Host;

import org.xmlpull.v1.XmlPullParser;

/**
 * inherit from {@link Action}
 */

public class SoundAction extends Action {
	private String soundPath;
	/**
	 * Starts at 1f and is replaced only when a volume attribute is given.
	 */
	private float volume;
	private boolean loop = false;
	private boolean keepCur = false;
	
	public SoundAction(Host host) {
		super(host);
		volume = 1f;
	}
	
	@Override
	public void play() {
		host.soundPlayer.play(soundPath, volume, loop, keepCur);
	}

	@Override
	public boolean parse(XmlPullParser parser, String endTag) {
		try {
			soundPath = parser.getAttributeValue(null, "sound");
			// Without a sound attribute, the action is rejected before anything is loaded.
			if (soundPath == null)
				return false;
			soundPath = host.assetPath + soundPath;
			host.soundPlayer.load(soundPath);
			String attr = parser.getAttributeValue(null, "volume");
			// A malformed number throws and parse returns false, but the sound has already been
			// loaded.
			if (attr != null)
				volume = Float.parseFloat(attr);
			attr = parser.getAttributeValue(null, "loop");
			if (attr != null)
				loop = Boolean.parseBoolean(attr);
			attr = parser.getAttributeValue(null, "keepCur");
			if (attr != null)
				keepCur = Boolean.parseBoolean(attr);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
