/*
 * State is set from strings such as the ones listed above, and isHidden reports the result.
 */
package com.game.ui.core.control;

/**
 * An element whose state ("true" shown, "false" hidden, "toggle") can be set by command.
 */
public interface Focusable {
	void setState(String state);

	void setStateFlag(String state);

	void setFocus(String state);

	boolean isHidden();
}
