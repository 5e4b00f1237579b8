/* Stand-in of the host's localized attribute of a business object: a named value per locale. */
package com.cyrinor.beehive.businessobject.capi;

public interface BusinessObjectLocalizedAttribute<T>
{
    String getName();
}
