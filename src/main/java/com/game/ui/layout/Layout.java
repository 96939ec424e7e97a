/*
 * Adds one accessor: getAlpha returns the container's visibility value unchanged.
 */
package com.game.ui.layout;

import com.obrenix.adengine.lk_view.ViewContainer;

/**
 * A {@link ViewContainer} under the names of com.ui.widget: its visibility is its alpha.
 */
public class Layout extends ViewContainer {
	public float getAlpha() {
		return getVisibility();
	}
}
