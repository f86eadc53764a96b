/*
 * Exposes the view102 XYController in this package, adding no behaviour.
 */
package com.softsynth.jsyn.view11x;

public class XYController extends com.softsynth.jsyn.view102.XYController
{
}
