/*
 * Pushes each variable change to every Expression registered on that name, and plays named sounds
 * through one SoundPool of four streams. A play request is stored in the sound's playing flag, so
 * a request made before its load completes is carried out by the load listener.
 */
package com.obrenix.adengine.lk_sdk;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import com.obrenix.adengine.lk_command.TriggerList;
import com.obrenix.adengine.lk_expression.Expression;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the elements and commands stand on: the engine, the sound folder, the variables their
 * expressions read, the vibrator and the named sounds (played with a SoundPool).
 */
public class SdkHost {
	public final String soundPath;
	public final Engine engine;
	private final Context context;
	private final HashMap<String,String> variables=new HashMap<String,String>();
	private final HashMap<String,ArrayList<Expression>> readers=new HashMap<String,ArrayList<Expression>>();
	private final HashMap<String,Sound> sounds=new HashMap<String,Sound>();
	private final SoundPool soundPool;

	private static class Sound {
		final int id;
		boolean loaded;
		boolean playing;
		int stream;
		float volume=1;
		float pitch=1;

		Sound(int id) {
			this.id=id;
		}
	}

	public SdkHost(Context context,Engine engine,String soundPath) {
		this.context=context;
		this.engine=engine;
		this.soundPath=soundPath;
		soundPool=new SoundPool.Builder().setMaxStreams(4).build();
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pool,int sampleId,int status) {
				// A sound started before its load ends starts now.
				for(Sound sound:sounds.values()) {
					// Status 0 is a successful load; after a failed one loaded stays false and
					// play requests for that sound are only stored.
					if(sound.id==sampleId&&status==0) {
						sound.loaded=true;
						if(sound.playing) {
							start(sound);
						}
					}
				}
			}
		});
	}

	public void setVariable(String name,String text) {
		// Stored before readers run, so a reader that calls resolve during the update already sees
		// the new text.
		variables.put(name,text);
		ArrayList<Expression> list=readers.get(name);
		if(list!=null) {
			// A copy is walked, so a listener that adds a reader for this name does not break the
			// loop; that reader waits for the next change.
			for(Expression expression:new ArrayList<Expression>(list)) {
				expression.evaluate(name,text);
			}
		}
	}
	public String getVariable(String name) {
		return variables.get(name);
	}
	// Called by an expression that reads the variable name, to be told of its changes.
	public void addReader(String name,Expression expression) {
		ArrayList<Expression> list=readers.get(name);
		if(list==null) {
			list=new ArrayList<Expression>();
			readers.put(name,list);
		}
		// Readers are not removed here, and an expression added twice is evaluated twice per
		// change.
		list.add(expression);
	}

	public void vibrate(long milliseconds) {
		Vibrator vibrator=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		if(vibrator!=null) {
			vibrator.vibrate(milliseconds);
		}
	}

	/**
	 * Loads the file at path as the sound name, in place of what the name held. The group, index,
	 * param and triggers of the command that adds it are not used by the sound.
	 */
	public void addSound(String name,String path,String group,int index,String param,TriggerList triggers) {
		Sound old=sounds.get(name);
		if(old!=null) {
			// The old stream is stopped and its sample unloaded, so a reused name never plays two
			// files.
			soundPool.stop(old.stream);
			soundPool.unload(old.id);
		}
		// The new Sound starts unloaded, not playing, at volume and pitch 1, whatever the old one
		// had.
		sounds.put(name,new Sound(soundPool.load(path,1)));
	}
	public void setVolume(String name,float volume) {
		Sound sound=sounds.get(name);
		if(sound!=null) {
			sound.volume=volume;
			soundPool.setVolume(sound.stream,volume,volume);
		}
	}
	public void setPitch(String name,float pitch) {
		Sound sound=sounds.get(name);
		if(sound!=null) {
			sound.pitch=pitch;
			soundPool.setRate(sound.stream,pitch);
		}
	}
	/**
	 * Starts or stops the sound name. Started again after a stop it goes on where it stopped,
	 * unless reset, which plays it from its start.
	 */
	public void setSoundPlaying(String name,boolean playing,boolean reset) {
		Sound sound=sounds.get(name);
		if(sound==null) {
			return;
		}
		sound.playing=playing;
		// Until the load ends only the wish is kept; the load listener starts the sound if playing
		// is still true.
		if(!sound.loaded) {
			return;
		}
		if(!playing) {
			soundPool.pause(sound.stream);
		}
		else if(reset||sound.stream==0) {
			start(sound);
		}
		else {
			soundPool.resume(sound.stream);
		}
	}
	private void start(Sound sound) {
		// Stopping the old stream first keeps a restart from overlapping itself; the new one uses
		// the stored volume and pitch and does not loop.
		soundPool.stop(sound.stream);
		sound.stream=soundPool.play(sound.id,sound.volume,sound.volume,1,0,sound.pitch);
	}
}
