package com.alletro.util;

import com.galdetia.ui.SFSlider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.jar.JarFile;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Static access to a shared ResourceBundle singleton. Each method gets the
 * shared ResourceBundle (see get()) and delegates to the method of the same name
 * on that object. You can as well use the ResourceBundle directly.
 *
 * @see #get()
 * @see ResourceBundle
 */
public class Resources
{
   /**
    * Built lazily by get() and shared by every static method here. Each setter that changes root,
    * name or locale sets it to null so the next get() builds a fresh one. Callers still holding an
    * earlier instance keep using that object.
    */
   protected static ResourceBundle _resources = null;
   /**
    * Captured when the class loads; a later Locale.setDefault does not change it.
    */
   protected static Locale _locale = Locale.getDefault();
   /**
    * Stays null until setBundleName. The fallback name in get() is built by concatenation, so a
    * null name becomes "resources.properties.null".
    */
   protected static String _bundleName = null;
   /**
    * Applied to a bundle only when get() creates one.
    */
   protected static URL _root = null;

   /**
    * Set the root for URL resources loaded with this class. If the root changes,
    * the bundle is recreated on next use.
    *
    * @param     url             root for relative URL path resources
    */
   public static void setRoot(URL url)
   {  if ((_root == null) || (_root.equals(url) == false))
      {  _root = url;
         // While _root is null every call resets the bundle, even setRoot(null); setting an equal
         // URL again keeps it. Settings sent earlier through setJar or setGlobalFont went to the
         // discarded instance and are not repeated on the new one.
         _resources = null;
      }
   }
   /**
    * Get the root for URL resources loaded with this class. This call is equivalent
    * to <code>Resources.get().getRoot()</code>
    *
    * @return    root for relative URL path resources
    */
   public static URL getRoot()
   {  return get().getRoot();
   }

   /**
    * Set the name of the resource bundle. If the name changes, the bundle is
    * recreated with the new name on next use.
    *
    * @param     bundleName      base name of the resource bundle to use
    */
   public static void setBundleName(String bundleName)
   {  if ((_bundleName == null) || (_bundleName.equals(bundleName) == false))
      {  _bundleName = bundleName;
         // Setting the same name twice builds one bundle. While the name is null every call
         // resets.
         _resources = null;
      }
   }
   public static String getBundleName()
   {  return _bundleName;
   }

   /**
    * Set the locale for this application. If the locale changes, the bundle is
    * recreated with the new locale on next use.
    * If no locale is set, the default Java VM locale is used.
    *
    * @param     locale          locale to use for all resources
    */
   public static void setLocale(Locale locale)
   {  if ((_locale == null) || (_locale.equals(locale) == false))
      {  _locale = locale;
         // Passing null stores null and resets the bundle; while _locale is null every call
         // resets.
         _resources = null;
      }
   }
   public static Locale getLocale()
   {  return _locale;
   }

   /**
    * Sets the Jar archive to use for resources. This method is equivalent to
    * <code>Resources.get().setJar(path)</code>.
    *
    * @param     path            location of the jar archive to use
    *
    * @see #get()
    */
   public static void setJar(String path)
   {  get().setJar(path);
   }
   /**
    * Get the Jar archive used for resources.
    * This method is equivalent to <code>Resources.get().getJar()</code>.
    *
    * @return    jar archive resource
    *
    * @see #get()
    */
   public static JarFile getJar()
   {  return get().getJar();
   }

   /**
    * Get the shared ResourceBundle and return it. If the bundle does not exist yet,
    * it is created with the current bundle name and locale, falling back to the
    * name prefixed with "resources.properties." if the bundle is missing, and the
    * current root is applied if one is set.
    */
   public static ResourceBundle get()
   {  if (_resources == null)
      {
         try
         {
            // The first attempt uses the bare bundle name with the current locale.
            _resources = new ResourceBundle(_bundleName, _locale);
         }
         catch (MissingResourceException e)
         {
            // Retried with a prefix, so a name of "app" becomes "resources.properties.app". A
            // MissingResourceException here propagates; since the assignment never happened,
            // _resources stays null and the next get() tries both names again.
            _resources = new ResourceBundle("resources.properties." + _bundleName, _locale);
         }
         // Set after whichever construction succeeded, so both names receive the root.
         if (_root != null)
         {  _resources.setRoot(_root);
         }
      }
      // The same instance is returned until a setter resets it.
      return _resources;
   }

   /**
    * Set the locale and return the shared ResourceBundle.
    *
    * <p>All resources loaded with this class after this call will be in the new locale.</p>
    */
   public static ResourceBundle get(Locale locale)
   {  Resources.setLocale(locale);
      // setLocale drops the bundle only when the locale differs, so repeated calls with one locale
      // reuse it.
      return get();
   }

   /**
    * Return the specified resource as a String, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getString(key)</code> -
    * see ResourceBundle for important details.
    *
    * @param      key             resource key name
    *
    * @return     string value of the resource
    *
    * @see ResourceBundle
    */
   public static String getString(String key)
   {  return get().getString(key);
   }

   /**
    * Return the specified resource as a <code>boolean</code> value, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getBoolean(key)</code>.
    *
    * @param      key             resource key name
    *
    * @return     boolean value of the resource
    *
    * @see ResourceBundle
    */
   public static boolean getBoolean(String key)
   {  return get().getBoolean(key);
   }
   /**
    * Return the specified resource as a <code>boolean</code> value, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getBoolean(key, defaultValue)</code>.
    *
    * @param      key             resource key name
    * @param      defaultValue    default value
    *
    * @return     boolean value of the resource
    *
    * @see ResourceBundle
    */
   public static boolean getBoolean(String key, boolean defaultValue)
   {  return get().getBoolean(key, defaultValue);
   }

   /**
    * Return the specified resource as an <code>int</code> value, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getInteger(key, defaultValue)</code>.
    *
    * @param      key             resource key name
    * @param      defaultValue    default value
    *
    * @return     int value of the resource
    *
    * @see ResourceBundle
    */
   public static int getInteger(String key, int defaultValue)
   {  return get().getInteger(key, defaultValue);
   }

   /**
    * Return the specified resource as a <code>float</code> value, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getFloat(key, defaultValue)</code>.
    *
    * @param      key             resource key name
    * @param      defaultValue    default value
    *
    * @return     float value of the resource
    *
    * @see ResourceBundle
    */
   public static float getFloat(String key, float defaultValue)
   {  return get().getFloat(key, defaultValue);
   }

   /**
    * Return the specified resource as an <code>int</code> array, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getIntArray(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     array value for the resource
    *
    * @see ResourceBundle
    */
   public static int[] getIntArray(String key)
   {  return get().getIntArray(key);
   }

   /**
    * Return the specified resource as a <code>String</code> array, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getStringArray(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     array value for the resource
    *
    * @see ResourceBundle
    */
   public static String[] getStringArray(String key)
   {  return get().getStringArray(key);
   }

   /**
    * Return the specified resource as a URL value, using the current resource bundle.
    * These calls are equivalent to <code>Resources.get().getURL(key)</code> and
    * <code>Resources.get().getURL(url, key)</code>.
    *
    * @param      key             resource key name
    *
    * @return     URL value for the resource
    *
    * @see ResourceBundle
    */
   public static URL getURL(String key)
   {  return get().getURL(key);
   }
   public static URL getURL(URL url, String key)
   {  return get().getURL(url, key);
   }

   /**
    * Return the specified resource as an Icon value, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getIcon(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     Icon value of the specified resource
    *
    * @see ResourceBundle
    */
   public static Icon getIcon(String key)
   {  return get().getIcon(key);
   }

   /**
    * Return the specified resource as a <code>java.awt.Point</code> value, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getPoint(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     <code>java.awt.Point</code> value of the specified resource
    *
    * @see ResourceBundle
    */
   public static Point getPoint(String key)
   {  return get().getPoint(key);
   }

   /**
    * Return the specified resource as a <code>java.awt.Dimension</code> value, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getDimension(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     <code>java.awt.Dimension</code> value of the specified resource
    *
    * @see ResourceBundle
    */
   public static Dimension getDimension(String key)
   {  return get().getDimension(key);
   }

   /**
    * Return the specified resource as an orientation value, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getOrientation(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     integer orientation value
    *
    * @see ResourceBundle
    */
   public static int getOrientation(String key)
   {  return get().getOrientation(key);
   }

   /**
    * Return the specified resource as an alignment value, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getAlignment(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     integer alignment value
    *
    * @see ResourceBundle
    */
   public static int getAlignment(String key)
   {  return get().getAlignment(key);
   }

   /**
    * Return the specified resource as a Color value, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getColor(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     Color value for the resource - see ResourceBundle.getColor method
    *
    * @see ResourceBundle
    */
   public static Color getColor(String key)
   {  return get().getColor(key);
   }

   /**
    * Return the specified resource as a font, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getFont(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     Font value for the resource - see ResourceBundle.getFont method
    *
    * @see ResourceBundle
    */
   public static Font getFont(String key)
   {  return get().getFont(key);
   }

   /**
    * Set the global font. This call is equivalent to
    * <code>Resources.get().setGlobalFont(font)</code>.
    *
    * @param     font            font to set
    */
   public static void setGlobalFont(Font font)
   {  get().setGlobalFont(font);
   }

   /**
    * Return the global font. This call is equivalent to
    * <code>Resources.get().getGlobalFont()</code>.
    */
   public static Font getGlobalFont()
   {  return get().getGlobalFont();
   }

   /**
    * Return the specified resource as a Swing label, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getLabel(key)</code>.
    *
    * @param      key             label resource key
    *
    * @return     Swing JLabel value for the resource - see ResourceBundle.getLabel method
    *
    * @see ResourceBundle
    */
   public static JLabel getLabel(String key)
   {  return get().getLabel(key);
   }

   /**
    * Return the specified resource as a Swing button, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getButton(key,listener)</code>.
    *
    * @param      key             label resource key
    * @param      listener        listener for the button
    *
    * @return     Swing JButton value for the resource - see ResourceBundle.getButton method
    *
    * @see ResourceBundle
    */
   public static JButton getButton(String key, ActionListener listener)
   {  return get().getButton(key, listener);
   }
   /**
    * Return the specified resource as a Swing button, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getButton(key,listener,action)</code>.
    *
    * @param      key             label resource key
    * @param      listener        listener for the button
    * @param      action          this action
    *
    * @return     Swing JButton value for the resource - see ResourceBundle.getButton method
    *
    * @see ResourceBundle
    */
   public static JButton getButton(String key, ActionListener listener, String action)
   {  return get().getButton(key, listener, action);
   }

   /**
    * Return the specified resource as a Swing toggle button, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getToggleButton(key,listener)</code>.
    *
    * @param      key             label resource key
    * @param      listener        listener for the button
    *
    * @return     Swing JToggleButton value for the resource - see ResourceBundle.getToggleButton method
    *
    * @see ResourceBundle
    */
   public static JToggleButton getToggleButton(String key, ActionListener listener)
   {  return get().getToggleButton(key, listener);
   }
   /**
    * Return the specified resource as a Swing toggle button, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getToggleButton(key,listener,action)</code>.
    *
    * @param      key             label resource key
    * @param      listener        listener for the button
    * @param      action          this action
    *
    * @return     Swing JToggleButton value for the resource - see ResourceBundle.getToggleButton method
    *
    * @see ResourceBundle
    */
   public static JToggleButton getToggleButton(String key, ActionListener listener, String action)
   {  return get().getToggleButton(key, listener, action);
   }

   /**
    * Return the specified resource as a Swing CheckBox, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getCheckBox(key)</code>.
    *
    * @param      key             label resource key
    *
    * @return     Swing JCheckBox value for the resource - see ResourceBundle.getCheckBox method
    *
    * @see ResourceBundle
    */
   public static JCheckBox getCheckBox(String key)
   {  return get().getCheckBox(key);
   }

   /**
    * Return the specified resource as a Swing RadioButton, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getRadioButton(key)</code>.
    *
    * @param      key             label resource key
    *
    * @return     Swing JRadioButton value for the resource - see ResourceBundle.getRadioButton method
    *
    * @see ResourceBundle
    */
   public static JRadioButton getRadioButton(String key)
   {  return get().getRadioButton(key);
   }

   /**
    * Return the specified resource as a Swing MenuItem, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getMenuItem(key,listener,action)</code>.
    *
    * @param      key             label resource key
    * @param      listener        listener for the item
    * @param      action          this action
    *
    * @return     Swing JMenuItem value for the resource - see ResourceBundle.getMenuItem method
    *
    * @see ResourceBundle
    */
   public static JMenuItem getMenuItem(String key, ActionListener listener, String action)
   {  return get().getMenuItem(key, listener, action);
   }

   /**
    * Return the specified resource as a Swing combo box, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getComboBox(key,listener)</code>.
    *
    * @param      key             combo box resource key
    * @param      listener        listener for the combo box
    *
    * @return     Swing JComboBox value for the resource - see ResourceBundle.getComboBox method
    *
    * @see ResourceBundle
    */
   public static JComboBox getComboBox(String key, ActionListener listener)
   {  return get().getComboBox(key, listener);
   }
   /**
    * Return the specified resource as a Swing combo box, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getComboBox(key,listener)</code>.
    *
    * @param      key             combo box resource key
    * @param      listener        item listener for the combo box
    *
    * @return     Swing JComboBox value for the resource - see ResourceBundle.getComboBox method
    *
    * @see ResourceBundle
    */
   public static JComboBox getComboBox(String key, ItemListener listener)
   {  return get().getComboBox(key, listener);
   }
   /**
    * Return the specified resource as a Swing combo box, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getComboBox(key)</code>.
    *
    * @see ResourceBundle
    */
   public static JComboBox getComboBox(String key)
   {  return get().getComboBox(key);
   }

   /**
    * Return the specified resource as a Swing Tabbed Pane,
    * using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getTabbedPane(key)</code>.
    *
    * @param      key             tabbed pane resource key
    *
    * @return     Swing JTabbedPane value for the resource - see ResourceBundle.getTabbedPane method
    *
    * @see ResourceBundle
    */
   public static JTabbedPane getTabbedPane(String key)
   {  return get().getTabbedPane(key);
   }

   /**
    * Return the specified resource as a Swing text field, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getTextField(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     Swing JTextField value for the resource - see ResourceBundle.getTextField method
    *
    * @see ResourceBundle
    */
   public static JTextField getTextField(String key)
   {  return get().getTextField(key);
   }

   /**
    * Return the specified resource as a Swing Text Area, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getTextArea(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     Swing JTextArea value for the resource - see ResourceBundle.getTextArea method
    *
    * @see ResourceBundle
    */
   public static JTextArea getTextArea(String key)
   {  return get().getTextArea(key);
   }

   /**
    * Return the specified resource as a Swing Editor Pane, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getEditorPane(key)</code>.
    *
    * @param      key             resource key
    *
    * @return     Swing JEditorPane value for the resource - see ResourceBundle.getEditorPane method
    *
    * @see ResourceBundle
    */
   public static JEditorPane getEditorPane(String key)
   {  return get().getEditorPane(key);
   }
   /**
    * Return the specified resource as a Swing Editor Pane, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getEditorPane(key, contentType)</code>.
    *
    * @param      key             resource key
    * @param      contentType     content type of the editor pane
    *
    * @return     Swing JEditorPane value for the resource - see ResourceBundle.getEditorPane method
    *
    * @see ResourceBundle
    */
   public static JEditorPane getEditorPane(String key, String contentType)
   {  return get().getEditorPane(key, contentType);
   }

   /**
    * Return the specified resource as a Swing slider, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getSlider(key)</code>.
    *
    * @param      key             label resource key
    *
    * @return     Swing JSlider value for the resource - see ResourceBundle.getSlider method
    *
    * @see ResourceBundle
    */
   public static JSlider getSlider(String key)
   {  return get().getSlider(key);
   }

   /**
    * Return the specified resource as an SFSlider, using the current resource bundle.
    * This call is equivalent to <code>Resources.get().getSFSlider(key)</code>.
    *
    * @param      key             label resource key
    *
    * @return     SFSlider value for the resource - see ResourceBundle.getSFSlider method
    *
    * @see ResourceBundle
    */
   public static SFSlider getSFSlider(String key)
   {  return get().getSFSlider(key);
   }

   /**
    * Creates the bundle on first use, like every other delegating method here.
    */
   public static JPanel getPanel(String key)
   {  return get().getPanel(key);
   }

   /**
    * Set properties for a Java Swing Component using a
    * specified resource key.
    *
    * @param      obj            Component object to receive values
    * @param      key            base name of resource properties
    */
   public static void setComponentProperties(JComponent obj, String key)
   {  get().setComponentProperties(key, obj);
   }

   /**
    * Formats the message with the specified resource key and arguments.
    * This call is equivalent to <code>Resources.get().formatMessage(key, args)</code>.
    *
    * @see ResourceBundle#formatMessage(String,String[])
    *
    * @param      key            message format key
    * @param      args           list of arguments
    *
    * @return     formatted message
    */
   public static String formatMessage(String key, String[] args)
   {  return get().formatMessage(key, args);
   }

} // Resources
