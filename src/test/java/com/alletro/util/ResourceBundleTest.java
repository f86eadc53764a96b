/*
 * Tests read typed values and Swing components from the TestBundle properties through one
 * ResourceBundle held in a field. They cover points, sizes, fonts, colours, booleans, integers,
 * arrays, combo boxes, and what missing or unparsable keys give. JUnit 4 makes a new test instance
 * for each method, so each test gets its own bundle, and the root set in one test does not carry
 * into another.
 */
package com.alletro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.File;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

/**
 * Typed values and components read from a bundle (src/test/resources/TestBundle.properties).
 */
public class ResourceBundleTest {
	ResourceBundle _bundle = new ResourceBundle("TestBundle", Locale.ROOT);
	
	@Test
	public void pointsAndDimensionsTakeCommaXOrSpace() {
		assertEquals(new Point(10, 20), _bundle.getPoint("Comma"));
		assertEquals(new Point(10, 20), _bundle.getPoint("Ex"));
		assertEquals(new Point(10, 20), _bundle.getPoint("Space"));
		assertEquals(new Dimension(200, 100), _bundle.getDimension("Size"));
		// "Number" holds a single integer (12, as checked below), and getPoint gives null for it
		// rather than throwing.
		assertNull(_bundle.getPoint("Number"));
	}
	
	@Test
	public void fontsColoursBooleansNumbersAndArrays() {
		assertEquals(new Font("Dialog", Font.BOLD, 12), _bundle.getFont("Bold"));
		assertEquals(Font.BOLD + Font.ITALIC, _bundle.getFont("BoldItalic").getStyle());
		// A font entry without a style is refused and gives null.
		assertNull(_bundle.getFont("NoStyle"));
		assertEquals(new Color(255, 128, 0), _bundle.getColor("Colour"));
		assertTrue(_bundle.getBoolean("Yes"));
		// The stored "Off" wins over the passed default of true; the default applies only when the
		// key is absent.
		assertFalse(_bundle.getBoolean("Off", true));
		assertEquals(12, _bundle.getInteger("Number", 0));
		// A value that does not parse as an integer falls back to the given default, 7, instead of
		// throwing.
		assertEquals(7, _bundle.getInteger("NotNumber", 7));
		assertArrayEquals(new int[] {3, 5, 7}, _bundle.getIntArray("Ints"));
		// The leading space of " b" survives, so array items are not trimmed.
		assertArrayEquals(new String[] {"a", " b", "c"}, _bundle.getStringArray("Strings"));
	}
	
	@Test
	public void comboItemsEndAtTheFirstGap() {
		JComboBox combo = _bundle.getComboBox("Box");
		assertEquals(new Point(5, 6), combo.getLocation());
		// The items stop at the first gap in the numbered entries, so only two are read even if
		// later ones exist.
		assertEquals(2, combo.getItemCount());
		assertEquals("two", combo.getItemAt(1));
		// A key whose value is not a combo description gives null.
		assertNull(_bundle.getComboBox("Ints"));
	}
	
	@Test
	public void aComboItemWithTextAndImageShowsBoth() throws Exception {
		// The root must be set before getComboBox, so the image path in the "Pic" entry resolves
		// against the working folder.
		_bundle.setRoot(new File(".").toURI().toURL());
		JComboBox combo = _bundle.getComboBox("Pic");
		// The combo's own renderer is asked for item 0, as a list would ask, to see the text and
		// the icon on one label.
		JLabel shown = (JLabel)combo.getRenderer().getListCellRendererComponent(new JList(), combo.getItemAt(0), 0, false, false);
		assertEquals("with a picture", shown.getText());
		assertNotNull(shown.getIcon());
	}
	
	@Test
	public void missingKeyGivesNullOrTheDefault() {
		assertNull(_bundle.getString("Missing"));
		assertNull(_bundle.getPoint("Missing"));
		assertNull(_bundle.getColor("Missing"));
		assertNull(_bundle.getButton("Missing", null));
		// Typed getters that take a default return that default for an absent key. The others
		// return null.
		assertEquals(4, _bundle.getInteger("Missing", 4));
		assertTrue(_bundle.getBoolean("Missing", true));
	}
}
