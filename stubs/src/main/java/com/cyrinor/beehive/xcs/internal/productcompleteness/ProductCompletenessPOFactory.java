/* Stand-in of the host's factory of products' completeness. */
package com.cyrinor.beehive.xcs.internal.productcompleteness;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;

public class ProductCompletenessPOFactory extends Factory
{
    public ProductCompletenessPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    /** The completeness of the product in the domain, with the status. */
    public ProductCompletenessPO create(String domainID, int status, ProductPO product)
    {
        ProductCompletenessPO completeness = (ProductCompletenessPO)getEngine().getPersistenceManager().createObject(
                        new ProductCompletenessPOKey(product.getUUID(), domainID), getClassDescription());
        completeness.setCompletenessStatus(status);
        return completeness;
    }

    public ProductCompletenessPO getObjectByPrimaryKey(ProductCompletenessPOKey key)
    {
        return getObjectByPrimaryKeyObject(key);
    }
}
