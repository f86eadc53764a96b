package com.galdetia.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextComponent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is a singleton event queue that forwards key events to the registered key listeners,
 * except events whose source is an AWT TextComponent.<br>
 * Just install the key listeners and obtain the instance via getInstance().
 *
 */
public class GlobalKeyFilter extends EventQueue{
    /**
     * Created lazily by getInstance(); every accessor shares this one queue.
     */
    private static GlobalKeyFilter instance;
    private Vector listeners = new Vector();

    public static GlobalKeyFilter getInstance(){
        if(instance == null){
            instance = new GlobalKeyFilter();
            // Pushing puts this queue in front of the system queue, so every AWT event passes
            // through dispatchEvent below.
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(instance);
        }
        return instance;
    }

    /**
     * Listeners run before super.dispatchEvent, so they see each key event before the target
     * component handles it.
     */
    protected void dispatchEvent(final AWTEvent event) {
        if(event instanceof KeyEvent){
            // Key events from AWT text fields and areas are not forwarded to listeners, but they
            // are still dispatched normally.
            if(!(event.getSource() instanceof java.awt.TextComponent)) gotKeyEvent((KeyEvent)event);
        }
        super.dispatchEvent(event);
    }

    // PUBLIC METHODS ------------------------------------------------------------------------------

    public void addKeyListener(KeyListener listener){ listeners.addElement(listener); }
    public void removeKeyListener(KeyListener listener){ listeners.removeElement(listener); }

    // listeners that throw are removed
    private void gotKeyEvent(KeyEvent k){
        // a copy, so that removing a throwing listener skips no other
        Enumeration e = ((Vector) listeners.clone()).elements();
        KeyListener listener;
        while(e.hasMoreElements()){
            listener = (KeyListener) e.nextElement();
            try{
                switch (k.getID()){
                    case KeyEvent.KEY_PRESSED:
                            listener.keyPressed(k);
                        break;
                    case KeyEvent.KEY_RELEASED:
                            listener.keyReleased(k);
                        break;
                    case KeyEvent.KEY_TYPED:
                            listener.keyTyped(k);
                        break;
                }
            }catch (Exception e2){
                removeKeyListener(listener);
            }
        }
    }

    /**
     * True also when c is the event source itself. The source must be a Component, or the cast
     * throws.
     */
    public boolean isParentOf(Component c, KeyEvent e){   // determine if the src of the key event is the argument c or in its subcomponent hierarchy
        Component src = (Component)e.getSource();
        while(src != null){
            if(src == c) return true;
            src = src.getParent();
        }
        return false;
    }
}
