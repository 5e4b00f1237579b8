/* Stand-in of the host's persistent product link (see ProductLink): attributes domainID, typeCode, sourceID,
   targetID and position. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.xcs.capi.product.ProductLink;

public class ProductLinkPO extends ProductLink
{
    public ProductLinkPO(ORMObjectFactory factory, ProductLinkPOKey key)
    {
        super(factory, key);
    }

    /** The (base) product that the link leads to. */
    public ProductPO getTargetProductPO()
    {
        return NamingMgr.getInstance().<ProductPOFactory> lookupFactory(ProductPO.class).getObjectByPrimaryKey(new ProductPOKey(getTargetID()));
    }
}
