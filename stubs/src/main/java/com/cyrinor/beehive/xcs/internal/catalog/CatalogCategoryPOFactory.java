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

    /** A new category of the domain, without a name (see CatalogCategoryPO.init). */
    public CatalogCategoryPO create(Domain domain)
    {
        CatalogCategoryPO category = (CatalogCategoryPO)getEngine().getPersistenceManager()
                        .createObject(new CatalogCategoryPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        category.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getDomainID());
        return category;
    }

    public CatalogCategoryPO getObjectByPrimaryKey(CatalogCategoryPOKey key)
    {
        return getObjectByPrimaryKeyObject(key);
    }

    public CatalogCategoryPO getObjectByAlternateKey(CatalogCategoryPOAlternateKey key)
    {
        return getObjectByAlternateKeyObject(key);
    }
}
