/*
 * Checks that the shared GlobalKeyFilter passes posted key events to its listeners, skips events
 * from a text component, and stops calling a listener once it throws.
 */
package com.galdetia.util;

import static org.junit.Assert.assertEquals;

import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GlobalKeyFilterTest {
	
	@Test
	public void forwardsKeysButNotTextComponentsAndDropsThrowingListeners() throws Exception {
		final List<Object> seen = new ArrayList<Object>();
		KeyAdapter recorder = new KeyAdapter() {
			public void keyPressed(KeyEvent e) { seen.add(e.getSource()); }
		};
		KeyAdapter thrower = new KeyAdapter() {
			public void keyPressed(KeyEvent e) { throw new IllegalStateException(); }
			public void keyReleased(KeyEvent e) { seen.add("thrower"); }
		};
		GlobalKeyFilter filter = GlobalKeyFilter.getInstance();
		filter.addKeyListener(recorder);
		filter.addKeyListener(thrower);
		JButton button = new JButton();
		TextField text = new TextField();
		// The TextField press is not forwarded, so the recorder's only entry is the button.
		filter.postEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
		filter.postEvent(new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
		// The thrower threw on the button press, so its keyReleased never adds "thrower" and seen
		// keeps a single entry.
		filter.postEvent(new KeyEvent(button, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		// invokeAndWait returns only after earlier event-thread work has run, so listener calls
		// made there land before the asserts.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		// The filter instance is shared, so the recorder is removed to keep it out of later tests.
		filter.removeKeyListener(recorder);
		assertEquals(1, seen.size());
		assertEquals(button, seen.get(0));
	}
}
