/*
 * Adapts the base command to this package's field names. Parsing copies the parsed base fields
 * into local ones, and executing the command runs the subclass's play.
 */
package com.ui.widget;

import com.game.ui.core.Host;
import com.game.ui.property.Property;
import com.obrenix.adengine.lk_command.BaseCommand;
import com.obrenix.adengine.lk_command.TriggerList;
import com.obrenix.adengine.lk_expression.Expression;

import org.xmlpull.v1.XmlPullParser;

/**
 * A {@link BaseCommand} under the names of this package: type, count, text and extras are its
 * group, index, paramExpression and triggers.
 */
public abstract class Action extends BaseCommand {
	protected Host host;
	protected String type;
	protected int count;
	protected Property text;
	protected TriggerList extras;

	public Action(Host host) {
		super(host);
		this.host = host;
	}

	public abstract void play();

	@Override
	public void execute() {
		play();
	}

	protected void parseAttributes(XmlPullParser parser) {
		// The base fields are copied only after parseChild has filled them; copying them earlier
		// would leave the local fields at their defaults.
		parseChild(parser);
		type = group;
		count = index;
		extras = triggers;
	}

	@Override
	protected Expression newParamExpression(String param) {
		text = new Property(host, null, param, 0, null, false);
		return text;
	}
}
