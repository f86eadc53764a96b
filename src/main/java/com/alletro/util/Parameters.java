package com.alletro.util;

/**
 * Named string parameters of an application, as Debug.readDebugProperties reads them.
 */
public interface Parameters
{
   public boolean contains(String key);

   /**
    * Returns the value of the key, or null when it is not set.
    */
   public String get(String key);
}
