/* Stand-in of the host's factory of role assignments on catalog categories in the in-memory ORM. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class CatalogCategoryPORoleAssignmentPOFactory extends Factory
{
    public CatalogCategoryPORoleAssignmentPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    public CatalogCategoryPORoleAssignmentPO create(String userGroupID, String userGroupDomainID, String roleID, CatalogCategoryPO category)
    {
        return getEngine().getPersistenceManager().createObject(
                        new CatalogCategoryPORoleAssignmentPOKey(userGroupID, userGroupDomainID, roleID, category.getUUID()), getClassDescription());
    }

    public CatalogCategoryPORoleAssignmentPO getObjectByPrimaryKey(CatalogCategoryPORoleAssignmentPOKey key)
    {
        return getObjectByPrimaryKeyObject(key);
    }
}
