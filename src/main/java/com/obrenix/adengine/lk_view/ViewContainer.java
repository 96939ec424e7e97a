/*
 * Stores the added elements in insertion order, together with a position offset and a visibility
 * value that other code sets and reads.
 */
package com.obrenix.adengine.lk_view;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the elements and looks added to it. The program that shows it sets its offset and its
 * visibility (1 is fully shown).
 */
public class ViewContainer {
	private final ArrayList<Object> elements=new ArrayList<Object>();
	private float offsetX;
	private float offsetY;
	/**
	 * Starts at 1, so a new container is fully shown before anyone sets a value.
	 */
	private float visibility=1;

	public void addElement(Object element) {
		elements.add(element);
	}
	/**
	 * Returns the backing list itself, so changes made through it reach the container.
	 */
	public List<Object> getElements() {
		return elements;
	}
	public void setOffset(float x,float y) {
		offsetX=x;
		offsetY=y;
	}
	public float getOffsetX() {
		return offsetX;
	}
	public float getOffsetY() {
		return offsetY;
	}
	public void setVisibility(float visibility) {
		this.visibility=visibility;
	}
	public float getVisibility() {
		return visibility;
	}
}
