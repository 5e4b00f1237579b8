/* Stand-in of the host's type of an object with custom attributes (an ExtensibleObject is one): its attribute
   values by name and locale. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Iterator;

public interface Extensible
{
    AttributeValue getAttributeValue(String name, LocaleInformation locale);

    Iterator<AttributeValue> createAttributeValuesIterator(String name);

    String getString(String name);

    String getText(String name);
}
