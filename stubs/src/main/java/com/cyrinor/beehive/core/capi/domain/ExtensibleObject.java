/* Stand-in of the host server's extensible object: a persistent object with named, optionally localized,
   custom attributes. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Iterator;

public interface ExtensibleObject extends PersistentObject
{
    String getString(String name);

    String getLocalizedString(String name, LocaleInformation locale);

    void putLocalizedString(String name, String value, LocaleInformation locale);

    Iterator<AttributeValue> createAttributeValuesIterator();

    Iterator<AttributeValue> createAttributeValuesIterator(String name);

    void removeAttribute(String name);

    void removeLocalizedAttribute(String name, LocaleInformation locale);

    /** Sets the custom attribute value of the value's name and locale to the value's value. */
    void putAttributeValue(AttributeValue value);

    java.util.Date getLastModified();
}
