/*
 * Stand-in for JSyn's view102 CheckboxPanel (JSyn is not served by any registry). A plain Panel
 * laying out its components in the given number of rows.
 */
package com.softsynth.jsyn.view102;

import java.awt.GridLayout;
import java.awt.Panel;

public class CheckboxPanel extends Panel
{
	public CheckboxPanel( int rows )
	{
		setLayout( new GridLayout( rows, 1 ) );
	}
}
