/* Stand-in of the host's persistent values that a derived product holds itself (online flag, validity
   period, availability status): a view of a derived product of ProductMgr (see Product), whose values it
   hands back to the base product. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.xcs.capi.product.Product;

public class DerivedProductPO extends ORMObject
{
    private final Product product;

    DerivedProductPO(ORMObjectFactory factory, DerivedProductPOKey key, Product product)
    {
        super(factory, key);
        this.product = product;
    }

    public void setOnlineFlagNull(boolean flag)
    {
        if (flag)
        {
            product.setOnline(product.getBaseProduct().isOnline());
        }
    }

    public void setValidFromNull(boolean flag)
    {
        if (flag)
        {
            product.setValidFrom(null);
        }
    }

    public void setValidToNull(boolean flag)
    {
        if (flag)
        {
            product.setValidTo(null);
        }
    }

    public void setAvailabilityStatusNull(boolean flag)
    {
        product.setAvailabilityStatusNull(flag);
    }
}
