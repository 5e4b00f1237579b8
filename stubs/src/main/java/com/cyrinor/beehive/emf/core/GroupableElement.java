/* Stand-in of the host's core model (EMF): an element in a display group. */
package com.cyrinor.beehive.emf.core;

public interface GroupableElement extends ICoreElement
{
    LocalizableString getDisplayGroup();

    void setDisplayGroup(LocalizableString displayGroup);
}
