/* Stand-in of the host's catalog category: a category of a catalog in a domain, known by its name there, with
   custom attributes; products are assigned to it (Product.addCatalogCategory). */
package com.cyrinor.beehive.xcs.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

public interface CatalogCategory extends ExtensibleObject
{
    String getName();

    /** Whether the custom attribute has values of locales. */
    boolean isAttributeLocalized(String name);

    /** The unlocalized value of the custom attribute, or null. */
    AttributeValue getAttributeValue(String name);

    AttributeValue getAttributeValue(String name, LocaleInformation locale);
}
