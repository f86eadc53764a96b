/*
 * Drives the envelope control groups of a Midifork UI built by the fixture, using clicks, mouse
 * events and the Meta key. It then reads the control changes that reach the loopback port through
 * _midi. tryIt clears the recorder after init, so only messages sent during a test are counted.
 */
package com.galdetia.midifork.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdetia.jsyn.ui.SFEnvelopeEditor;
import com.galdetia.ui.MeterCanvas;
import com.galdetia.ui.SFInputFrame;
import com.softsynth.jsyn.EnvelopePoints;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The envelope control groups.
 */
public class ControlGroupTest extends MidiforkFixture {
	
	@Test
	public void envelopeSendsControlChangesAndMovesTheMeter() throws Exception {
		UIEnvControlGroup group = tryIt()._ctrlGroup[0];
		// Index 3 is channel "4", which is sent with the low nibble 3 (B3). Likewise index 5 shows
		// "6" and sends B5.
		group._ctrlChannelComboB.setSelectedIndex(3);
		// Reset gives the flat envelope before playing starts.
		group.getEnvelopePanel().getResetButton().doClick();
		group.getEnvelopePanel().getEnvelopeButton().doClick();
		// controller 1 (default preset), flat at half of 127
		assertTrue(_midi.waitFor("B3 01 3F"));
		// the meter moves after each send: wait for the next one
		assertTrue(_midi.waitFor("B3 01 3F"));
		// The meter is painted into an off-screen image. A fill that reaches past 2/5 of the width
		// but not 3/5 matches 63 of 127.
		MeterCanvas meter = group.getMeter();
		BufferedImage image = new BufferedImage(meter.getWidth(), meter.getHeight(), BufferedImage.TYPE_INT_RGB);
		meter.paint(image.getGraphics());
		assertEquals(new Color(0, 102, 204).getRGB(), image.getRGB(meter.getWidth() * 2 / 5, 2));
		assertEquals(Color.white.getRGB(), image.getRGB(meter.getWidth() * 3 / 5, 2));
		// drag the first point to the top: the player plays the edited envelope
		SFEnvelopeEditor editor = group.getEnvelopePanel().getEnvelopeEditor();
		mouse(editor, MouseEvent.MOUSE_PRESSED, 1, 28, 1);
		mouse(editor, MouseEvent.MOUSE_DRAGGED, 1, 0, 0);
		mouse(editor, MouseEvent.MOUSE_RELEASED, 1, 0, 1);
		boolean higher = false;
		// For the same "B3 01 " prefix, the text order of two uppercase hex digits follows the
		// value, so this asks for a value above 0x50. One of five messages is enough.
		for (int n = 0; n < 5; n++) higher |= _midi.next().compareTo("B3 01 50") > 0;
		assertTrue(higher);
	}
	
	@Test
	public void aTypedNumberSetsTheControllerAndOtherTextKeepsIt() throws Exception {
		UIEnvControlGroup group = tryIt()._ctrlGroup[0];
		SFInputFrame input = group.getInputFrame();
		// A press on the number field opens the input window.
		mouse(group._ctrlNumField, MouseEvent.MOUSE_PRESSED, 5, 5, 1);
		assertTrue(input.isVisible());
		// "loud" is no number; the window closes and the controller is unchanged.
		input.setText("loud");
		input.getTextField().postActionEvent();
		assertFalse(input.isVisible());
		// 200 is outside the controller range 0..127, so the controller stays 1.
		input.setText("200");
		input.getTextField().postActionEvent();
		assertEquals(1, group.getControlNum());
		mouse(group._ctrlNumField, MouseEvent.MOUSE_PRESSED, 5, 5, 1);
		input.setText("33");
		input.getTextField().postActionEvent();
		// 33 is accepted, and the played envelope now sends controller 0x21 (33) on channel 1.
		assertEquals("33", group._ctrlNumField.getText());
		group.getEnvelopePanel().getEnvelopeButton().doClick();
		assertTrue(_midi.waitFor("B0 21"));
		// a click in the main window hides the input windows
		mouse(group._ctrlNumField, MouseEvent.MOUSE_PRESSED, 5, 5, 1);
		mouse(_mf, MouseEvent.MOUSE_PRESSED, 5, 5, 1);
		assertFalse(input.isVisible());
		// so does Escape typed in the field
		mouse(group._ctrlNumField, MouseEvent.MOUSE_PRESSED, 5, 5, 1);
		input.getTextField().dispatchEvent(new KeyEvent(input.getTextField(), KeyEvent.KEY_PRESSED, 0, 0,
			KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
		assertFalse(input.isVisible());
	}
	
	@Test
	public void aLoopOfOnePointHoldsItsValue() throws Exception {
		UIEnvControlGroup group = tryIt()._ctrlGroup[0];
		// A single point at 0.3 s with value 100 out of 127.
		EnvelopePoints point = new EnvelopePoints();
		point.setMaximumValue(127);
		point.add(0.3, 100);
		group.getEnvelopePanel().getEnvelopeEditor().setPoints(point);
		group.getEnvelopePanel().getEnvelopeButton().doClick();
		// after the first pass, which starts from the value held before, every pass stays at 100
		Thread.sleep(800);
		// Clearing after 800 ms drops the first pass, so only held values are read: 0x64 is 100.
		_midi.clear();
		for (int n = 0; n < 4; n++) assertEquals("B0 01 64", _midi.next());
	}
	
	@Test
	public void withMetaHeldTheButtonsActOnAllControlGroups() throws Exception {
		UI ui = tryIt();
		// While Meta is held, a change made on one group's channel or buttons is applied to all
		// four groups.
		key(KeyEvent.KEY_PRESSED);
		ui._ctrlGroup[0]._ctrlChannelComboB.setSelectedIndex(5);
		ui._ctrlGroup[1].getEnvelopePanel().getEnvelopeButton().doClick();
		ui._ctrlGroup[2].getEnvelopePanel().getInfoButton().doClick();
		key(KeyEvent.KEY_RELEASED);
		for (int n = 0; n < 4; n++) {
			assertTrue(ui._ctrlGroup[n].getEnvelopePanel().getEnvelopeButton().isSelected());
			assertTrue(ui._ctrlGroup[n].getEnvelopePanel().getInfoButton().isSelected());
			assertEquals("6", ui._ctrlGroup[n]._ctrlChannelComboB.getSelectedItem());
		}
		// every group plays on channel 6: controllers 1, 7, 10 and 74 of the default preset
		for (String controller : new String[] {"B5 01", "B5 07", "B5 0A", "B5 4A"})
			assertTrue(_midi.waitFor(controller));
	}
}
