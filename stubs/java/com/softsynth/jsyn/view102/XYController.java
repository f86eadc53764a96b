/*
 * Stand-in for JSyn's view102 XYController (JSyn is not served by any registry). A plain Canvas.
 */
package com.softsynth.jsyn.view102;

import java.awt.Canvas;

public class XYController extends Canvas
{
}
