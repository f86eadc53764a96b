/*
 * Builds the view11x widgets, shows them together in a two-column AWT frame and checks that each
 * is showing. Also checks that CheckForJSyn reports its classes as missing.
 */
package com.softsynth.jsyn.view11x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.softsynth.jsyn.SynthVariable;
import com.softsynth.tools.jsyn.CheckForJSyn;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;

import org.junit.Test;

/**
 * The view11x widgets on the JSyn stand-in, and CheckForJSyn.
 */
public class JSynWidgetsTest {
	
	@Test
	public void widgetsConstructAndShow() throws Exception {
		Component[] widgets = {
			new CheckboxPanel(2), new InsetPanel(new Button("a"), Color.red, 3),
			new SynthScope(), new WaveDisplay(), new WaveTrace(new short[] {0, 100, -100}, Color.blue, 1.0),
			new XYController(), new ExponentialPortFader(new SynthVariable("Frequency"), 20, 2000, 440)};
		Frame frame = new Frame();
		frame.setLayout(new GridLayout(0, 2));
		for (Component c : widgets) frame.add(c);
		// pack() lays out the frame before setVisible, so every widget has a size and is showing
		// at once.
		frame.pack();
		frame.setVisible(true);
		for (Component c : widgets) assertTrue(c.isShowing());
		// dispose releases the frame's native resources so later tests start without it.
		frame.dispose();
	}
	
	@Test
	public void checkForJSynReportsTheClassesMissing() {
		// getStatus() must return the CLASSES_MISSING constant.
		assertEquals(CheckForJSyn.CLASSES_MISSING, CheckForJSyn.getStatus());
	}
}
