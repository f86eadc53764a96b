/*
 * Callback that receives the receiver and the object that was edited.
 */
package com.softsynth.jsyn.view11x;

public interface EditListener
{
	public void objectEdited( Object receiver, Object object);
}
