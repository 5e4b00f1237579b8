/* The factory of persistent catalogs. */
package com.cyrinor.component.mvc.internal.catalog;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.ArrayList;
import java.util.Collection;

public class CatalogPOFactory extends Factory
{
    public CatalogPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new online catalog of the repository domain, with the ID and type, whose categories are in the catalog domain. */
    public CatalogPO create(Domain domain, String id, int typeCode, Domain catalogDomain)
    {
        // The new catalog's primary key is a freshly made UUID, independent of its ID.
        CatalogPO catalog = getEngine().getPersistenceManager().createObject(
                        new CatalogPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        // The repository domain's UUID goes into domainID and the catalog domain's UUID into
        // catalogDomainID; the two are kept apart.
        catalog.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        catalog.setAttributeValue(getClassDescription().getAttributeDescription("id"), id);
        catalog.setAttributeValue(getClassDescription().getAttributeDescription("typeCode"), typeCode);
        catalog.setAttributeValue(getClassDescription().getAttributeDescription("catalogDomainID"), catalogDomain.getUUID());
        // Only online is set besides the keys and type. Status then reads 0, position is null,
        // there is no maintenance time and the catalog is no proxy.
        catalog.setAttributeValue(getClassDescription().getAttributeDescription("online"), Boolean.TRUE);
        return catalog;
    }

    public CatalogPO getObjectByPrimaryKey(CatalogPOKey key)
    {
        // Typed wrapper around the untyped lookup.
        return getObjectByPrimaryKeyObject(key);
    }

    /**
     * The alternate key pairs the repository domain with the catalog domain.
     */
    public CatalogPO getObjectByAlternateKey(CatalogPOAlternateKey key)
    {
        return getObjectByAlternateKeyObject(key);
    }

    /** The catalogs that the repository domain of that UUID holds. */
    public Collection<CatalogPO> getObjectsByDomainID(String domainID)
    {
        Collection<CatalogPO> result = new ArrayList<>();
        // Matches the domainID attribute, the repository domain, not catalogDomainID; the result
        // is a new list filled from the query.
        for (Object catalog : getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ExtensibleObjectPO.domainIDAttribute,
                        getClassDescription()))
        {
            result.add((CatalogPO)catalog);
        }
        return result;
    }
}
