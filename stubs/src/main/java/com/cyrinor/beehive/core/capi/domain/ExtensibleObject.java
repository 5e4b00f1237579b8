/* Stand-in of the host server's extensible object: a persistent object with named, optionally localized,
   custom attributes. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;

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

    void putString(String name, String value);

    /** The values of the multiple string attribute (none if it has none). */
    Iterator<String> getMultipleStrings(String name);

    void putMultipleStrings(String name, Iterator<String> values);

    /** Keeps a copy of the custom attribute value (under its name and locale). */
    void putAttributeValue(AttributeValue value);

    /** The amount of the custom attribute, or null. */
    default Money getMoney(String name)
    {
        Iterator<AttributeValue> values = createAttributeValuesIterator(name);
        return values.hasNext() ? (Money)values.next().getObject() : null;
    }

    /** The value of the unlocalized custom attribute, or null. */
    default Object getAttribute(String name)
    {
        Iterator<AttributeValue> values = createAttributeValuesIterator(name);
        return values.hasNext() ? values.next().getObject() : null;
    }

    default Integer getInteger(String name)
    {
        return (Integer)getAttribute(name);
    }

    default Double getDouble(String name)
    {
        Object value = getAttribute(name);
        return value == null ? null : ((Number)value).doubleValue();
    }
}
