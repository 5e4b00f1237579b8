/*
 * Creates, finds and removes pagelet constraint entries, each keyed by a container UUID plus a
 * pagelet UUID. The constructor fills PageletConstraintPO's static attribute and relation
 * descriptions from the class description, which is looked up by the names containerUUID,
 * pageletUUID, oca, lastModified, containerPO and pageletPO. PageletConstraintMgrImpl drives
 * creation and removal through this factory.
 */
package com.cyrinor.component.pmc.internal.constraint;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

public class PageletConstraintPOFactory extends Factory
{

    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO";

    public PageletConstraintPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        PageletConstraintPO.containerUUIDAttribute = classDescription.getAttributeDescription("containerUUID");
        PageletConstraintPO.pageletUUIDAttribute = classDescription.getAttributeDescription("pageletUUID");
        PageletConstraintPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        PageletConstraintPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");
        PageletConstraintPO.containerPORelation = classDescription.getRelationDescription("containerPO");
        PageletConstraintPO.pageletPORelation = classDescription.getRelationDescription("pageletPO");

    }

    /**
     * Both UUIDs are read first to build the key, so neither argument may be null. The relations
     * to container and pagelet are then set on the new object so that getContainerPO and
     * getPageletPO resolve to them.
     */
    public PageletConstraintPO create(PageletConstraintCtnrPO containerPO, PageletPO pageletPO)
    {
        String containerUUID = containerPO.getUUID();
        String pageletUUID = pageletPO.getUUID();
        PageletConstraintPOKey key = new PageletConstraintPOKey(containerUUID, pageletUUID);
        PageletConstraintPO instance = (PageletConstraintPO)getEngine().getPersistenceManager().createObject(key,
                        getClassDescription());
        instance.setRelatedObject(PageletConstraintPO.containerPORelation, containerPO);
        instance.setRelatedObject(PageletConstraintPO.pageletPORelation, pageletPO);
        return instance;
    }

    /**
     * The null check makes removing a missing key a no-op, which PageletConstraintMgrImpl relies
     * on when it clears child templates that never had an entry.
     */
    public void remove(PageletConstraintPOKey key)
    {
        PageletConstraintPO object = getObjectByPrimaryKey(key);
        if (object != null)
            object.remove();
    }

    public PageletConstraintPO findByPrimaryKey(PageletConstraintPOKey key) throws FinderException
    {
        return (PageletConstraintPO)super.findByPrimaryKeyObject(key);
    }

    public PageletConstraintPO getObjectByPrimaryKey(PageletConstraintPOKey key)
    {
        return (PageletConstraintPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * The FindMode variants pass the mode through to the inherited lookup unchanged.
     */
    public PageletConstraintPO findByPrimaryKey(PageletConstraintPOKey key, FindMode mode) throws FinderException
    {
        return (PageletConstraintPO)super.findByPrimaryKeyObject(key, mode);
    }

    public PageletConstraintPO getObjectByPrimaryKey(PageletConstraintPOKey key, FindMode mode)
    {
        return (PageletConstraintPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

}
