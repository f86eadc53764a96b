/*
 * Stand-in for JSyn's view102 Tweakable (JSyn is not served by any registry). Empty.
 */
package com.softsynth.jsyn.view102;

public interface Tweakable
{
}
