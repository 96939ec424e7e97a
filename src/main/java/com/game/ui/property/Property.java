/*
 * The name is passed to Expression and also kept in a public final field. getText returns whatever
 * resolve() gives. Listener adds nothing to ExpressionListener.
 */
package com.game.ui.property;

import com.game.ui.core.Host;
import com.obrenix.adengine.lk_expression.Expression;

/**
 * An {@link Expression} under the names of com.ui.widget.
 */
public class Property extends Expression {
	public interface Listener extends ExpressionListener {
	}

	public final String name;

	public Property(Host host, String name, String text, float defaultValue, Listener listener,
			boolean changesOnly) {
		super(host, name, text, defaultValue, listener, changesOnly);
		this.name = name;
	}

	public String getText() {
		return resolve();
	}
}
