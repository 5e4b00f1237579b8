/* Stand-in of the host's core model (EMF): an element with a localizable description. */
package com.cyrinor.beehive.emf.core;

public interface DescribableElement extends ICoreElement
{
    LocalizableString getDescription();

    void setDescription(LocalizableString description);

    String getDocumentation();

    void setDocumentation(String documentation);
}
