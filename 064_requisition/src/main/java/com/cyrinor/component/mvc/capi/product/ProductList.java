/* A list of products (such as a requisition template) of an owner, with a localized display name and
   description. A quote's list also has a state, a flag that it was modified and its custom attributes (such
   as its purchase currency); its independent items are those that depend on no other item. */
package com.cyrinor.component.mvc.capi.product;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Iterator;

/**
 * Implemented by ProductListPO, where an unset state reads as 0.
 */
public interface ProductList extends ExtensibleObject
{
    String getUUID();

    /** The UUID of the list's owner. */
    String getScopeUUID();

    Iterator<ProductListItem> createItemsIterator();

    void setDisplayName(String displayName, LocaleInformation locale);

    void setDescription(String description, LocaleInformation locale);

    int getState();

    void setState(int state);

    void setModified(boolean modified);

    /**
     * Leaves out every item that names a parent item. Dependent items are reached through their
     * parent's createDependentListItemsIterator.
     */
    Iterator<ProductListItem> createIndependentItemsIterator();
}
