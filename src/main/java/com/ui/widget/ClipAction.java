/*
 * Controls a named clip on the host. parse stores the name, the src and the play, sound and reset
 * Property objects, and play uses their values to pick one of three host calls.
 */
package com.ui.widget;

import com.game.ui.core.Host;
import com.game.ui.property.Property;

import org.xmlpull.v1.XmlPullParser;

/**
 *	inherit from {@link Action}
 */
public class ClipAction extends Action {
	private String clipName;
	private String src;
	private Property playProp;
	private Property soundProp;
	private Property resetProp;
	
	
	public ClipAction(Host host) {
		super(host);
	}

	@Override
	public void play() {
		// -1 is the default when the sound attribute is absent; any other value only sets the
		// clip's volumes and starts nothing.
		if (soundProp.getValue() != -1) {
			float volume = soundProp.getValue();
			host.setClipVolume(clipName, volume);
			host.setClipSoundVolume(clipName, volume);
		} else {
			if (src != null) {
				// With a src, each play reloads the clip from the asset path using the inherited
				// type, count, text and extras, and always passes true as the play flag.
				host.loadClip(clipName, host.assetPath + src, type,  count, text != null ? text.getText() : "", extras);
				host.playClip(clipName, true,  resetProp.getValue() == 1);
			} else {
				// The play flag is true only when the value is exactly 1, so the default of -1
				// gives false; reset defaults to 1, giving true.
				host.playClip(clipName, playProp.getValue() == 1, resetProp.getValue() == 1);
			}
		}
	}

	@Override
	public boolean parse(XmlPullParser parser, String endTag) {
		try {
			clipName = parser.getAttributeValue(null, "name");
			src = parser.getAttributeValue(null, "src");
			playProp = new Property(host, "play", parser.getAttributeValue(null, "play"), -1, null, false);
			soundProp = new Property(host, "sound", parser.getAttributeValue(null, "sound"), -1, null, false);
			resetProp = new Property(host, "reset", parser.getAttributeValue(null, "reset"), 1, null, false);
			parseAttributes(parser);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

}
