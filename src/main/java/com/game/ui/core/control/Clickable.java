/*
 * Touch contract for an element: contains tests a point, the on methods receive the gesture's
 * stages and taps, and getName identifies it.
 */
package com.game.ui.core.control;

/**
 * An element that takes touches within its bounds.
 */
public interface Clickable {
	boolean contains(float x, float y);

	void onDown(float x, float y);

	void onMove(float x, float y);

	void onUp(float x, float y);

	void onDrag(float x, float y);

	void onClick();

	void onDoubleClick();

	String getName();
}
