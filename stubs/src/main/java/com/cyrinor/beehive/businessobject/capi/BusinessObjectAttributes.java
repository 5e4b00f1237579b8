/* Stand-in of the host's attributes of a business object (an extension of it): named values, optionally in a
   namespace, and localized ones. */
package com.cyrinor.beehive.businessobject.capi;

import java.util.Collection;

public interface BusinessObjectAttributes
{
    <T> BusinessObjectAttribute<T> createAttribute(String namespace, String name);

    <T> BusinessObjectAttribute<T> createAttribute(String name);

    <T> BusinessObjectAttribute<T> getAttribute(String namespace, String name);

    <T> BusinessObjectAttribute<T> getAttribute(String name);

    <T> BusinessObjectLocalizedAttribute<T> createLocalizedAttribute(String name);

    <T> BusinessObjectLocalizedAttribute<T> getLocalizedAttribute(String name);

    Collection<String> getAttributeNames();

    boolean isLocalized(String name);
}
