package com.galdetia.ui;

/**
 * Told when an SFMessageFrame is dismissed with a message, such as SFMessageFrame.MESSAGE_QUIT.
 */
public interface SFMessageListener
{
	public void handleMessage(int type);
}
