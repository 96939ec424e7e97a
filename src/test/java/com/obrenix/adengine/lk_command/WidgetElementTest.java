/*
 * Checks a WidgetElement parsed from XML into a ViewContainer. The container receives the widget's
 * Normal and Pressed state elements and then the widget itself, and its bounds come from x, y, w
 * and h, which may name variables. Down, up and click swap the shown state and fire the matching
 * trigger, and visibility joins a variable, hidden commands and the container's visibility.
 */
package com.obrenix.adengine.lk_command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.obrenix.adengine.lk_sdk.SdkHost;
import com.obrenix.adengine.lk_sdk.TestEngine;
import com.obrenix.adengine.lk_view.ViewContainer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetElementTest {
	private final TestEngine engine=new TestEngine();
	private final SdkHost host=engine.host();
	private final ViewContainer view=new ViewContainer();
	private final WidgetElement element=new WidgetElement(host);

	/**
	 * Attached before parsing, since parse adds elements to the container as it reads them.
	 */
	private boolean parse(String xml) throws Exception {
		element.attachView(view);
		return element.parse(TestEngine.parser(xml),"Widget");
	}

	@Test
	public void looksTriggersAndContainer() throws Exception {
		view.setOffset(5,5);
		assertTrue(parse("<Widget name='b' x='px' y='20' w='100' h='50'>"
				+"<Normal><Image src='n.png'/></Normal><Pressed><Image src='p.png'/></Pressed>"
				+"<Trigger event='down'><ActionCommand command='down' index='1'/></Trigger>"
				+"<Trigger event='up'><ActionCommand command='up'/></Trigger>"
				+"<Trigger event='click'><ActionCommand command='click'/></Trigger>"
				+"<Trigger event='double'><ActionCommand command='double'/></Trigger></Widget>"));
		assertEquals(Arrays.asList(element.normalState,element.pressedState,element),view.getElements());
		// x names the unset variable px, giving 0, so the box runs 0 to 100 across and 20 to 70
		// down; the 5,5 offset set before parse is not in it yet.
		assertEquals(new RectF(0,20,100,70),element.bounds);
		assertTrue(element.normalState.isShown());
		assertFalse(element.pressedState.isShown());

		element.onDown(1,1);
		assertTrue(element.pressedState.isShown());
		assertFalse(element.normalState.isShown());
		element.onUp(1,1);
		assertTrue(element.normalState.isShown());
		assertFalse(element.pressedState.isShown());
		element.onDown(1,1);
		// A click after down restores the normal state as up does.
		element.onClick();
		assertTrue(element.normalState.isShown());
		assertFalse(element.pressedState.isShown());
		element.onDoubleClick();
		assertEquals(Arrays.asList("down 1 null","up 0 null","down 1 null","click 0 null","double 0 null"),engine.calls);

		// Recomputed on a change of a variable it reads, now offset by its container.
		host.setVariable("px","10");
		assertEquals(new RectF(15,25,115,75),element.bounds);
		assertTrue(element.contains(15,25));
		// The left edge counts as inside: 15 is in, 14 is out.
		assertFalse(element.contains(14,25));
	}

	@Test
	public void hiddenByCommandVariableAndContainer() throws Exception {
		// The variable's value at parse applies at once.
		host.setVariable("shown","0");
		assertTrue(parse("<Widget x='0' y='0' w='10' h='10' visibility='shown'/>"));
		assertFalse(element.isVisible());
		host.setVariable("shown","1");
		assertTrue(element.isVisible());
		element.applyHiddenCommand("false");
		assertFalse(element.isVisible());
		element.onTouchCommand("true");
		assertTrue(element.isVisible());
		element.applyHiddenCommand("toggle");
		assertFalse(element.isVisible());
		// An unknown word leaves visibility as it was.
		element.applyHiddenCommand("other");
		assertFalse(element.isVisible());
		// Each set of the variable applies again, even with the same value.
		host.setVariable("shown","1");
		assertTrue(element.isVisible());
		host.setVariable("shown","0");
		assertFalse(element.isVisible());
		host.setVariable("shown","1");
		element.applyHiddenCommand("toggle");
		// After toggle has hidden the element, setting the variable to 1 once more shows it again.
		host.setVariable("shown","1");
		assertTrue(element.isVisible());
		// A container visibility of 0.5 hides the element even though its own state is shown.
		view.setVisibility(0.5f);
		assertFalse(element.isVisible());
	}

	@Test
	public void unfinishedElementIsNotAdded() throws Exception {
		assertFalse(parse("<Widget x='1'><Normal>"));
		// The Normal element added before the XML ran out stays in the container; the widget
		// itself, which is added last, is not.
		assertTrue(view.getElements().size()==1&&!view.getElements().contains(element));
	}
}
