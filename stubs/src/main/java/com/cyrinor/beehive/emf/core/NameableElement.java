/* Stand-in of the host's core model (EMF): an element with a localizable display name. */
package com.cyrinor.beehive.emf.core;

public interface NameableElement extends ICoreElement
{
    LocalizableString getDisplayName();

    void setDisplayName(LocalizableString displayName);
}
