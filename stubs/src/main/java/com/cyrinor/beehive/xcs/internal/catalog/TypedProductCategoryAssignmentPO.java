/* Stand-in of the host's persistent typed product category assignment (see TypedProductCategoryAssignment):
   attributes domainID, typeCode, productID, catalogCategoryID and position. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignment;

public class TypedProductCategoryAssignmentPO extends TypedProductCategoryAssignment
{
    public TypedProductCategoryAssignmentPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }
}
