/* Stand-in of the host's return mapping of a named query to products: a query step
   `map com.cyrinor.standin.ProductIDMapper` resolves each product ID (UUID) that the query selects to the product
   of the stand-in's product manager (whose products are no persistent objects that a query could join). */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;

public class ProductIDMapper implements ObjectMapper<Object, Object>
{
    @Override
    public Object resolve(Object id)
    {
        return NamingMgr.getManager(ProductMgr.class).getProducts().stream().filter(p -> p.getUUID().equals(id))
                        .findFirst().orElse(null);
    }
}
