package com.galdetia.midifork.app;

import com.galdetia.ca.midi.MidiRecorder;
import com.galdetia.ui.SFEnvelopePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Test helper: builds Midifork as main does, in a fresh home folder, and reads what reaches the
 * loopback MIDI port. Nothing calls System.exit.
 */
public abstract class MidiforkFixture {
	protected File _home;
	protected Midifork _mf;
	protected MidiRecorder _midi;
	
	@Before
	public void startMidifork() throws Exception {
		_home = Files.createTempDirectory("mfhome").toFile();
		System.setProperty("user.home", _home.getPath());
		_midi = new MidiRecorder();
		_mf = new Midifork();
	}
	
	/** Goes on behind the licence check, as the Try button does. */
	protected UI tryIt() throws Exception {
		_mf.init();
		_midi.clear();
		return _mf.getUI();
	}
	
	@After
	public void stopMidifork() {
		UI ui = _mf.getUI();
		if (ui != null) {
			for (int n = 0; n < ui._xyGroup.length; n++) {
				stopEnvelope(ui._xyGroup[n].getEnvelopePanel(0));
				stopEnvelope(ui._xyGroup[n].getEnvelopePanel(1));
			}
			for (int n = 0; n < ui._ctrlGroup.length; n++) {
				stopEnvelope(ui._ctrlGroup[n].getEnvelopePanel());
			}
		}
		_midi.close();
		for (Window w : Window.getWindows()) w.dispose();
	}
	
	void stopEnvelope(SFEnvelopePanel panel) {
		if (panel.getEnvelopeButton().isSelected()) panel.getEnvelopeButton().doClick();
	}
	
	/** Sends a mouse event of the given id to the component, as a press of the first button would. */
	protected static void mouse(Component c, int id, int x, int y, int clicks) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
			x, y, clicks, false, MouseEvent.BUTTON1));
	}
	
	/** The first button with this text in the container. */
	protected static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText()))
				return (AbstractButton)child;
			if (child instanceof Container) {
				AbstractButton b = button((Container)child, text);
				if (b != null) return b;
			}
		}
		return null;
	}
	
	/** Meta, pressed or released, through the application's event queue. */
	protected void key(int id) throws Exception {
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(_mf, id, 0,
			id == KeyEvent.KEY_PRESSED ? KeyEvent.META_DOWN_MASK : 0, KeyEvent.VK_META, KeyEvent.CHAR_UNDEFINED));
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}
	
	protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
	}
}
