/*
 * Declares the contract for a touchable element: a hit test on a point, callbacks for press, drag,
 * release and hover with coordinates, click and double click, and command strings for touch and
 * sound.
 */
package com.obrenix.adengine.lk_sdk.interfaces;

/**
 * An element that takes touches within its bounds.
 */
public interface TouchListener {
	boolean contains(float x,float y);
	void onDown(float x,float y);
	void onMove(float x,float y);
	void onUp(float x,float y);
	void onHover(float x,float y);
	void onClick();
	void onDoubleClick();
	void onTouchCommand(String command);
	void onSoundCommand(String command);
	String getName();
}
