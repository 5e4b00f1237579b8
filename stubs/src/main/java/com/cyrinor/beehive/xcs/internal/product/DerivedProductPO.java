/* Stand-in of the host's persistent derived product: a product of a domain derived from a base product of
   another (see ProductViewImpl, as which ProductMgr makes it); the values it holds itself (online flag, validity
   period, availability status) can be handed back to the base product. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Map;

public abstract class DerivedProductPO extends Product
{
    protected DerivedProductPO(String uuid, String sku, Domain domain, Product baseProduct)
    {
        super(uuid, sku, domain, baseProduct);
    }

    public String getBaseProductID()
    {
        return getBaseProduct().getUUID();
    }

    /** The product's columns and the UUID of its base product. */
    @Override
    public Map<String, Object> getAttributeValueMap()
    {
        Map<String, Object> values = super.getAttributeValueMap();
        values.put("baseProductID", getBaseProductID());
        return values;
    }

    public void setOnlineFlagNull(boolean flag)
    {
        if (flag)
        {
            setOnline(getBaseProduct().isOnline());
        }
    }

    public void setValidFromNull(boolean flag)
    {
        if (flag)
        {
            setValidFrom(null);
        }
    }

    public void setValidToNull(boolean flag)
    {
        if (flag)
        {
            setValidTo(null);
        }
    }
}
