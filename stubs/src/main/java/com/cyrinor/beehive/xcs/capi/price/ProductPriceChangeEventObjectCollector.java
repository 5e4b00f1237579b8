/* Stand-in of the host's collector of the products whose prices a change event touches, for the events of
   objects of one type. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Collection;

public interface ProductPriceChangeEventObjectCollector
{
    Collection<Product> collect(ProductPriceChangeEvent event);

    /** The name of the type (interface or class) of the changed objects that the collector handles. */
    String getObjectType();
}
