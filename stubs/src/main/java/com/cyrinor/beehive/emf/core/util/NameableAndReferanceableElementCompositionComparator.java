/* Stand-in of the host's core model (EMF): orders nameable, referenceable elements by their display name in
   a locale (falling back to the value of another locale, then to the name), then by qualified name. */
package com.cyrinor.beehive.emf.core.util;

import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.NamedElement;
import com.cyrinor.beehive.emf.core.ReferenceableElement;

import java.util.Comparator;

public final class NameableAndReferanceableElementCompositionComparator
{
    private NameableAndReferanceableElementCompositionComparator()
    {
    }

    public static <T extends NameableElement & ReferenceableElement> Comparator<T> withLocaleFallback(String localeID)
    {
        return Comparator.<T, String> comparing(e -> displayName(e, localeID), String.CASE_INSENSITIVE_ORDER)
                        .thenComparing(e -> String.valueOf(e.getQualifiedName()));
    }

    static String displayName(NameableElement element, String localeID)
    {
        LocalizableString name = element.getDisplayName();
        if (name != null)
        {
            String value = name.get(localeID);
            if (value == null && !name.getValues().isEmpty())
            {
                value = name.getValues().values().iterator().next();
            }
            if (value != null)
            {
                return value;
            }
        }
        return element instanceof NamedElement ? String.valueOf(((NamedElement)element).getName()) : "";
    }
}
