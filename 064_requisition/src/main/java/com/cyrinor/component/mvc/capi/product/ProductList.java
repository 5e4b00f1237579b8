/* A list of products (such as a requisition template) of an owner, with a localized display name and
   description. */
package com.cyrinor.component.mvc.capi.product;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Iterator;

public interface ProductList
{
    String getUUID();

    /** The UUID of the list's owner. */
    String getScopeUUID();

    Iterator<ProductListItem> createItemsIterator();

    void setDisplayName(String displayName, LocaleInformation locale);

    void setDescription(String description, LocaleInformation locale);
}
