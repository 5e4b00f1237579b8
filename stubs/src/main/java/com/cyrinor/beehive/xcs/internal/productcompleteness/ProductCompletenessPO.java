/* Stand-in of the host's persistent completeness of a product in a domain. */
package com.cyrinor.beehive.xcs.internal.productcompleteness;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.xcs.capi.productcompleteness.ProductCompleteness;

public class ProductCompletenessPO extends ORMObject implements ProductCompleteness
{
    public ProductCompletenessPO(ORMObjectFactory factory, ProductCompletenessPOKey key)
    {
        super(factory, key);
    }

    @Override
    public int getCompletenessStatus()
    {
        Object status = getAttributeValueByName("completenessStatus");
        return status == null ? 0 : (Integer)status;
    }

    @Override
    public void setCompletenessStatus(int status)
    {
        setAttributeValue(getClassDescription().getAttributeDescription("completenessStatus"), status);
    }
}
