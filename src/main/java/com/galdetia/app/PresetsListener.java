package com.galdetia.app;

import java.util.Vector;

/**
 * Told by ApplicationSupport when its documents are read anew or one is added.
 */
public interface PresetsListener
{
    public void presetsChanged( Object source, Vector docs );

    public void presetAdded( Object source, SFDocument doc );
}
