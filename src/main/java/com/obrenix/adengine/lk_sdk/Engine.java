/*
 * Four calls with no results, through which commands reach the program outside the element tree.
 */
package com.obrenix.adengine.lk_sdk;

/**
 * The engine behind {@link SdkHost#engine}: the program that loads the elements implements it
 * and hands it to its SdkHost.
 */
public interface Engine {
	void unlock();
	void sendCommand(String command,int index,String param);
	void play(String sound,float volume,boolean loop,boolean keepCurrent);
	void load(String sound);
}
