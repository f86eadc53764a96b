/*
 * Marker interface that reuses the view102 Tweakable contract under this package.
 */
package com.softsynth.jsyn.view11x;

public interface Tweakable extends com.softsynth.jsyn.view102.Tweakable
{
}
