/*
 * Checks that setMaximumValue(126) multiplies existing point values by 126, so 0.25 becomes 31.5.
 * Also checks that setPointsFlat leaves two points at half the maximum, 63, with durations 0.02
 * and 5.98 adding up to 6.
 */
package com.galdetia.ui;

import static org.junit.Assert.assertEquals;

import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;

import org.junit.Test;

public class SFEnvelopePanelTest {
	
	@Test
	public void maximumScalesThePointsAndResetFlattensAtHalf() {
		Resources.setBundleName("Midifork");
		SFEnvelopePanel panel = new SFEnvelopePanel();
		EnvelopePoints points = panel.getPoints();
		points.add(1.0, 0.25);
		panel.setMaximumValue(126);
		assertEquals(63.0, points.getPoint(1)[1], 0);
		assertEquals(31.5, points.getPoint(2)[1], 0);
		panel.setPointsFlat();
		assertEquals(2, points.size());
		assertEquals(0.02, points.getPoint(0)[0], 0);
		assertEquals(5.98, points.getPoint(1)[0], 1e-9);
		assertEquals(63.0, points.getPoint(1)[1], 0);
	}
}
