/*
 * Passes the row count unchanged to the view102 CheckboxPanel it extends.
 */
package com.softsynth.jsyn.view11x;

public class CheckboxPanel extends com.softsynth.jsyn.view102.CheckboxPanel
{
	public CheckboxPanel( int rows )
	{
		super( rows );
	}
}
