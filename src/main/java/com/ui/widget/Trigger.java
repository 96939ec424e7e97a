/*
 * Chooses the command class for a tag inside a trigger: each of the two sound tags gets one of
 * this package's actions, and any other tag gets null.
 */
package com.ui.widget;

import com.game.ui.core.Host;
import com.obrenix.adengine.lk_command.BaseCommand;

/**
 * The lk Trigger, whose sound tags make a {@link SoundAction} and a {@link ClipAction}.
 */
public class Trigger extends com.obrenix.adengine.lk_command.Trigger {
	public Trigger(Host host) {
		super(host);
	}

	@Override
	protected BaseCommand newCommand(String tag) {
		if (SOUND.equals(tag)) {
			// The inherited host is cast to this package's Host because the action constructors
			// require that type.
			return new SoundAction((Host) host);
		} else if (SOUND_PLAY.equals(tag)) {
			return new ClipAction((Host) host);
		}
		return null;
	}
}
