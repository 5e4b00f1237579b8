/* Stand-in of the host's factory of catalog categories in the in-memory ORM. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class CatalogCategoryPOFactory extends Factory
{
    public CatalogCategoryPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
        CatalogCategoryPO.nameAttribute = cd.getAttributeDescription("name");
    }

    public CatalogCategoryPO create(String name, Domain domain)
    {
        CatalogCategoryPO category = (CatalogCategoryPO)getEngine().getPersistenceManager()
                        .createObject(new CatalogCategoryPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        category.setAttributeValue(CatalogCategoryPO.nameAttribute, name);
        category.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getDomainID());
        return category;
    }
}
