/*
 * Builds a tappable, focusable widget from an XML element and reacts to touch input with triggers
 * and animations. parse reads the name and x, y, w, h and visibility attributes into Property
 * objects, passing the Button itself to each one. It then reads child Trigger, Normal and Pressed
 * elements until the matching end tag, and adds the Button to its layout. Touch callbacks fire the
 * triggers whose event string matches and switch between the pressed and normal clips.
 * onPropertyChanged either updates the hidden flag or recomputes the bounds that contains() tests,
 * and setLayout must be called before parse so that the clips and addElement see the layout.
 */
package com.ui.widget;

import android.graphics.RectF;

import com.game.ui.property.Property;
import com.game.ui.core.Host;
import com.game.ui.core.control.Clickable;
import com.game.ui.core.control.Focusable;
import com.game.ui.animation.Animation;
import com.game.ui.layout.Layout;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * implements {@link Clickable}
 *  ,{@link Focusable} and
 *  {@link Property.Listener}
 */
public class Button implements Clickable, Focusable,
		Property.Listener {

	protected Host host;
	protected Animation normalClip;
	protected Animation pressedClip;

	/**
	 * Filled by parseChild in XML order; each callback fires, in list order, only the triggers
	 * whose event string matches its own name exactly.
	 */
	protected ArrayList<Trigger> triggers;

	protected Property xProp;
	protected Property yProp;
	protected Property wProp;
	protected Property hProp;

	/**
	 * Rectangle in left, top, right, bottom form; for example x=10, y=20, w=100, h=40 gives 10,
	 * 20, 110, 60, which updateBounds then shifts by the layout offset.
	 */
	protected RectF bounds;

	protected String name;
	protected Layout layout;
	protected boolean hidden;
	protected Property visibilityProp;

	public Button(Host host) {
		super();
		this.host = host;
		bounds = new RectF();
		triggers = new ArrayList<Trigger>();
	}

	@Override
	public void onDoubleClick() {
		// A trigger with a null event is skipped rather than compared.
		for (Trigger trigger : triggers) {
			if (trigger.event != null && trigger.event.equals("double")) {
				trigger.fire();
			}
		}
	}

	@Override
	public void onDown(float x, float y) {
		for (Trigger trigger : triggers) {
			if (trigger.event != null && trigger.event.equals("down")) {
				trigger.fire();
			}
		}

		// The pressed clip starts and the normal clip stops, and onUp and onClick reverse this.
		if (pressedClip != null) {
			pressedClip.play();
		}

		if (normalClip != null) {
			normalClip.stop(true);
		}
	}

	@Override
	public void onMove(float x, float y) {
	}

	@Override
	public void onUp(float x, float y) {
		for (Trigger trigger : triggers) {
			if (trigger.event != null && trigger.event.equals("up")) {
				trigger.fire();
			}
		}

		if (pressedClip != null) {
			pressedClip.stop(true);
		}

		if (normalClip != null) {
			normalClip.play();
		}
	}

	@Override
	public void onDrag(float x, float y) {
	}

	@Override
	public void setStateFlag(String state) {
		// Any other string leaves hidden unchanged, and a null state throws NullPointerException.
		if (state.equals("toggle")) {
			hidden = !hidden;
		} else if (state.equals("true")) {
			hidden = false;
		} else if(state.equals("false")) {
			hidden = true;
		}
	}

	@Override
	public void setState(String state) {
		setStateFlag(state);
	}

	@Override
	public boolean contains(float x, float y) {
		return bounds.contains(x, y);
	}

	@Override
	public boolean isHidden() {
		// Also counts as hidden while the layout alpha is anything but exactly 1, for example 0.5
		// partway through a fade.
		return hidden || layout != null && layout.getAlpha() != 1;
	}

	@Override
	public void onClick() {
		for (Trigger trigger : triggers) {
			if (trigger.event != null && trigger.event.equals("click")) {
				trigger.fire();
			}
		}

		if (pressedClip != null) {
			pressedClip.stop(true);
		}

		if (normalClip != null) {
			normalClip.play();
		}
	}

	@Override
	public void setFocus(String state) {

	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void onPropertyChanged(String propertyName, float value) {
		// Matches against the visibility property's name, or "visibility" when that property is
		// null; a value of 0 or less hides the button, and any other property name recomputes the
		// bounds.
		if (propertyName != null && propertyName.equals(valueOr(visibilityProp, "visibility"))) {
			hidden = value > 0 ? false : true;
		} else {
			updateBounds();
		}
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	public String valueOr(Property prop, String value) {
		return prop != null ? prop.name : value;
	}

	public boolean parse(XmlPullParser parser, String endTag) {
		try {
			name = parser.getAttributeValue(null, "name");

			xProp = new Property(host, null, parser.getAttributeValue(null, "x"),
					0, this, true);
			yProp = new Property(host, null, parser.getAttributeValue(null, "y"),
					0, this, true);
			wProp = new Property(host, null, parser.getAttributeValue(null, "w"),
					0, this, true);
			hProp = new Property(host, null, parser.getAttributeValue(null, "h"),
					0, this, true);

			visibilityProp = new Property(host, "visibility",
					parser.getAttributeValue(null, "visibility"), 1, this,
					false);

			// These first bounds omit the layout offset, which only updateBounds adds.
			bounds.set(xProp.getValue(), yProp.getValue(), xProp.getValue() + wProp.getValue(),
					yProp.getValue() + hProp.getValue());

			int eventType = 0;
			// End tags with other names are skipped; if the document ends first, the loop exits
			// and parse returns false.
			while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					parseChild(parser);
				} else if (eventType == XmlPullParser.END_TAG
						&& parser.getName().equals(endTag)) {
					// Resting state after parsing: normal clip playing, pressed clip stopped.
					if (normalClip != null)
						normalClip.play();
					if (pressedClip != null)
						pressedClip.stop(true);
					if (layout != null)
						layout.addElement(this);

					return true;
				}
			}
		} catch (Throwable e) {
			// Any Throwable is only printed, so parse returns false and keeps whatever fields were
			// already set.
			e.printStackTrace();
		}

		return false;
	}

	protected void parseChild(XmlPullParser parser) {
		// Other child tags are ignored and their contents are read by the caller's loop.
		if ("Trigger".equals(parser.getName())) {
			Trigger trigger = new Trigger(host);
			if (trigger.parse(parser, "Trigger")) {
				this.triggers.add(trigger);
			}

		} else if (parser.getName().equals("Normal")) {
			normalClip = new Animation(host);
			// Passes the layout current at parse time, so a later setLayout does not reach the
			// clips.
			normalClip.setLayout(layout);
			// A clip that fails to parse is dropped, so the callbacks skip it.
			if (!normalClip.parse(parser, "Normal")) {
				normalClip = null;
			}

		} else if (parser.getName().equals("Pressed")) {
			pressedClip = new Animation(host);
			pressedClip.setLayout(layout);
			if (!pressedClip.parse(parser, "Pressed")) {
				pressedClip = null;
			}
		}
	}

	public void updateBounds() {
		// Does nothing until parse has created all four properties.
		if (xProp != null && yProp != null && wProp != null && hProp != null) {
			bounds.set(xProp.getValue(), yProp.getValue(), xProp.getValue() + wProp.getValue(),
					yProp.getValue() + hProp.getValue());
			if (layout != null) {
				bounds.offset(layout.getOffsetX(), layout.getOffsetY());
			}
		}
	}
}
