/*
 * Builds a sound path from the sound attribute and asks the engine to load it while parsing. It
 * also reads optional volume, loop and keepCur settings. Execute passes the stored path and
 * settings to the engine's play.
 */
package com.obrenix.adengine.lk_command;

import com.obrenix.adengine.lk_sdk.SdkHost;

import org.xmlpull.v1.XmlPullParser;

public class SoundCommand extends BaseCommand {
	private String soundName;
	private float volume=1;
	private boolean loop=false;
	private boolean keepCurrent=false;
	

    public SoundCommand(SdkHost host)
    {
    	super(host);
    }

    @Override
    public void execute() {  
    	host.engine.play(soundName, volume,loop,keepCurrent);


    }

    @Override
    public boolean parse(XmlPullParser parser,String endElement) {
        // success becomes true only after every attribute is read, so any exception leaves the
        // result false.
        boolean success=false;
        try
        {
        	soundName=parser.getAttributeValue(null, "sound");
        	if(soundName!=null)
        	{
        		// Plain concatenation: soundPath "sounds/" and sound "tap.ogg" give
        		// "sounds/tap.ogg".
        		soundName=host.soundPath+soundName;
        		// Loading happens at parse time, before any execute.
        		host.engine.load(soundName);
        		String volumeValue=parser.getAttributeValue(null, "volume");
        		if(volumeValue!=null)
        		{
        		    volume=Float.parseFloat(volumeValue);
        		}
        		String loopValue=parser.getAttributeValue(null, "loop");
        		if(loopValue!=null)
        		{
        		   // parseBoolean never throws; only "true" in any letter case gives true, and
        		   // other text gives false.
        		   loop=Boolean.parseBoolean(loopValue);
        		}
            	String keepCurValue=parser.getAttributeValue(null, "keepCur");
            	if(keepCurValue!=null)
            	{
            	   keepCurrent=Boolean.parseBoolean(keepCurValue);
            	}
        	}
        	else
        	{
        		// Without a sound attribute parse fails at once and the other attributes are not
        		// read.
        		return false;
        	}
        	success=true;
        }
        
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return success;
    }
}
