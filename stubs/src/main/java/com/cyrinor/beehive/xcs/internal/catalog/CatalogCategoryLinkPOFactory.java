/* Stand-in of the host's factory of catalog category links in the in-memory ORM. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class CatalogCategoryLinkPOFactory extends Factory
{
    public CatalogCategoryLinkPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    /** A new link of the domain with the type code from the source to the target category. */
    public CatalogCategoryLinkPO create(Domain domain, int typeCode, CatalogCategoryPO source, CatalogCategoryPO target)
    {
        CatalogCategoryLinkPO link = getEngine().getPersistenceManager()
                        .createObject(new CatalogCategoryLinkPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        link.setAttributeValue(PersistentObjectPO.domainIDAttribute, domain.getUUID());
        link.setAttributeValue(CatalogCategoryLinkPO.typeCodeIntegerAttribute, typeCode);
        link.setAttributeValue(CatalogCategoryLinkPO.sourceCategoryIDAttribute, source.getUUID());
        link.setAttributeValue(CatalogCategoryLinkPO.targetCategoryIDAttribute, target.getUUID());
        return link;
    }

    /** The links that meet the plain SQL condition (see ORMObjectFactory) with these parameters. */
    @SuppressWarnings("rawtypes")
    public ORMObjectCollection getObjectsBySQLWhere(String where, Object... parameters)
    {
        return super.getObjectsBySQLWhere(where, parameters);
    }

    public void remove(CatalogCategoryLinkPOKey key)
    {
        CatalogCategoryLinkPO link = getObjectByPrimaryKeyObject(key);
        if (link != null)
        {
            link.remove();
        }
    }
}
