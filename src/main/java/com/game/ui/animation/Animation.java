/*
 * Each method forwards to the ViewState method it renames: setLayout to attach, play to show, and
 * stop to hide with the same flag. It holds no state of its own.
 */
package com.game.ui.animation;

import com.game.ui.core.Host;
import com.game.ui.layout.Layout;
import com.obrenix.adengine.lk_unlock.ViewState;

/**
 * A {@link ViewState} under the names of com.ui.widget.
 */
public class Animation extends ViewState {
	public Animation(Host host) {
		super(host);
	}

	public void setLayout(Layout layout) {
		attach(layout);
	}

	public void play() {
		show();
	}

	public void stop(boolean hide) {
		hide(hide);
	}
}
