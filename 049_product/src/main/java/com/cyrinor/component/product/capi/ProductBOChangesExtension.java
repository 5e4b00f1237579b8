package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

import java.util.Iterator;

/**
 * The changes of a derived product against its base product, as the changes providers describe them.
 */
public interface ProductBOChangesExtension extends BusinessObjectExtension<ProductBO>
{
    /**
     * Discards the changes (IDs "&lt;group&gt;|&lt;change&gt;" of the changes descriptors): the derived product reads
     * the base product's values again.
     */
    void removeChanges(Iterator<String> changes);
}
