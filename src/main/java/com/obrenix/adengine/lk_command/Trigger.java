/*
 * Reads a Trigger element into an event name and a list of commands, each made from its tag name
 * by newCommand, and fire runs them in the order read.
 */
package com.obrenix.adengine.lk_command;

import com.obrenix.adengine.lk_sdk.SdkHost;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * The commands to run on one event, read from a Trigger element: one tag per command class.
 */
public class Trigger {
	public static final String ACTION="ActionCommand";
	public static final String SET_VARIABLE="SetVariableCommand";
	public static final String SOUND="SoundCommand";
	public static final String SOUND_PLAY="SoundPlayCommand";

	public String event;
	protected SdkHost host;
	protected ArrayList<BaseCommand> commands=new ArrayList<BaseCommand>();

	public Trigger(SdkHost host) {
		this.host=host;
	}
	public void fire() {
		for(BaseCommand command:commands) {
			command.execute();
		}
	}
	/**
	 * Reads the commands up to endElement; a command that fails to parse is dropped. False when the
	 * document ends first.
	 */
	public boolean parse(XmlPullParser parser,String endElement) {
		event=parser.getAttributeValue(null, "event");
		try {
			int type;
			while((type=parser.next())!=XmlPullParser.END_DOCUMENT) {
				// Tags with no command class make newCommand return null and are skipped, but
				// their child tags still reach this loop as start tags.
				if(type==XmlPullParser.START_TAG) {
					BaseCommand command=newCommand(parser.getName());
					// Each command gets its own tag name as end element, so it reads to its
					// closing tag and this loop goes on after it.
					if(command!=null&&command.parse(parser,parser.getName())) {
						commands.add(command);
					}
				}
				else if(type==XmlPullParser.END_TAG&&parser.getName().equals(endElement)) {
					return true;
				}
			}
		} catch(Exception e) {
			// An exception from the parser or a command ends the read; commands added so far stay,
			// and false is returned.
			e.printStackTrace();
		}
		return false;
	}
	protected BaseCommand newCommand(String tag) {
		if(ACTION.equals(tag)) {
			return new ActionCommand(host);
		}
		else if(SET_VARIABLE.equals(tag)) {
			return new SetVariableCommand(host);
		}
		else if(SOUND.equals(tag)) {
			return new SoundCommand(host);
		}
		else if(SOUND_PLAY.equals(tag)) {
			return new SoundPlayCommand(host);
		}
		return null;
	}
}
