/* Stand-in of the host's core model (EMF): orders nameable, referenceable elements by their display name in
   a locale (falling back to the value of another locale, then to the name), then by qualified name. */
package com.cyrinor.beehive.emf.core.util;

import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.ReferenceableElement;

import java.util.Comparator;

public final class NameableAndReferanceableElementCompositionComparator
{
    private NameableAndReferanceableElementCompositionComparator()
    {
    }

    /** The order of {@link NameableAndReferenceableElementComparator#withLocaleFallback(String)}. */
    public static <T extends NameableElement & ReferenceableElement> Comparator<T> withLocaleFallback(String localeID)
    {
        return NameableAndReferenceableElementComparator.withLocaleFallback(localeID);
    }
}
