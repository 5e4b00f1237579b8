/* Stand-in of the host's factory of persistent products. */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ProductPOFactory extends Factory
{
    public ProductPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A product of the SKU in the domain, derived from the base product if its UUID is given. */
    public ProductPO create(String uuid, String sku, String domainID, String baseProductID)
    {
        ProductPO product = (ProductPO)getEngine().getPersistenceManager().createObject(new ProductPOKey(uuid), getClassDescription());
        product.setAttributeValue(getClassDescription().getAttributeDescription("SKU"), sku);
        product.setAttributeValue(getClassDescription().getAttributeDescription("domainID"), domainID);
        product.setAttributeValue(getClassDescription().getAttributeDescription("baseProductID"), baseProductID);
        return product;
    }
}
