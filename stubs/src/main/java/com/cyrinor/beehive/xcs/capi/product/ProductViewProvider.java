/* Stand-in of the host's provider of product views: a product as a domain sees it (see
   ProductMgr.resolveProductFromID). */
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;

public class ProductViewProvider
{
    /** The product of that UUID as the domain of that UUID sees it: itself, or its derived product there. */
    public Product create(String productID, String domainID)
    {
        return NamingMgr.getManager(ProductMgr.class).resolveProductFromID(productID, domainID);
    }
}
