/*
 * Wraps a java.util.ResourceBundle and turns its string entries into typed values and configured
 * Swing components. Every reader goes through getString, which gives null for a missing key, and
 * each typed getter treats that null as "absent" and falls back to a default or null. The
 * component factories build a widget from a base key plus fixed suffixes such as Text, Image, Loc,
 * Size, Tip or Font, so one base key describes a whole widget. Images are read from the jar set by
 * setJar when one is open, and otherwise are resolved against the root URL. The root, jar and
 * global font should be set before components are built, because every factory reads them at
 * construction time.
 */
package com.alletro.util;

import com.galdetia.ui.SFSlider;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

public class ResourceBundle {
	
	/**
	 * Built on first use by getFormatter and then reused by every formatMessage call, which
	 * replaces its pattern each time.
	 */
	private MessageFormat _formatter;	
	/**
	 * base URL for resources loaded by URL, such as icons
	 */
	private URL _root;
	
	/**
	 * Resources can also be stored within a jar.
	 */
	private JarFile _jarFile;
	/**
	 * Source of every string; the backing bundle is found by base name and locale in the
	 * constructor.
	 */
	private java.util.ResourceBundle _resources;
	/**
	 * When set, applied to every component passing through setComponentProperties before any
	 * per-key Font, so a key's own font wins.
	 */
	private Font _globalFont;
	
	public ResourceBundle (String name, Locale locale) {
		// getBundle throws MissingResourceException when no bundle matches the name, so
		// construction fails rather than leaving _resources null.
		_resources = java.util.ResourceBundle.getBundle (name, locale);
	}
	
	public void setRoot (URL root) {
		_root = root;
	}

	public URL getRoot () {
		return _root;
	}
	
	public void setJar (String path) {
		// An IOException is swallowed, so a bad path leaves _jarFile as it was, null on a first
		// call, and icons then load from the root URL.
		try {
			_jarFile = new JarFile (path);
		}
		catch (IOException e) { }
	}
	
	public JarFile getJar () {
		return _jarFile;
	}
		
	public Locale getLocale () {
		return _resources.getLocale ();
	}
	
	/**
	 * Turns MissingResourceException into null, which is the "key absent" signal that every other
	 * getter and factory here tests for.
	 */
	public String getString (String key) {
		try {
			return _resources.getString (key);
		}
		catch (MissingResourceException e) { }
		
		return null;
	}
	
	public boolean getBoolean (String key) {
		return getBoolean (key, false);
	}
	
	/**
	 * Matching ignores case and surrounding spaces, so " Yes " is true; a missing key gives
	 * defaultValue, while any value outside yes/true/on gives false after the Debug.dAssert check.
	 */
	public boolean getBoolean (String key, boolean defaultValue) {
		String value = getString (key);
		if (value == null) {
			return defaultValue;
		}
		
		value = value.trim().toLowerCase();
		
		if (value.equals ("yes")
			|| value.equals ("true")
			|| value.equals ("on")) {
			return true;
		}
		else {
			Debug.dAssert (
				value.equals ("no")
					|| value.equals ("false")
					|| value.equals ("off"),
				"Value " + value + " undefined for boolean keys.");
			return false;
		}
	}
	
	/**
	 * The trimmed value must parse as a whole int: "  42 " gives 42, while "4.2", "abc" or an
	 * empty value give defaultValue.
	 */
	public int getInteger (String key, int defaultValue) {
		String value = getString (key);
		if (value == null) {
			return defaultValue;
		}
		
		try {
			return Integer.parseInt (value.trim ());
		}
		catch (Exception e) {
			return defaultValue;
		}
	}
	
	/**
	 * Like getInteger but with Float.parseFloat, so "1.5" gives 1.5f and any value that does not
	 * parse gives defaultValue.
	 */
	public float getFloat (String key, float defaultValue) {
		String value = getString (key);
		if (value == null) {
			return defaultValue;
		}
		
		try {
			return Float.parseFloat (value.trim ());
		}
		catch (Exception e) {
			return defaultValue;
		}
	}
	
	/**
	 * Two passes over the value: the first counts commas to size the array, the second parses each
	 * comma-separated piece after trimming it. For "1, 2,3" two commas give an array of length 3
	 * holding 1, 2, 3. A piece that is not an int makes the whole result null.
	 */
	public int[] getIntArray (String key) {
		String value = getString (key);
		if (value == null) {
			return null;
		}
		
		try {
			int count = 0;
			for (int i = value.indexOf (',', 0); i > 0;
					 i = value.indexOf (',', i + 1)) {
				count++;
			}
			
			int[] a = new int[count + 1];
			int index = 0;
			int i = value.indexOf (',', 0);
			int j = 0;
			
			while (i > 0) {
				// Each piece runs from just after the previous comma up to the current one; index
				// then moves past this comma.
				a[j++] = Integer.parseInt (value.substring (index, i).trim ());
				index = i + 1;
				i = value.indexOf (',', i + 1);
			}
			
			// The text after the last comma, or the whole value when there is no comma, fills the
			// final slot.
			a[count] = Integer.parseInt (value.substring (index).trim ());
			
			return a;
		}
		catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Splits on commas just as getIntArray does, but only the last piece is trimmed, so "a, b ,c "
	 * yields "a", " b ", "c".
	 */
	public String[] getStringArray (String key) {
		String value = getString (key);
		if (value == null) {
			return null;
		}
		
		try {
			int count = 0;
			for (int i = value.indexOf (',', 0); i > 0;
					 i = value.indexOf (',', i + 1)) {
				count++;
			}
			
			String[] a = new String[count + 1];
			int index = 0;
			int i = value.indexOf (',', 0);
			int j = 0;
			
			while (i > 0) {
				a[j++] = value.substring (index, i);
				index = i + 1;
				i = value.indexOf (',', i + 1);
			}
			
			a[count] = value.substring (index).trim ();
			
			return a;
		}
		catch (Exception e) {
			return null;
		}
	}
	
	public URL getURL (String key) {
		return getURL (_root, key);
	}
	
	/**
	 * The key's value is resolved relative to the given base, so a base of file:/res/ and the
	 * value "img/a.png" give file:/res/img/a.png; a null base, a missing key or a malformed result
	 * all give null.
	 */
	public URL getURL (URL url, String key) {
		String name = getString (key);
		if (name == null || url == null) {
			return null;
		}
		
		try {
			return new URL (url, name);
		}
		catch (MalformedURLException e) {
			return null;
		}
	}
	
	/**
	 * An open jar takes precedence; the root URL is only consulted when no jar was set.
	 */
	public Icon getIcon (String key) {
		if (_jarFile != null) {
			return getIcon (_jarFile, key);
		}
		return getIcon (_root, key);
	}
	
	public Icon getIcon (URL url, String key) {
		URL uri = getURL (url, key);
		if (uri != null) {
			return new ImageIcon (uri);
		}
		return null;
	}
	
	/**
	 * The key's value names an entry inside the jar; a missing key, a missing entry or a read
	 * error all give null.
	 */
	public Icon getIcon (JarFile jarFile, String key) {
		Debug.dAssert (jarFile != null);
		
		String val = getString (key);
		if (val == null) {
			return null;
		}
		
		try {
			JarEntry jarEntry = jarFile.getJarEntry (val);
			if (jarEntry == null) {
				return null;
			}
			
			// The whole entry is read into a byte array sized from the entry's recorded length,
			// and readFully fills it completely before the image is built.
			int imageSize = (int) jarEntry.getSize ();
			byte[] iconData = new byte[imageSize];
			
			DataInputStream jarInputStream =
				new DataInputStream (jarFile.getInputStream (jarEntry));
			jarInputStream.readFully (iconData, 0, iconData.length);
			jarInputStream.close ();
			
			return new ImageIcon (iconData);
		}
		catch (IOException e) { }
		
		return null;
	}
	
	/**
	 * Accepts a comma, an "x" or a space between the two numbers, tried in that order, so "10,20",
	 * "10x20" and "10 20" all give (10,20). A value with none of these gives null, while a
	 * non-numeric half throws NumberFormatException to the caller.
	 */
	public Point getPoint (String key) {
		String point = getString (key);
		if (point == null) {
			return null;
		}
		
		int pos = point.indexOf (",");
		if (pos == -1) {
			pos = point.indexOf ("x");
		}
		if (pos == -1) {
			pos = point.indexOf (" ");
		}
		if (pos == -1) {
			return null;
		}
		
		int x = new Integer (point.substring (0, pos).trim ()).intValue ();
		int y = new Integer (point.substring (pos + 1).trim ()).intValue ();
		
		return new Point (x, y);
	}
	
	/**
	 * Fills width and height. Returns null if can't fill.
	 */
	public Dimension getDimension (String key) {
		String dimension = getString (key);
		if (dimension == null) {
			return null;
		}
		
		int pos = dimension.indexOf (",");
		if (pos == -1) {
			pos = dimension.indexOf ("x");
		}
		if (pos == -1) {
			pos = dimension.indexOf (" ");
		}
		if (pos == -1) {
			return null;
		}
		
		int width = new Integer (dimension.substring (0, pos).trim ());
		int height = new Integer (dimension.substring (pos + 1).trim ());
		
		return new Dimension (width, height);
	}
	
	/**
	 * A missing or unrecognized value falls back to VERTICAL, the unknown case first going through
	 * Debug.dAssert.
	 */
	public int getOrientation (String key) {
		String dir = getString (key);
		if (dir == null) {
			return JSlider.VERTICAL;
		}
		
		dir = dir.trim ().toLowerCase ();
		
		if (dir.equals ("vertical")) {
			return JSlider.VERTICAL;
		}
		
		if (dir.equals ("horizontal")) {
			return JSlider.HORIZONTAL;
		}
		
		Debug.dAssert ("Illegal alignment: " + dir);
		return JSlider.VERTICAL;
	}
	
	/**
	 * Values are matched after trimming and ignoring case; a missing key gives LEFT, and an
	 * unknown word gives LEFT after Debug.dAssert. The result is a SwingConstants value, so it
	 * also serves getTabbedPane, where "top" yields NORTH, whose value 1 equals TOP.
	 */
	public int getAlignment (String key) {
		String align = getString (key);
		if (align == null) {
			return JLabel.LEFT;
		}
		
		align = align.trim ().toLowerCase ();
		
		if (align.equalsIgnoreCase ("bottom")) {
			return JLabel.BOTTOM;
		}
		if (align.equalsIgnoreCase ("center")) {
			return JLabel.CENTER;
		}
		if (align.equalsIgnoreCase ("east")) {
			return JLabel.EAST;
		}
		if (align.equalsIgnoreCase ("left")) {
			return JLabel.LEFT;
		}
		if (align.equalsIgnoreCase ("north")) {
			return JLabel.NORTH;
		}
		if (align.equalsIgnoreCase ("northeast")
				|| align.equalsIgnoreCase ("north_east")) {
			return JLabel.LEFT;
		}
		if (align.equalsIgnoreCase ("northwest")
				|| align.equalsIgnoreCase ("north_west")) {
			return JLabel.NORTH_WEST;
		}
		if (align.equalsIgnoreCase ("right")) {
			return JLabel.RIGHT;
		}
		if (align.equalsIgnoreCase ("south")) {
			return JLabel.SOUTH;
		}
		if (align.equalsIgnoreCase ("southeast")
				|| align.equalsIgnoreCase ("south_east")) {
			return JLabel.RIGHT;
		}
		if (align.equalsIgnoreCase ("southwest")
				|| align.equalsIgnoreCase ("south_west")) {
			return JLabel.SOUTH_WEST;
		}
		if (align.equalsIgnoreCase ("top")) {
			return JLabel.NORTH;
		}
		if (align.equalsIgnoreCase ("west")) {
			return JLabel.WEST;
		}
		
		Debug.dAssert ("Illegal alignment: " + align);
		return JLabel.LEFT; 
	}
	
	public Color getColor (String key) {
		String color = getString (key);
		if (color == null) {
			return null;
		}
		
		// Turning the text into a Color is left entirely to Util.getColor.
		return Util.getColor (color);
	}
	
	/**
	 * Expects "name,size,style", for example "Dialog,12,bold", which gives a bold 12-point Dialog
	 * font. Fewer than two commas give null, and a non-numeric size throws NumberFormatException.
	 */
	public Font getFont (String key) {
		String font = getString (key);
		if (font == null) {
			return null;
		}
		
		int pos1 = font.indexOf (",");
		if (pos1 == -1) {
			return null;
		}
		
		int pos2 = font.indexOf (",", pos1 + 1);
		if (pos2 == -1) {
			return null;
		}
		
		String name = font.substring (0, pos1);
		int size =
			new Integer (font.substring (pos1 + 1, pos2).trim ()).intValue ();
		
		// The style is compared untrimmed, so " bold" with a leading space matches nothing and
		// leaves the font PLAIN.
		String style = font.substring (pos2 + 1);
		
		int s = Font.PLAIN;
		if (style.equalsIgnoreCase ("italic")) {
			s = Font.ITALIC;
		}
		else if (style.equalsIgnoreCase ("bold")) {
			s = Font.BOLD;
		}
		else if (style.equalsIgnoreCase ("bold+italic")
				|| style.equalsIgnoreCase ("italic+bold")) {
			s = Font.ITALIC + Font.BOLD;
		}
		
		return new Font (name, s, size);
	}
	
	public void setGlobalFont (Font font) {
		_globalFont = font;
	}
	
	public Font getGlobalFont () {
		return _globalFont;
	}
	
	/**
	 * Unlike the button factories, a label is always built; with neither Text nor Image it gets a
	 * single space as its text.
	 */
	public JLabel getLabel (String key) {
		String text = getString (key + "Text");
		Icon image = getIcon (key + "Image");
		
		if (text == null && image == null) {
			text = " ";
		}
		
		JLabel label = new JLabel ();
		if (text != null) {
			label.setText (text);
		}
		if (image != null) {
			label.setIcon (image);
		}
		
		// Alignment is only set when the key exists, so the JLabel's own default is kept when it
		// is absent.
		if (getString (key + "HAlign") != null) {
			label.setHorizontalAlignment (getAlignment (key + "HAlign"));
		}
		if (getString (key + "VAlign") != null) {
			label.setVerticalAlignment (getAlignment (key + "VAlign"));
		}
		
		setComponentProperties (key, label);
		
		return label;
	}
	
	public JButton getButton (String key, ActionListener listener) {
		return getButton (key, listener, null);
	}
	
	/**
	 * Returns null when neither Text nor Image exists; otherwise the text, icons, mnemonic and
	 * shared properties come from setButtonProperties.
	 */
	public JButton getButton (String key,
			ActionListener listener, String actionCommand) {
		String text = getString (key + "Text");
		Icon image = getIcon (key + "Image");
		if (text == null && image == null) {
			return null;
		}
		
		JButton button = new JButton ();
		
		setButtonProperties (key, button);
		
		if (listener != null) {
			button.addActionListener (listener);
		}
		
		if (actionCommand != null) {
			button.setActionCommand (actionCommand);
		}
		
		return button;
	}
	
	public JToggleButton getToggleButton (String key, ActionListener listener) {
		return getToggleButton (key, listener, null);
	}
	
	public JToggleButton getToggleButton (String key,
			ActionListener listener, String actionCommand) {
		String text = getString (key + "Text");
		Icon image = getIcon (key + "Image");
		if (text == null && image == null) {
			Debug.trace ("Resources.getLabel: can't make button for " + key);
			return null;
		}
		
		JToggleButton toggle = new JToggleButton ();
		
		setButtonProperties (key, toggle);
		
		if (listener != null) {
			toggle.addActionListener (listener);
		}
		
		if (actionCommand != null) {
			toggle.setActionCommand (actionCommand);
		}
		
		return toggle;
	}
	
	/**
	 * Always returns a component; the content area is left unfilled so the parent's background
	 * shows through.
	 */
	public JCheckBox getCheckBox (String key) {
		JCheckBox checkbox = new JCheckBox ();
		
		checkbox.setContentAreaFilled (false);
		
		setButtonProperties (key, checkbox);
		
		return checkbox; 
	}
	
	public JRadioButton getRadioButton (String key) {
		JRadioButton radio = new JRadioButton ();
		
		radio.setContentAreaFilled (false);
		
		setButtonProperties (key, radio);
		
		return radio; 
	}

	/**
	 * Type picks the item class: radio, checkbox or menu, ignoring case, and a missing or unknown
	 * type gives a plain JMenuItem. Like getButton, it gives null when neither Text nor Image is
	 * defined.
	 */
	public JMenuItem getMenuItem (String key,
			ActionListener listener, String actionCommand) {
		String text = getString (key + "Text");
		Icon image = getIcon (key + "Image");
		if (text == null && image == null) {
			return null;
		}
		
		JMenuItem item = null;
		
		String type = getString (key + "Type");
		if (type == null) {
			item = new JMenuItem ();
		}
		else if (type.equalsIgnoreCase ("radio")) {
			item = new JRadioButtonMenuItem ();
		}
		else if (type.equalsIgnoreCase ("checkbox")) {
			item = new JCheckBoxMenuItem ();
		}
		else if (type.equalsIgnoreCase ("menu")) {
			item = new JMenu ();
		}
		else {
			item = new JMenuItem ();
		}
		
		setButtonProperties (key, item);
		
		// Only the first character of the Accel value is used, combined with Ctrl; "S" becomes
		// Ctrl+S. The Acc suffix handled in setButtonProperties sets the mnemonic instead.
		String value = getString (key + "Accel");
		if (value != null) {
			item.setAccelerator (
				KeyStroke.getKeyStroke (value.charAt (0), Event.CTRL_MASK));
		}
		
		if (listener != null) {
			item.addActionListener (listener);
		}
		
		if (actionCommand != null) {
			item.setActionCommand (actionCommand);
		}
		
		return item;
	}
	
	/**
	 * Shared by every button and menu-item factory, so the same suffixes mean the same thing on
	 * all of them.
	 */
	private void setButtonProperties (String key, AbstractButton button) {
		String text = getString (key + "Text");
		if (text != null) {
			button.setText (text);
		}
		else {
			// With no text the button is icon-only, so border, fill and margin are removed and
			// only the image is drawn.
			button.setBorderPainted (false);
			button.setContentAreaFilled (false);
			button.setMargin (new Insets (0, 0, 0, 0));
		}
		
		String accelerator = getString (key + "Acc");
		if (accelerator != null) {
			button.setMnemonic (accelerator.charAt (0));
		}
		
		Icon image = getIcon (key + "Image");
		if (image != null) {
			button.setIcon (image);
		}
		
		// The R, P, D, S, DS and RS prefixes map to the rollover, pressed, disabled, selected,
		// disabled-selected and rollover-selected icons; each is set only when its key yields an
		// icon.
		image = getIcon (key + "RImage");
		if (image != null) {
			button.setRolloverIcon (image);
		}
		
		image = getIcon (key + "PImage");
		if (image != null) {
			button.setPressedIcon (image);
		}
		
		image = getIcon (key + "DImage");
		if (image != null) {
			button.setDisabledIcon (image);
		}
		
		image = getIcon (key + "SImage");
		if (image != null) {
			button.setSelectedIcon (image);
		}
		
		image = getIcon (key + "DSImage");
		if (image != null) {
			button.setDisabledSelectedIcon (image);
		}
		
		image = getIcon (key + "RSImage");
		if (image != null) {
			button.setRolloverSelectedIcon (image);
		}
		
		setComponentProperties (key, button);
	}
		
	/**
	 * Lets a combo box hold JLabel, Icon or plain values at once, copying the icon and text out of
	 * each JLabel item.
	 */
	private class JLabelBoxRenderer extends JLabel 
			implements ListCellRenderer {
		public JLabelBoxRenderer () {
			// Must be opaque, or the selection and list background colors set below would not be
			// painted.
			setOpaque (true);
		}
		
		public Component getListCellRendererComponent (JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground (list.getSelectionBackground ());
				setForeground (list.getSelectionForeground ());
			}
			else {
				setBackground (list.getBackground ());
				setForeground (list.getForeground ());
			}
			
			if (value instanceof JLabel) {
				setIcon (((JLabel) value).getIcon ());
				setText (((JLabel) value).getText ());
			}
			else if (value instanceof Icon) {
				setIcon ((Icon) value);
			}
			else {
				setText (value.toString ());
			}
			
			return this;
		}
	}
	
	/**
	 * Both listener overloads attach the listener only when the combo box was built, so a null
	 * result passes through unchanged.
	 */
	public JComboBox getComboBox (
			String key, ActionListener listener) {
		JComboBox combo = getComboBox (key);
		if (combo != null && listener != null) {
			combo.addActionListener (listener);
		}
		return combo;
	}
	
	public JComboBox getComboBox (
			String key, ItemListener listener) {
		JComboBox combo = getComboBox (key);
		if (combo != null && listener != null) {
			combo.addItemListener (listener);
		}
		return combo;
	}
	
	/**
	 * The Loc key must exist or no combo box is built, even if item keys are present.
	 */
	public JComboBox getComboBox (String key) {
		if (getString (key + "Loc") == null) {
			return null;
		}
		
		String text = getString (key + "Item0Text");
		Icon image = getIcon (key + "Item0Image");
		boolean editable = getBoolean (key + "Editable");
		
		JComboBox combo = new JComboBox ();
		
		setComponentProperties (key, combo);
		
		combo.setEditable (editable);
		
		// Items are read as Item0, Item1, ... and reading stops at the first index with neither
		// text nor image, so a gap ends the list. Text alone adds a String, an image alone adds an
		// Icon, and both together add a JLabel, which JLabelBoxRenderer draws.
		for (int i = 0; text != null || image != null ;++i) {
			if (image == null) {
				combo.addItem (text);
			}
			else if (text == null) {
				combo.addItem (image);
			}
			else {
				// The renderer is set whenever an item has both text and image, and from then on
				// it draws every item in the box, including the String and Icon ones.
				combo.setRenderer (new JLabelBoxRenderer ());
				combo.addItem (
					new JLabel (text, image, JLabel.LEADING));
			}
			
			text = getString (key + "Item" + (i + 1) + "Text");
			image = getIcon (key + "Item" + (i + 1) + "Image");
		}
		
		return combo;
	}
	
	/**
	 * Side is read through getAlignment; only set when present, otherwise JTabbedPane's own
	 * placement stays.
	 */
	public JTabbedPane getTabbedPane (String key) {
		JTabbedPane tabs = new JTabbedPane ();
		
		setComponentProperties (key, tabs);
		
		if (getString (key + "Side") != null) {
			tabs.setTabPlacement (getAlignment (key + "Side"));
		}
		
		return tabs;
	}
	
	public JTextField getTextField (String key) {
		return getTextField (key, true);
	}
	
	/**
	 * Password true builds a JPasswordField; Columns defaults to 20, and Fixed true makes the
	 * field read-only.
	 */
	public JTextField getTextField (String key, boolean hasBorder) {
		JTextField textField = null;
		boolean isPassword = getBoolean (key + "Password");
		int columns = getInteger (key + "Columns", 20);
		
		if (isPassword) {
			textField = new JPasswordField (columns);
		}
		else {
			textField = new JTextField (columns);
		}
		
		if (!hasBorder) {
			textField.setBorder (null);
		}
		
		textField.setEditable (!getBoolean (key + "Fixed"));
		
		if (getString (key + "HAlign") != null) {
			textField.setHorizontalAlignment (getAlignment (key + "HAlign"));
		}
		
		// Passing false keeps the field's own focused input map, while the other factories replace
		// it with an empty one.
		setComponentProperties (key, textField, false);
		
		return textField;
	}
	
	/**
	 * Rows and Columns default to 10 and 20; LineWrap and WordWrap default to off because a
	 * missing boolean key reads as false.
	 */
	public JTextArea getTextArea (String key) {
		int rows = getInteger (key + "Rows", 10);
		int columns = getInteger (key + "Columns", 20);
		
		JTextArea textArea = new JTextArea (rows, columns);
		textArea.setBorder (null);
		
		textArea.setEditable (!getBoolean (key + "Fixed"));
		
		textArea.setLineWrap (getBoolean (key + "LineWrap"));
		textArea.setWrapStyleWord (getBoolean (key + "WordWrap"));
		
		setComponentProperties (key, textArea);
		
		return textArea;
	}
	
	public JEditorPane getEditorPane (String key) {
		return getEditorPane (key, "text/html");
	}
	
	/**
	 * The pane starts empty with the given content type, text/html by default, and Text then
	 * replaces its content.
	 */
	public JEditorPane getEditorPane (String key, String type) {
		JEditorPane editorPane = new JEditorPane (type, "");
		
		String text = getString (key + "Text");
		boolean opaque = getBoolean (key + "Opaque");
		
		if (text != null) {
			editorPane.setText (text);
		}
		
		editorPane.setOpaque (opaque);
		editorPane.setEditable (!getBoolean (key + "Fixed"));
		
		setComponentProperties (key, editorPane);
		
		return editorPane;
	}
	
	/**
	 * For Extent, Max, Min and Value, -1 stands for "not given", so only non-negative numbers are
	 * applied; the tick spacings must be positive.
	 */
	public JSlider getSlider (String key) {
		JSlider slider = new JSlider ();
		
		String orientation = getString (key + "Orientation");
		if (orientation != null) {
			slider.setOrientation (getOrientation (key + "Orientation"));
		}
		
		slider.setInverted (getBoolean (key + "Invert"));
		slider.setPaintTrack (!getBoolean (key + "NoTrack"));
		slider.setSnapToTicks (getBoolean (key + "Snap"));
		
		int i = getInteger (key + "Extent", -1);
		if (i >= 0) {
			slider.setExtent (i);
		}
		
		i = getInteger (key + "Max", -1);
		if (i >= 0) {
			slider.setMaximum (i);
		}
		
		i = getInteger (key + "Min", -1);
		if (i >= 0) {
			slider.setMinimum (i);
		}
		
		i = getInteger (key + "Tick", -1);
		// Giving either tick spacing also turns tick painting on.
		if (i > 0) {
			slider.setMajorTickSpacing (i);
			slider.setPaintTicks (true);
		}
		
		i = getInteger (key + "MTick", -1);
		if (i > 0) {
			slider.setMinorTickSpacing (i);
			slider.setPaintTicks (true);
		}
		
		// The value is set after the range, so it is taken within the final Min and Max.
		i = getInteger (key + "Value", -1);
		if (i >= 0) {
			slider.setValue (i);
		}
		
		getInteger (key + "Columns", 20);
		
		setComponentProperties (key, slider);
		
		return slider;
	}
	
	/**
	 * Missing keys fall back to Value 0, Max 100, Min 0 and MinInitLock 4.
	 */
	public SFSlider getSFSlider (String key) {
		int defValue = getInteger (key + "Value", 0);
		int maxValue = getInteger (key + "Max", 100);
		int minValue = getInteger (key + "Min", 0);
		String title = getString (key + "Text");
		String valueSuffix = getString (key + "DragValueSuffix");
		boolean showValueOnDrag = getBoolean (key + "DragShowValue");
		boolean dragDisabledOnOtherButtonDown = getBoolean (key + "Small");
		boolean showResetButtonAfterDragged = getBoolean (key + "LockToInitValue");
		
		SFSlider slider =
			new SFSlider (defValue, minValue, maxValue, title,
					dragDisabledOnOtherButtonDown);
		
		slider.setLockToInitialValue (showResetButtonAfterDragged);
		slider.setLockToMinIncrement (getInteger (key + "MinInitLock", 4));
		slider.setShowValueDuringDrag (showValueOnDrag);
		slider.setDragValueSuffix (valueSuffix);
		
		setComponentProperties (key, slider);
		
		return slider;
	}
	
	/**
	 * Opaque defaults to false, so a panel shows its parent's background unless the key says
	 * otherwise.
	 */
	public JPanel getPanel (String key) {
		JPanel panel = new JPanel ();
		
		panel.setOpaque (getBoolean (key + "Opaque"));
		setPanelLayout (key, panel);
		setComponentProperties (key, panel);
		
		return panel;
	}
	
	/**
	 * Every numeric key uses -1 for "not given". Layout values are matched ignoring case; any
	 * value other than none, border, box.x, box.y, card, flow or grid leaves the panel's current
	 * layout, a FlowLayout for a fresh JPanel.
	 */
	public void setPanelLayout (String key, JPanel panel) {
		int hGap = getInteger (key + "HGap", -1);
		int vGap = getInteger (key + "VGap", -1);
		int rows = getInteger (key + "Rows", -1);
		int columns = getInteger (key + "Columns", -1);
		
		String align = getString (key + "Align");
		// Becomes -1 when Align is missing; an unrecognized Align word stays at LEFT.
		int align2 = FlowLayout.LEFT;
		
		if (align == null) {
			align2 = -1;
		}
		else if (align.equalsIgnoreCase ("center")) {
			align2 = FlowLayout.CENTER;
		}
		else if (align.equalsIgnoreCase ("leading")) {
			align2 = FlowLayout.LEADING;
		}
		else if (align.equalsIgnoreCase ("left")) {
			align2 = FlowLayout.LEFT;
		}
		else if (align.equalsIgnoreCase ("right")) {
			align2 = FlowLayout.RIGHT;
		}
		else if (align.equalsIgnoreCase ("trailing")) {
			align2 = FlowLayout.TRAILING;
		}
		
		String layout = getString (key + "Layout");
		
		// none removes the layout manager, so children are placed only by their own Loc and Size.
		if (layout.equalsIgnoreCase ("none")) {
			panel.setLayout (null);
		}
		else if (layout.equalsIgnoreCase ("border")) {
			// Border and card layouts use the gaps only when both are given; otherwise the
			// no-argument constructor is used.
			if (hGap >= 0 && vGap >= 0) {
				panel.setLayout (new BorderLayout (hGap, vGap));
			}
			else {
				panel.setLayout (new BorderLayout ());
			}
		}
		else if (layout.equalsIgnoreCase ("box.x")) {
			panel.setLayout (new BoxLayout (panel, BoxLayout.X_AXIS));
		}
		else if (layout.equalsIgnoreCase ("box.y")) {
			panel.setLayout (new BoxLayout (panel, BoxLayout.Y_AXIS));
		}
		else if (layout.equalsIgnoreCase ("card")) {
			if (hGap >= 0 && vGap >= 0) {
				panel.setLayout (new CardLayout (hGap, vGap));
			}
			else {
				panel.setLayout (new CardLayout ());
			}
		}
		else if (layout.equalsIgnoreCase ("flow")) {
			// Without Align the default FlowLayout is used and any gaps are ignored; with Align,
			// the gaps are applied only when both are given.
			if (align == null) {
				panel.setLayout (new FlowLayout ());
			}
			else if (hGap >= 0 && vGap >= 0) {
				panel.setLayout (new FlowLayout (align2, hGap, vGap));
			}
			else {
				panel.setLayout (new FlowLayout (align2));
			}
		}
		else if (layout.equalsIgnoreCase ("grid")) {
			// For example Rows 2, Columns 3, HGap 5 and no VGap give GridLayout(2, 3, 5, 0).
			if (rows >= 0 || columns >= 0) {
				if (hGap >= 0 || vGap >= 0) {
					// a gap left undefined (-1) is GridLayout's default, 0
					panel.setLayout (new GridLayout (rows, columns, Math.max (hGap, 0), Math.max (vGap, 0)));
				}
				else {
					panel.setLayout (new GridLayout (rows, columns));
				}
			}
			else {
				panel.setLayout (new GridLayout ());
			}
		}
	}
	
	/**
	 * Uses the empty-input-map form, as every factory but getTextField does.
	 */
	public void setComponentProperties (String key, JComponent component) {
		setComponentProperties (key, component, true);
	}
	
	/**
	 * Applies the suffixes common to all widgets: Loc, Size, Tip, FColor, BColor and Font; each is
	 * set only when its key yields a value.
	 */
	public void setComponentProperties (
			String key, JComponent component, boolean setEmptyInputMap) {
		Point point = getPoint (key + "Loc");
		if (point != null) {
			component.setLocation (point);
		}
		
		Dimension dimension = getDimension (key + "Size");
		if (dimension != null) {
			component.setSize (dimension);
		}
		
		String tooltip = getString (key + "Tip");
		if (tooltip != null) {
			component.setToolTipText (tooltip);
		}
		
		Color color = getColor (key + "FColor");
		if (color != null) {
			component.setForeground (color);
		}
		
		color = getColor (key + "BColor");
		if (color != null) {
			component.setBackground (color);
		}
		
		if (_globalFont != null) {
			component.setFont (_globalFont);
		}
		
		Font font = getFont (key + "Font");
		if (font != null) {
			component.setFont (font);
		}
		
		if (setEmptyInputMap) {
			// A fresh empty map replaces the component's WHEN_FOCUSED bindings, so keys typed
			// while it has focus find no binding there.
			component.setInputMap (JComponent.WHEN_FOCUSED, new InputMap ());
		}
	}
	
	/**
	 * Created lazily once, with the bundle's locale, so numbers and dates format for that locale.
	 */
	private MessageFormat getFormatter () {
		if (_formatter == null)
	     {
		      _formatter = new MessageFormat("");
	       _formatter.setLocale(getLocale());
	      }
     return _formatter;
	}
	
	/**
	 * The pattern uses MessageFormat syntax: "{0} of {1}" with arguments "3" and "5" gives "3 of
	 * 5".
	 */
	public String formatMessage(String message, String[] arguments)
	{
	      MessageFormat form = getFormatter();
		  form.applyPattern(message);
		  return form.format(arguments);
	}
	
}
