/*
 * Controls a named sound through the host. Execute first checks the sound expression: any value
 * other than -1 is applied as both volume and pitch. At -1, a src attribute registers the sound
 * and starts it, and without src the play expression decides whether it plays. In both of those
 * cases the reset flag is true only when the reset expression equals 1.
 */
package com.obrenix.adengine.lk_command;

import com.obrenix.adengine.lk_expression.Expression;
import com.obrenix.adengine.lk_sdk.SdkHost;

import org.xmlpull.v1.XmlPullParser;

public class SoundPlayCommand extends BaseCommand {
	private String name;
	private String src;
	private Expression playExpression;
	private Expression soundExpression;
	private Expression resetExpression;
	public SoundPlayCommand(SdkHost host) {
		super(host);
	}

	@Override
	public void execute() {
		// E.g. a sound value of 0.5 sets volume and pitch to 0.5 and skips the play logic.
		if(soundExpression.getValue()!=-1)
		{  
			float sound=soundExpression.getValue();
			host.setVolume(name, sound);
			host.setPitch(name, sound);
		 }
		else
		{
			if(src!=null)
			{
				// With src, every execute registers the sound under soundPath plus src and starts
				// it. Without a paramExpression, an empty string is passed.
				host.addSound(name, host.soundPath+src,group,index,paramExpression!=null?paramExpression.resolve():"",triggers);  
				// With src the sound is always set playing; resetExpression only chooses the third
				// argument.
				host.setSoundPlaying(name, true, resetExpression.getValue()==1);
			}
			else
			{  
			    // Only a play value of exactly 1 passes true; 0, -1 or any other value passes
			    // false.
			    host.setSoundPlaying(name, playExpression.getValue()==1, resetExpression.getValue()==1);
			}
		}
	}

	@Override
	public boolean parse(XmlPullParser parser, String endElement) {
        boolean success=true;
        try
        {
        	name=parser.getAttributeValue(null, "name");
        	src=parser.getAttributeValue(null, "src");
        	// Each expression gets a label and a number: -1 for play and sound, 1 for reset.
        	playExpression=new Expression(host,"play",parser.getAttributeValue(null, "play"),-1,null,false);
        	soundExpression=new Expression(host,"sound",parser.getAttributeValue(null, "sound"),-1,null,false);
        	resetExpression=new Expression(host,"reset",parser.getAttributeValue(null, "reset"),1,null,false);

        	parseChild(parser);
        }
        
        catch(Exception e)
        {
            e.printStackTrace();
            success=false;
        }
        return success;
	}
}
