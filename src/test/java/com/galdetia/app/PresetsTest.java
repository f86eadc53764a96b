/*
 * Tests the envelope text that Presets parses and writes, and the preset folder kept under the
 * user's home. The folder test points user.home at a new temporary folder and sets the bundle name
 * before building Presets, because getDirectory and the saved files are resolved from them.
 */
package com.galdetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/**
 * Envelope text and the preset folder.
 */
public class PresetsTest {
	
	@Test
	public void envelopeTextRoundTrip() {
		// Fields split on "|": name "Note", maximum 126.0, then time,value pairs (0.02,36.0) and
		// (1.5,72.0), giving two points.
		EnvelopePoints points = Presets.parseEnvelopePoints("Note|126.0|0.02,36.0|1.5,72.0|", "|");
		assertEquals("Note", points.getName());
		assertEquals(126.0, points.getMaximumValue(), 0);
		assertEquals(2, points.size());
		assertEquals(1.5, points.getPoint(1)[0], 0);
		assertEquals(72.0, points.getPoint(1)[1], 0);
		// Only the pairs are written back; the name and maximum are not part of this text.
		assertEquals("0.02,36.0|1.5,72.0|", Presets.pointsToString(points, "|"));
	}
	
	@Test(expected = NumberFormatException.class)
	public void badNumberInEnvelopeText() {
		// "loud" is no number, so parsing throws instead of dropping the point.
		Presets.parseEnvelopePoints("Note|126.0|0.02,loud|", "|");
	}
	
	@Test
	public void savedPresetsAreListedOnceAndOtherDoctypesSkipped() throws Exception {
		File home = Files.createTempDirectory("mfhome").toFile();
		System.setProperty("user.home", home.getPath());
		Resources.setBundleName("Midifork");
		// an existing folder gets no bundled presets
		new File(home, "Midifork/Presets").mkdirs();
		// The listener gets raw Vectors; it must be final for the anonymous class to use it.
		final Vector added = new Vector();
		Presets presets = new Presets("Midifork");
		presets.setDocType("midifork preset");
		presets.addPresetsListener(new PresetsListener() {
			public void presetsChanged(Object source, Vector docs) {}
			public void presetAdded(Object source, SFDocument doc) { added.add(doc.getName()); }
		});
		File folder = presets.getDirectory();
		assertEquals(new File(home, "Midifork/Presets"), folder);
		
		presets.save("Mine", "DKEY_DOCTYPE = midifork preset\nA = 1\n");
		assertTrue(new File(folder, "Mine.sf").exists());
		// "Mine.sf" names the same file as "Mine", and .sf is not doubled. Both saves fire
		// presetAdded, but the folder holds one document, whose A is now 2.
		presets.save("Mine.sf", "DKEY_DOCTYPE = midifork preset\nA = 2\n");
		// With a "preferences" doc type, this file does not match setDocType, so it is neither
		// listed nor reported.
		presets.save("Prefs", "DKEY_DOCTYPE = preferences\n");
		assertEquals(2, added.size());
		assertEquals(1, presets._docVector.size());
		assertEquals("2", ((SFDocument)presets._docVector.get(0)).getMap().get("A"));
		
		Presets again = new Presets("Midifork");
		again.setDocType("midifork preset");
		// A fresh Presets reads the folder again through update and finds only the one matching
		// file.
		again.update();
		assertEquals(1, again._docVector.size());
		assertEquals("Mine.sf", ((SFDocument)again._docVector.get(0)).getName());
	}
}
