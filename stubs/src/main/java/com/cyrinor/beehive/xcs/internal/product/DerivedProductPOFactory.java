/* Stand-in of the host's factory of derived products: its objects are the derived products that ProductMgr
   keeps (see ProductPOFactory). */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;

public class DerivedProductPOFactory extends ORMObjectFactory
{
    public DerivedProductPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public ORMObjectCollection getAllObjects()
    {
        ORMObjectCollection result = new ORMObjectCollection();
        for (Product product : NamingMgr.getManager(ProductMgr.class).getProducts())
        {
            if (product instanceof DerivedProductPO)
            {
                result.add(product);
            }
        }
        return result;
    }

    /** The derived product of the key, or null if it is no derived product of that domain. */
    public DerivedProductPO getObjectByPrimaryKey(DerivedProductPOKey key)
    {
        Product product = NamingMgr.getManager(ProductMgr.class).resolveProductFromID(key.getProductID(), key.getDomainID());
        return product instanceof DerivedProductPO ? (DerivedProductPO)product : null;
    }
}
