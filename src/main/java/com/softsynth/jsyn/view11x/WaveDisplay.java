/*
 * Exposes the view102 WaveDisplay in this package, adding no behaviour.
 */
package com.softsynth.jsyn.view11x;

public class WaveDisplay extends com.softsynth.jsyn.view102.WaveDisplay
{
}
