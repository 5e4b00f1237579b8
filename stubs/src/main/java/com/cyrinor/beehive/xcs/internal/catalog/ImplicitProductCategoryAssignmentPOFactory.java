/* Stand-in of the host's factory of implicit product category assignments in the in-memory ORM. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ImplicitProductCategoryAssignmentPOFactory extends Factory
{
    public ImplicitProductCategoryAssignmentPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    /** A new implicit assignment of the product of the domain to the category (their UUIDs), without a position. */
    public ImplicitProductCategoryAssignmentPO create(String categoryID, String productID, String productDomainID)
    {
        ImplicitProductCategoryAssignmentPO assignment = getEngine().getPersistenceManager()
                        .createObject(new PersistentObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        assignment.setAttributeValue(getClassDescription().getAttributeDescription("categoryID"), categoryID);
        assignment.setAttributeValue(getClassDescription().getAttributeDescription("productID"), productID);
        assignment.setAttributeValue(getClassDescription().getAttributeDescription("productDomainID"), productDomainID);
        return assignment;
    }
}
