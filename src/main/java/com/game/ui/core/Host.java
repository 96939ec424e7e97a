/*
 * Passes the engine and asset path to SdkHost and also keeps them in its own public final fields.
 * Each clip method forwards its arguments unchanged to the SdkHost sound method it calls, so a
 * clip's name is the sound's name.
 */
package com.game.ui.core;

import android.content.Context;

import com.obrenix.adengine.lk_command.TriggerList;
import com.obrenix.adengine.lk_sdk.Engine;
import com.obrenix.adengine.lk_sdk.SdkHost;

/**
 * An {@link SdkHost} under the names of com.ui.widget: clips are its named sounds.
 */
public class Host extends SdkHost {
	public final String assetPath;
	public final Engine soundPlayer;

	public Host(Context context, Engine soundPlayer, String assetPath) {
		super(context, soundPlayer, assetPath);
		this.assetPath = assetPath;
		this.soundPlayer = soundPlayer;
	}

	public void setClipVolume(String name, float volume) {
		setVolume(name, volume);
	}

	public void setClipSoundVolume(String name, float volume) {
		setPitch(name, volume);
	}

	public void loadClip(String name, String path, String type, int count, String text,
			TriggerList extras) {
		// All six arguments go through as given, including the TriggerList of extras.
		addSound(name, path, type, count, text, extras);
	}

	public void playClip(String name, boolean play, boolean reset) {
		setSoundPlaying(name, play, reset);
	}
}
