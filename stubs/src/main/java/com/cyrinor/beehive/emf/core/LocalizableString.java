/* Stand-in of the host's core model (EMF): a string with values per locale. */
package com.cyrinor.beehive.emf.core;

import org.eclipse.emf.common.util.EMap;

public interface LocalizableString extends ICoreElement
{
    /** The values by locale ID. */
    EMap<String, String> getValues();

    /** The value of that locale ID, or null. */
    String get(String localeID);
}
