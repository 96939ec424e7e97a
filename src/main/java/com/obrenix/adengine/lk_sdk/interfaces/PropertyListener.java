/*
 * Declares the contract for an element that a command string shows or hides, and that can report
 * whether it is visible now.
 */
package com.obrenix.adengine.lk_sdk.interfaces;

/**
 * An element whose visibility can be set by command.
 */
public interface PropertyListener {
	void applyHiddenCommand(String command);
	boolean isVisible();
}
