/*
 * Creates, looks up and removes parent pagelet placeholder objects through the ORM engine's
 * persistence manager. Unlike the assignment placeholder factory, its constructor registers no
 * descriptions, because ParentPageletPlaceholderPO only uses inherited ones. create stores the
 * domain ID and links the template and target placeholder definition; the lookup methods narrow
 * the base Factory's primary key and domain ID queries to this type. FACTORY_NAME matches the
 * class name that ParentPageletPlaceholderPO.getFactoryName returns.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.Collections;
import java.util.Enumeration;

public class ParentPageletPlaceholderPOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO";

    public ParentPageletPlaceholderPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /**
     * The persistence manager creates the object under the given UUID, then the inherited domain
     * ID attribute, template relation and target definition relation are set; no assignment is
     * linked.
     */
    public ParentPageletPlaceholderPO create(String UUID, String domainID,
    				PlaceholderDefinitionPO targetPlaceholderDefinitionPO, PageletPO templatePO)
    {
        ParentPageletPlaceholderPOKey key = new ParentPageletPlaceholderPOKey(UUID);
        ParentPageletPlaceholderPO instance = (ParentPageletPlaceholderPO) getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());
        instance.setAttributeValue(ParentPageletPlaceholderPO.domainIDAttribute, domainID);
        instance.setRelatedObject(ParentPageletPlaceholderPO.templatePORelation, templatePO);
        instance.setRelatedObject(ParentPageletPlaceholderPO.targetPlaceholderDefinitionPORelation, targetPlaceholderDefinitionPO);
        return instance;
    }

    /**
     * Generates a fresh UUID string and uses the domain's UUID as domain ID before delegating.
     */
    public ParentPageletPlaceholderPO create(Domain domain, PlaceholderDefinitionPO targetPlaceholderDefinitionPO, PageletPO templatePO)
    {
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), targetPlaceholderDefinitionPO, templatePO);
    }

    /**
     * Looks up without throwing, so an unknown key is silently ignored.
     */
    public void remove(ParentPageletPlaceholderPOKey key)
    {
        ParentPageletPlaceholderPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }



    /**
     * Declares FinderException, whereas getObjectByPrimaryKey declares none and remove checks its
     * result for null.
     */
    public ParentPageletPlaceholderPO findByPrimaryKey(ParentPageletPlaceholderPOKey primaryKey) throws FinderException
    {
        return (ParentPageletPlaceholderPO) super.findByPrimaryKeyObject(primaryKey);
    }

    public ParentPageletPlaceholderPO getObjectByPrimaryKey(ParentPageletPlaceholderPOKey primaryKey)
    {
        return (ParentPageletPlaceholderPO) super.getObjectByPrimaryKeyObject(primaryKey);
    }

    public ParentPageletPlaceholderPO findByPrimaryKey(ParentPageletPlaceholderPOKey primaryKey, FindMode findMode) throws FinderException
    {
        return (ParentPageletPlaceholderPO) super.findByPrimaryKeyObject(primaryKey, findMode);
    }

    public ParentPageletPlaceholderPO getObjectByPrimaryKey(ParentPageletPlaceholderPOKey primaryKey, FindMode findMode)
    {
        return (ParentPageletPlaceholderPO) super.getObjectByPrimaryKeyObject(primaryKey, findMode);
    }



    /**
     * Enumeration view over the collection returned by getObjectsByDomainID.
     */
    public Enumeration findByDomainID(String domainID)
    {
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * All objects of this class whose domain ID attribute equals the given string.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ParentPageletPlaceholderPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Same query with an explicit CacheMode.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ParentPageletPlaceholderPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
