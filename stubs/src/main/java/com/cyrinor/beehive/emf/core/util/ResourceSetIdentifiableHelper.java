/* Stand-in of the host's core model (EMF): the resource set (cartridge) part of qualified names
   "<resource set>:<rest>". */
package com.cyrinor.beehive.emf.core.util;

import com.cyrinor.beehive.emf.core.ReferenceableElement;

public enum ResourceSetIdentifiableHelper
{
    INSTANCE;

    private static final String SEPARATOR = ":";

    /** The resource set of the qualified name, or null if it names none. */
    public String getResourceSetId(String qualifiedName)
    {
        int i = qualifiedName == null ? -1 : qualifiedName.indexOf(SEPARATOR);
        return i < 0 ? null : qualifiedName.substring(0, i);
    }

    /** The qualified name without its resource set. */
    public String removeResourceSetId(String qualifiedName)
    {
        return removeResourceSetId(getResourceSetId(qualifiedName), qualifiedName);
    }

    /** The qualified name without that resource set, if it starts with it. */
    public String removeResourceSetId(String resourceSetId, String qualifiedName)
    {
        if (resourceSetId != null && qualifiedName != null && qualifiedName.startsWith(resourceSetId + SEPARATOR))
        {
            return qualifiedName.substring(resourceSetId.length() + SEPARATOR.length());
        }
        return qualifiedName;
    }

    /** The resource set of the element: that of its qualified name. */
    public String getResourceSetId(ReferenceableElement element)
    {
        return getResourceSetId(element.getQualifiedName());
    }
}
