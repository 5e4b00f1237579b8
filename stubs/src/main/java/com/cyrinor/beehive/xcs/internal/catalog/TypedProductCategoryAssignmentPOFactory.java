/* Stand-in of the host's factory of typed product category assignments in the in-memory ORM. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignment;

public class TypedProductCategoryAssignmentPOFactory extends Factory
{
    public TypedProductCategoryAssignmentPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    /** A new assignment of the domain with the type code from the product to the category (their UUIDs). */
    public TypedProductCategoryAssignmentPO create(String domainID, int typeCode, String productID, String catalogCategoryID)
    {
        TypedProductCategoryAssignmentPO assignment = getEngine().getPersistenceManager()
                        .createObject(new PersistentObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        assignment.setAttributeValue(PersistentObjectPO.domainIDAttribute, domainID);
        assignment.setAttributeValue(TypedProductCategoryAssignment.typeCodeAttribute, typeCode);
        assignment.setAttributeValue(TypedProductCategoryAssignment.productIDAttribute, productID);
        assignment.setAttributeValue(TypedProductCategoryAssignment.catalogCategoryIDAttribute, catalogCategoryID);
        return assignment;
    }
}
