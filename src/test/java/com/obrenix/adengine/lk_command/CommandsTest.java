/*
 * Checks each command tag a Trigger reads from XML by firing it and reading what came out. The
 * results are read from engine.calls, where TestEngine writes each engine call as a string, or
 * from the vibrator shadow, host variables or the host's SoundPool shadow. Delayed commands run
 * only when a test advances the paused main looper with idleFor, so asserts made before that see
 * the state from before the delay.
 */
package com.obrenix.adengine.lk_command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.obrenix.adengine.lk_sdk.SdkHost;
import com.obrenix.adengine.lk_sdk.TestEngine;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
	/**
	 * JUnit makes a new instance for each test method, so each test starts with an empty calls
	 * list and a new host with no variables set.
	 */
	private final TestEngine engine=new TestEngine();
	private final SdkHost host=engine.host();

	private Trigger trigger(String commands) throws Exception {
		Trigger trigger=new Trigger(host);
		assertTrue(trigger.parse(TestEngine.parser("<Trigger event='click'>"+commands+"</Trigger>"),"Trigger"));
		return trigger;
	}

	private long vibrated() {
		Vibrator vibrator=(Vibrator)RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		return shadowOf(vibrator).getMilliseconds();
	}

	@Test
	public void actionCommand() throws Exception {
		// vibrate is handled by host itself, giving 50 ms on the vibrator and nothing in calls,
		// while unlock goes to Engine.unlock as the bare string unlock.
		trigger("<ActionCommand command='vibrate'/>").fire();
		assertEquals(50,vibrated());
		assertEquals(Collections.emptyList(),engine.calls);
		trigger("<ActionCommand command='unlock'/>").fire();
		assertEquals(Arrays.asList("unlock"),engine.calls);

		host.setVariable("app","mail");
		// A missing index gives 0. param='app' gives mail, the value of variable app, while
		// param='x', with no variable x set, passes the text x; condition='0' skips its command.
		trigger("<ActionCommand command='open' index='2' param='app'/><ActionCommand command='skip' condition='0'/>"
				+"<ActionCommand command='late' delay='100' param='x'/>").fire();
		assertEquals(Arrays.asList("unlock","open 2 mail"),engine.calls);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Arrays.asList("unlock","open 2 mail","late 0 x"),engine.calls);
	}

	@Test
	public void conditionIsReadEachRun() throws Exception {
		Trigger trigger=trigger("<ActionCommand command='gated' condition='on'/>");
		trigger.fire();
		host.setVariable("on","0");
		trigger.fire();
		host.setVariable("on","2");
		trigger.fire();
		// Unset, the variable gives the default, 1; any value but 0 runs the command.
		assertEquals(Arrays.asList("gated 0 null","gated 0 null"),engine.calls);
	}

	@Test
	public void setVariableCommand() throws Exception {
		host.setVariable("src","2");
		// now is evaluated at fire and gives 2.0, since numbers come back in decimal form; later
		// is evaluated only when its 100 ms pass, so it sees src as 5; delay='x' never sets bad.
		trigger("<SetVariableCommand name='now' expression='src'/><SetVariableCommand name='later' expression='src' delay='100'/>"
				+"<SetVariableCommand name='bad' expression='1' delay='x'/>").fire();
		host.setVariable("src","5");
		assertEquals("2.0",host.getVariable("now"));
		assertEquals(null,host.getVariable("later"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("5.0",host.getVariable("later"));
		assertEquals(null,host.getVariable("bad"));
	}

	@Test
	public void soundCommandLoadsAtParseAndPlaysEachRun() throws Exception {
		// Only the command with a sound loads, once at parse; the one without a sound adds no call
		// at either fire. A play call lists path, volume, loop and keepCurrent.
		Trigger trigger=trigger("<SoundCommand sound='a.ogg' volume='0.5' loop='true'/><SoundCommand volume='1'/>");
		assertEquals(Arrays.asList("load /snd/a.ogg"),engine.calls);
		trigger.fire();
		trigger.fire();
		assertEquals(Arrays.asList("load /snd/a.ogg","play /snd/a.ogg 0.5 true false","play /snd/a.ogg 0.5 true false"),engine.calls);
	}

	@Test
	public void soundPlayCommand() throws Exception {
		// SoundPlayCommand goes to the host's own SoundPool, not the engine, so its effects are
		// read from the pool shadow.
		ShadowSoundPool pool=TestEngine.soundPool(host);
		trigger("<SoundPlayCommand name='bg' src='bg.ogg'/>").fire();
		// Asked to play before its load ends, it starts once loaded.
		assertFalse(pool.wasPathPlayed("/snd/bg.ogg"));
		pool.notifyPathLoaded("/snd/bg.ogg",true);
		assertEquals(1,pool.getPathPlaybacks("/snd/bg.ogg").size());

		// None of these starts a new playback, not even play='1' with reset='0'; the bare play='1'
		// below does, at the volume 0.6 set here.
		trigger("<SoundPlayCommand name='bg' sound='0.6'/><SoundPlayCommand name='bg' play='0'/><SoundPlayCommand name='bg' play='1' reset='0'/>").fire();
		assertEquals(1,pool.getPathPlaybacks("/snd/bg.ogg").size());
		trigger("<SoundPlayCommand name='bg' play='1'/>").fire();
		ShadowSoundPool.Playback restart=pool.getPathPlaybacks("/snd/bg.ogg").get(1);
		assertEquals(0.6f,restart.leftVolume,0);
		assertEquals(0.6f,restart.rate,0);
	}

	@Test
	public void triggerListFiresOneEventInOrder() throws Exception {
		TriggerList list=new TriggerList(host);
		assertTrue(list.parseTriggers(TestEngine.parser("<List><Trigger event='a'><ActionCommand command='1'/></Trigger>"
				+"<Trigger event='b'><ActionCommand command='2'/></Trigger><Trigger><ActionCommand command='3'/></Trigger>"
				+"<Trigger event='a'><ActionCommand command='4'/><ActionCommand command='5'/></Trigger></List>"),"List"));
		// Both triggers for a run in document order; the b trigger and the one with no event stay
		// silent.
		list.fireTrigger("a");
		assertEquals(Arrays.asList("1 0 null","4 0 null","5 0 null"),engine.calls);
	}
}
