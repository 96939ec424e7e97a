/*
 * Collects triggers from nested Trigger tags and fires those whose event equals a given name.
 * parseTriggers must run first to fill the list that fireTrigger scans.
 */
package com.obrenix.adengine.lk_command;

import com.obrenix.adengine.lk_sdk.SdkHost;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TriggerList {
	public ArrayList<Trigger> triggers; 
	protected SdkHost host;
	public TriggerList(SdkHost host) {
		this.host=host;
		triggers=new ArrayList<Trigger>();
	}
	/**
	 * The match is exact and case-sensitive; triggers with a null event never fire, and several
	 * matches fire in list order.
	 */
	public void fireTrigger(String event)	{
		for(int i=0;i<triggers.size();i++)
		{
			Trigger trigger=triggers.get(i);
			if(trigger.event!=null&&trigger.event.equals(event))
			{
				trigger.fire();
			}
			
		}
	}
	public boolean parseTriggers(XmlPullParser parser,String endElement) {
		try {
			int type;
			// Reads until the end tag named endElement; reaching the end of the document first
			// returns false, but triggers already added stay in the list.
			while( (type=parser.next())!=XmlPullParser.END_DOCUMENT)	{
				switch(type){
				case XmlPullParser.START_TAG:
					if(parser.getName().equals("Trigger")){
						Trigger trigger=new Trigger(host);
		 	        	// A Trigger that fails to parse is dropped and parsing continues.
		 	        	if(trigger.parse(parser, "Trigger")){
		 	        		triggers.add(trigger);
		 	             }
					}
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals(endElement))
						return true;	 	        
			    } 	
		    } 		   
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return false;  	
	}
}
