/* Stand-in of the host's provider that updates product line items from their products (the basket manager
   asks the bound one when it adds a product). */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Iterator;

public interface ProductLineItemUpdateProvider
{
    void updateProductLineItem(ProductRef productRef, ProductLineItem productLineItem)
                    throws SystemException, ProductLineItemUpdateException;

    boolean isBundle(ProductRef productRef) throws SystemException, ProductLineItemUpdateException;

    Iterator createBundledProductRefsIterator(ProductRef productRef) throws SystemException, ProductLineItemUpdateException;

    void updateBundledProductLineItem(ProductRef productBundleRef, ProductRef bundledProductRef,
                    BundledProductLineItem bundledProductLineItem) throws SystemException, ProductLineItemUpdateException;
}
