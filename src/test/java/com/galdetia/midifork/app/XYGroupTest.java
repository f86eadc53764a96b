/*
 * Exercises the four XY groups of the main window, each reached through tryIt(), and reads what
 * they send from _midi as hex strings. press and release fire mouse events on a group's pad. The
 * tests cover the message each type entry sends, the channel in the status byte, clamping of
 * drags, and the Active toggle silencing all output. They also check that type, channel and
 * envelope starts spread to every group while key() holds a key, and that envelope edits change
 * the values sent.
 */
package com.galdetia.midifork.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdetia.jsyn.ui.SFEnvelopeEditor;
import com.galdetia.ui.SFEnvelopePanel;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * The XY groups: pads, Active, type and channel boxes, envelopes.
 */
public class XYGroupTest extends MidiforkFixture {
	
	/**
	 * Presses at pad coordinates x,y with a click count of 1. The two values come back as the
	 * note's data bytes, so 10,20 gives 0A 14.
	 */
	static void press(UIXYGroup group, int x, int y) {
		mouse(group.getXYPanel(), MouseEvent.MOUSE_PRESSED, x, y, 1);
	}
	
	/**
	 * Releases at 0,0. The coordinates don't appear in the note off, which repeats the pressed
	 * note with value 0, as in 82 0A 00.
	 */
	static void release(UIXYGroup group) {
		mouse(group.getXYPanel(), MouseEvent.MOUSE_RELEASED, 0, 0, 1);
	}
	
	@Test
	public void padSendsByTypeOnTheGroupsChannel() throws Exception {
		UIXYGroup group = tryIt()._xyGroup[0];
		// Index 2 puts 2 into the low nibble of each status byte: 92 note on, E2 pitch bend, D2
		// channel pressure, B2 controller, C2 program change and 82 note off.
		group.getChannelComboBox().setSelectedIndex(2);
		// Row n lists what type n sends for a press at 10,20. Type 1 adds a bend with Y as its
		// high byte. Type 2 sends X as bend and Y as pressure. Every type gets the same note off
		// on release.
		String[][] expected = {{"92 0A 14"}, {"92 0A 14", "E2 00 14"}, {"E2 00 0A", "D2 14"}, {"B2 0A 14"}, {"C2 0A"}};
		for (int type = 0; type < expected.length; type++) {
			group.getXYTypeComboBox().setSelectedIndex(type);
			press(group, 10, 20);
			for (String message : expected[type]) assertEquals(message, _midi.next());
			release(group);
			assertEquals("82 0A 00", _midi.next());
		}
		// a drag is kept within the pad, and the crosshair follows it
		group.getXYTypeComboBox().setSelectedIndex(0);
		// 300,-5 lies outside the pad, so X clamps to 127 (7F) and Y to 0, and _x and _y follow.
		mouse(group.getXYPanel(), MouseEvent.MOUSE_DRAGGED, 300, -5, 0);
		assertEquals("92 7F 00", _midi.next());
		assertEquals(127, group._x);
		assertEquals(0, group._y);
	}
	
	@Test
	public void activeOffSendsNoteOffAndSilencesEveryGroup() throws Exception {
		UI ui = tryIt();
		press(ui._xyGroup[0], 10, 20);
		assertEquals("90 0A 14", _midi.next());
		ui._ctrlGroup[0].getEnvelopePanel().getEnvelopeButton().doClick();
		// Starting controller group 0's envelope sends controller 1 on channel 1 (B0 01).
		assertTrue(_midi.waitFor("B0 01"));
		ui._outActiveTB.doClick();
		// Turning output off sends a note off for the held note 10. After the pause and clear, a
		// new press sends nothing.
		assertTrue(_midi.waitFor("80 0A 00"));
		// The pause lets messages already in flight arrive before clear(), so the null below comes
		// from the new press alone.
		Thread.sleep(300);
		_midi.clear();
		press(ui._xyGroup[0], 30, 40);
		assertNull(_midi.next());
	}
	
	@Test
	public void withMetaHeldTypeAndChannelGoToAllGroups() throws Exception {
		final UI ui = tryIt();
		key(KeyEvent.KEY_PRESSED);
		ui._xyGroup[1].getXYTypeComboBox().setSelectedIndex(3);
		ui._xyGroup[2].getChannelComboBox().setSelectedIndex(5);
		key(KeyEvent.KEY_RELEASED);
		// Made after the key is released, this change stays in group 0. The loop expects type 4
		// there and type 3 elsewhere, with channel 5 everywhere.
		ui._xyGroup[0].getXYTypeComboBox().setSelectedIndex(4);
		for (int n = 0; n < 4; n++) {
			assertEquals(n == 0 ? 4 : 3, ui._xyGroup[n]._currType);
			assertEquals(5, ui._xyGroup[n]._currChannel);
		}
		assertEquals("Controller", ui._xyGroup[1].getEnvelopePanel(0).getPointsName());
		// an Env button with Meta held starts both envelopes of every group, and every group sends
		for (int n = 0; n < 4; n++) ui._xyGroup[n].getChannelComboBox().setSelectedIndex(n);
		key(KeyEvent.KEY_PRESSED);
		ui._xyGroup[3].getEnvelopePanel(0).getEnvelopeButton().doClick();
		key(KeyEvent.KEY_RELEASED);
		for (int n = 0; n < 4; n++) {
			assertTrue(ui._xyGroup[n].getEnvelopePanel(0).getEnvelopeButton().isSelected());
			assertTrue(ui._xyGroup[n].getEnvelopePanel(1).getEnvelopeButton().isSelected());
		}
		// Group 0 still has type 4 and sends a program change (C0). The others have type 3 and
		// send controllers on their channels (B1, B2, B3).
		for (String message : new String[] {"C0", "B1", "B2", "B3"}) assertTrue(_midi.waitFor(message));
	}
	
	@Test
	public void envelopeMovesThePadAndEditsChangeWhatItPlays() throws Exception {
		UIXYGroup group = tryIt()._xyGroup[0];
		// Type 3 sends controllers with X as the controller number and Y as the value (B2 0A 14
		// for a press at 10,20 in the test above), so envelope 0 drives the controller number.
		group.getXYTypeComboBox().setSelectedIndex(3);
		SFEnvelopePanel x = group.getEnvelopePanel(0);
		x.getResetButton().doClick();
		x.getEnvelopeButton().doClick();
		// flat at 63: X is 64, Y stays 64
		assertTrue(_midi.waitFor("B0 40 40"));
		// drag the first point to the top: X follows
		SFEnvelopeEditor editor = x.getEnvelopeEditor();
		// The press at y 28 lands on the first point and the drag to y 0 lifts it to the maximum,
		// 126.
		mouse(editor, MouseEvent.MOUSE_PRESSED, 1, 28, 1);
		mouse(editor, MouseEvent.MOUSE_DRAGGED, 1, 0, 0);
		mouse(editor, MouseEvent.MOUSE_RELEASED, 1, 0, 1);
		assertEquals(126.0, x.getPoints().getPoint(0)[1], 0);
		boolean higher = false;
		// Same prefix and upper-case hex make string order follow the controller number, so B0 7E
		// 40 beats B0 50. Five messages give the raised envelope room to show.
		for (int n = 0; n < 5; n++) higher |= _midi.next().compareTo("B0 50") > 0;
		assertTrue(higher);
		// off: note off, then nothing
		x.getEnvelopeButton().doClick();
		// Stopping sends a note off for note 0, and nothing follows once the pause and clear are
		// done.
		assertTrue(_midi.waitFor("80 00 00"));
		Thread.sleep(300);
		_midi.clear();
		assertNull(_midi.next());
	}
}
