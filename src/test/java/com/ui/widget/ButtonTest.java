/*
 * Runs the element checks of WidgetElementTest against Button, Host and Layout, with TestEngine
 * recording engine calls and Host putting sounds under /ui/. It adds sound commands on click,
 * double click and up, and hides the button by a state call, a variable and the layout's
 * visibility.
 */
package com.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.game.ui.core.Host;
import com.game.ui.layout.Layout;
import com.obrenix.adengine.lk_sdk.TestEngine;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class ButtonTest {
	private final TestEngine engine = new TestEngine();
	private final Host host = new Host(RuntimeEnvironment.getApplication(), engine, "/ui/");
	private final Layout layout = new Layout();
	private final Button button = new Button(host);

	@Test
	public void buttonFromXml() throws Exception {
		layout.setOffset(5, 5);
		button.setLayout(layout);
		// Click has three commands: SoundCommand loads at parse and plays on each click,
		// ActionCommand lk only leaves no entry in calls, and SoundPlayCommand goes to the host's
		// SoundPool.
		assertTrue(button.parse(TestEngine.parser("<Button name='b' x='px' y='20' w='100' h='50'>"
				+ "<Normal/><Pressed/>"
				+ "<Trigger event='click'><SoundCommand sound='c.ogg' volume='0.5'/><ActionCommand command='lk only'/>"
				+ "<SoundPlayCommand name='bg' src='bg.ogg' param='title' index='3'/></Trigger>"
				+ "<Trigger event='double'><SoundPlayCommand name='bg' sound='0.4'/></Trigger>"
				+ "<Trigger event='up'><SoundPlayCommand name='bg' play='1'/></Trigger>"
				+ "</Button>"), "Button"));
		assertEquals(Arrays.asList(button.normalClip, button.pressedClip, button), layout.getElements());
		assertEquals(new RectF(0, 20, 100, 70), button.bounds);
		assertTrue(button.normalClip.isShown());
		assertFalse(button.pressedClip.isShown());
		button.onDown(1, 1);
		assertTrue(button.pressedClip.isShown());
		assertFalse(button.normalClip.isShown());

		ShadowSoundPool pool = TestEngine.soundPool(host);
		button.onClick();
		button.onClick();
		assertTrue(button.normalClip.isShown());
		assertFalse(button.pressedClip.isShown());
		assertEquals(Arrays.asList("load /ui/c.ogg", "play /ui/c.ogg 0.5 false false", "play /ui/c.ogg 0.5 false false"),
				engine.calls);
		pool.notifyPathLoaded("/ui/bg.ogg", true);
		button.onDoubleClick();
		button.onUp(1, 1);
		// Both clicks came before the load ended, yet only one playback starts once loaded; up's
		// play='1' starts the second, at the 0.4 volume the double click set.
		assertEquals(2, pool.getPathPlaybacks("/ui/bg.ogg").size());
		assertEquals(0.4f, pool.getPathPlaybacks("/ui/bg.ogg").get(1).leftVolume, 0);

		host.setVariable("px", "10");
		// px of 10 plus the layout offset of 5 gives a left edge of 15, and y of 20 plus 5 gives a
		// top of 25.
		assertEquals(new RectF(15, 25, 115, 75), button.bounds);
	}

	@Test
	public void hiddenByStateVariableAndAlpha() throws Exception {
		button.setLayout(layout);
		assertTrue(button.parse(TestEngine.parser("<Button x='0' y='0' w='1' h='1' visibility='shown'/>"), "Button"));
		button.setState("false");
		assertTrue(button.isHidden());
		// toggle flips the hidden state that setState set.
		button.setStateFlag("toggle");
		assertFalse(button.isHidden());
		host.setVariable("shown", "0");
		// Setting the variable to 0 hides it again over the toggle.
		assertTrue(button.isHidden());
		button.setStateFlag("true");
		layout.setVisibility(0.5f);
		assertTrue(button.isHidden());
	}
}
