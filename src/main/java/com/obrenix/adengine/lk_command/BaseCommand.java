/*
 * Subclasses read their own attributes in parse, may call parseChild for the shared ones, and act
 * in execute through the host given at construction.
 */
package com.obrenix.adengine.lk_command;

import com.obrenix.adengine.lk_expression.Expression;
import com.obrenix.adengine.lk_sdk.SdkHost;

import org.xmlpull.v1.XmlPullParser;

/**
 * A command that a Trigger runs, read from its XML element.
 */
public abstract class BaseCommand {
	protected SdkHost host;
	protected Expression condition;
	protected Expression delayCondition;
	protected int delay;
	// Gives the command's parameter as text; null when the element has no param.
	protected Expression paramExpression;
	protected int index;
	protected String group;
	protected TriggerList triggers;

	public BaseCommand(SdkHost host) {
		this.host=host;
	}
	public abstract void execute();
	public abstract boolean parse(XmlPullParser parser,String endElement);

	/**
	 * Reads the index, group and param attributes of the command element, and the Triggers in it up
	 * to its end tag.
	 */
	protected void parseChild(XmlPullParser parser) {
		String indexValue=parser.getAttributeValue(null, "index");
		// Without an index attribute index keeps its value, 0 for a new command; non-numeric text
		// throws NumberFormatException.
		if(indexValue!=null) {
			index=Integer.parseInt(indexValue);
		}
		group=parser.getAttributeValue(null, "group");
		String param=parser.getAttributeValue(null, "param");
		if(param!=null) {
			paramExpression=newParamExpression(param);
		}
		triggers=new TriggerList(host);
		// The nested Triggers are read up to the end tag of the command element now under the
		// parser.
		triggers.parseTriggers(parser,parser.getName());
	}
	protected Expression newParamExpression(String param) {
		// Unnamed, default 0, no listener; it still registers as a reader of the variable its text
		// names.
		return new Expression(host,null,param,0,null,false);
	}
}
