/*
 * Records every Engine call as one string in calls, so tests compare plain lists of strings.
 * host() builds an SdkHost on the Robolectric application with /snd/ as the sound prefix, and the
 * static helpers give tests a parser and the host's SoundPool shadow.
 */
package com.obrenix.adengine.lk_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.util.Xml;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.xmlpull.v1.XmlPullParser;

/** The embedding program's engine as the tests play it: it writes down each call. */
public class TestEngine implements Engine {
	public final List<String> calls=new ArrayList<String>();

	public void unlock() { calls.add("unlock"); }
	/**
	 * A null param prints as null, as in up 0 null.
	 */
	public void sendCommand(String command,int index,String param) { calls.add(command+" "+index+" "+param); }
	public void play(String sound,float volume,boolean loop,boolean keepCurrent) { calls.add("play "+sound+" "+volume+" "+loop+" "+keepCurrent); }
	public void load(String sound) { calls.add("load "+sound); }

	public SdkHost host() { return new SdkHost(RuntimeEnvironment.getApplication(),this,"/snd/"); }

	/** A parser standing on the first start tag of xml. */
	public static XmlPullParser parser(String xml) throws Exception {
		XmlPullParser parser=Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		parser.nextTag();
		return parser;
	}

	public static ShadowSoundPool soundPool(SdkHost host) throws Exception {
		// Read by reflection from the private field soundPool; if that field is renamed, this
		// throws NoSuchFieldException.
		Field field=SdkHost.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return shadowOf((SoundPool)field.get(host));
	}
}
