/* Stand-in of the host's factory of the values that derived products hold themselves: views of the derived
   products of ProductMgr (see Product). */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;

public class DerivedProductPOFactory extends Factory
{
    public DerivedProductPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    /** The values of the derived product of the key, or null if it is no derived product of that domain. */
    public DerivedProductPO getObjectByPrimaryKey(DerivedProductPOKey key)
    {
        Product product = NamingMgr.getManager(ProductMgr.class).resolveProductFromID(key.getProductID(), key.getDomainID());
        return product == null || !product.isDerivedProduct() ? null : new DerivedProductPO(this, key, product);
    }
}
