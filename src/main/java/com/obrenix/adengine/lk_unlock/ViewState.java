/*
 * Tracks whether one look is shown. attach adds the look to a container, parse moves the parser
 * past the look's body, and show and hide change a single flag that isShown reports.
 */
package com.obrenix.adengine.lk_unlock;

import com.obrenix.adengine.lk_sdk.SdkHost;
import com.obrenix.adengine.lk_view.ViewContainer;

import org.xmlpull.v1.XmlPullParser;

/**
 * A look of an element (its Normal or Pressed tag with the child elements in it), added to the
 * element's container and shown or hidden there.
 */
public class ViewState {
	private boolean shown;

	/**
	 * The host is not kept, and a new look starts hidden because shown defaults to false.
	 */
	public ViewState(SdkHost host) {
	}
	public void attach(ViewContainer container) {
		// A null container is ignored, so the look stays unattached.
		if(container!=null) {
			container.addElement(this);
		}
	}
	/**
	 * Reads the child elements up to endTag; false when the document ends first.
	 */
	public boolean parse(XmlPullParser parser,String endTag) {
		try {
			int type;
			// Every event before the matching end tag is skipped, so the child elements are passed
			// over but no objects are built from them.
			while((type=parser.next())!=XmlPullParser.END_DOCUMENT) {
				if(type==XmlPullParser.END_TAG&&parser.getName().equals(endTag)) {
					return true;
				}
			}
		} catch(Exception e) {
			// A parser error is printed and then falls through to false, the same result as
			// reaching the end of the document.
			e.printStackTrace();
		}
		return false;
	}
	public void show() {
		shown=true;
	}
	// A look has no frames to stop: hide(false) leaves it as it is.
	public void hide(boolean hide) {
		if(hide) {
			shown=false;
		}
	}
	public boolean isShown() {
		return shown;
	}
}
