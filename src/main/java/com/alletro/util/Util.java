package com.alletro.util;

import java.awt.Color;

/**
 * Helpers for the resource bundle.
 */
public class Util
{
   /**
    * Reads a colour written "r,g,b", each part 0-255, for example "255,128,0". Returns null if
    * the text is not of that form.
    */
   public static Color getColor(String value)
   {  String[] rgb = value.split(",");
      if (rgb.length != 3)
      {  return null;
      }
      try
      {  return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
            Integer.parseInt(rgb[2].trim()));
      }
      catch (IllegalArgumentException e)
      {  return null;
      }
   }
}
