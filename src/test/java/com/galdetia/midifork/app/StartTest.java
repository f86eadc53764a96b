/*
 * Drives the app's start-up from the splash window through the fixture's _mf object. With no
 * licence, the splash shows Try, Register and Purchase while the main window stays hidden. Try
 * opens the main window along with a demo message. A wrong registration number is refused without
 * writing Midifork/.mf under the test home. Two tests reach the UI through tryIt(), then check the
 * preset copied on first start and that reselecting the output device still delivers notes, which
 * are read back from _midi as hex strings.
 */
package com.galdetia.midifork.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alletro.util.Resources;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Start, licence check, Try, Register, Purchase and the MIDI output box.
 */
public class StartTest extends MidiforkFixture {
	
	@Test
	public void withoutALicenceTheSplashOffersTryRegisterAndPurchase() {
		SplashFrame splash = _mf.getSplashFrame();
		assertTrue(splash.isVisible());
		assertTrue(splash.getTryButton().isVisible());
		assertTrue(splash.getRegistrationButton().isVisible());
		assertTrue(splash.getPurchaseButton().isVisible());
		assertFalse(_mf.isVisible());
		// off a Mac, Purchase opens nothing
		splash.getPurchaseButton().doClick();
		// The splash stays up and getUI() is still null, so clicking Purchase built no main
		// window.
		assertTrue(splash.isVisible());
		assertNull(_mf.getUI());
	}
	
	@Test
	public void tryOpensTheMainWindowInDemoMode() throws Exception {
		_mf.getSplashFrame().getTryButton().doClick();
		// Waits until the message window shows before the asserts below read it.
		waitFor(() -> _mf._messageFrame.isVisible());
		assertTrue(_mf._messageFrame.isVisible());
		// The demo text is the bundle string TRIAL.DemoMessageText, held by the first component of
		// the message window's content pane, which is cast to JTextArea.
		assertEquals(Resources.getString("TRIAL.DemoMessageText"),
			((JTextArea)_mf._messageFrame.getContentPane().getComponent(0)).getText());
		assertTrue(_mf.isVisible());
		assertFalse(_mf.getSplashFrame().isVisible());
		UI ui = _mf.getUI();
		// The main window holds four XY groups and four controller groups, output starts active,
		// and the preset Save button starts disabled.
		assertEquals(4, ui._xyGroup.length);
		assertEquals(4, ui._ctrlGroup.length);
		assertTrue(ui._outActiveTB.isSelected());
		assertFalse(ui._presetsP.getSaveButton().isEnabled());
		assertNoOverlap(ui);
		// The OK button of the message window hides it, leaving the main window open.
		button(_mf._messageFrame.getContentPane(), "OK").doClick();
		assertFalse(_mf._messageFrame.isVisible());
	}
	
	/** Every component of the panels lies inside its panel and apart from its siblings. */
	static void assertNoOverlap(JPanel c) {
		// getBounds() is in the parent's coordinates, so it is checked against a rectangle at 0,0
		// of the parent's size. For example, a 100x50 panel rejects a child at x 90 that is 20
		// wide.
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			assertTrue(children[i] + " cut off", new java.awt.Rectangle(c.getSize()).contains(children[i].getBounds()));
			// Each pair is compared once because j starts at i+1, so n children give n(n-1)/2
			// checks. Touching edges pass, since Rectangle.intersects needs a shared area.
			for (int j = i + 1; j < children.length; j++)
				assertFalse(children[i] + " over " + children[j], children[i].getBounds().intersects(children[j].getBounds()));
			// Only nested JPanels are searched. Any other container is checked as a whole against
			// its siblings, not inside.
			if (children[i] instanceof JPanel) assertNoOverlap((JPanel)children[i]);
		}
	}
	
	@Test
	public void aWrongNumberIsRefusedAndCancelClosesTheWindow() throws Exception {
		_mf.getSplashFrame().getRegistrationButton().doClick();
		RegistrationFrame reg = _mf.getRegFrame();
		assertTrue(reg.isVisible());
		reg.setName("Ann");
		reg.setNumber("abcd-1234-efgh-0000");
		button(reg.getContentPane(), "OK").doClick();
		// The refusal leaves the window open under its title, writes no Midifork/.mf and keeps
		// getLicenseState() false.
		assertTrue(reg.isVisible());
		assertEquals("Register Midifork", reg.getTitle());
		assertFalse(new File(_home, "Midifork/.mf").exists());
		assertFalse(_mf.getLicenseState());
		button(reg.getContentPane(), "Cancel").doClick();
		assertFalse(reg.isVisible());
		// the splash is still waiting for a choice: Cancel started nothing
		SplashFrame splash = _mf.getSplashFrame();
		assertTrue(splash.getTryButton().isVisible());
		assertTrue(splash.getRegistrationButton().isVisible());
		assertTrue(splash.getPurchaseButton().isVisible());
		// After Cancel, getCloseAction() reads 0 while the splash still offers all three buttons.
		assertEquals(0, reg.getCloseAction());
	}
	
	@Test
	public void firstStartCopiesThePresetsAndAppliesTheDefault() throws Exception {
		// tryIt() returns the main window's UI after Try, which is also the first start in the
		// fresh test home.
		UI ui = tryIt();
		assertTrue(new File(_home, "Midifork/Presets/Default.sf").exists());
		assertEquals("Default.sf", ui._presetsP._currentPreset);
		// Values taken from the Default preset: XY group 2's type box reads "Controller, Value"
		// and controller group 3 uses control number 74.
		assertEquals("Controller, Value", ui._xyGroup[2].getXYTypeComboBox().getSelectedItem());
		assertEquals(74, ui._ctrlGroup[3].getControlNum());
	}
	
	@Test
	public void choosingTheOutputReopensItForEveryGroup() throws Exception {
		UI ui = tryIt();
		JComboBox box = ui._outputDeviceComboB;
		assertEquals("Midifork Loopback", box.getItemAt(0));
		assertTrue(box.isEnabled());
		// Clearing the handler's output and stepping the box through -1 back to 0 forces a fresh
		// selection. The press that follows can only be heard if that selection reopened the
		// output.
		_mf.getMidiOutputHandler().setOutput(null);
		box.setSelectedIndex(-1);
		box.setSelectedIndex(0);
		XYGroupTest.press(ui._xyGroup[0], 10, 20);
		// 90 is note on, channel 1, and 0A 14 are the pad's X and Y, 10 and 20 in hex.
		assertEquals("90 0A 14", _midi.next());
	}
}
