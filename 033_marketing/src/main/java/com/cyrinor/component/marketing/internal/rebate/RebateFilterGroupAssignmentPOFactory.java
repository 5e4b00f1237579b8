/*
 * Creates, finds and removes rebate filter group assignments through the ORM engine's persistence
 * manager. The constructor must run before any RebateFilterGroupAssignmentPO is used, because it
 * looks up the attribute and relation descriptors by name and stores them in that class's static
 * fields. Objects are keyed by a single UUID string. The two create overloads differ only in
 * whether the caller supplies the UUID and domain ID, or the factory generates a UUID and takes
 * the ID from a Domain.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for <code>RebateFilterGroupAssignmentPO</code> objects.
 */
public class RebateFilterGroupAssignmentPOFactory extends Factory
{

    /**
     * Same as the fully qualified name of RebateFilterGroupAssignmentPO, which its getFactoryName
     * returns.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPO";

    public RebateFilterGroupAssignmentPOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        super(engine, classDescription);

        // These names must match the entries of the ORM class description. The descriptors are
        // stored statically, so constructing the factory again replaces them for all instances.
        RebateFilterGroupAssignmentPO.rebateIDAttribute = classDescription.getAttributeDescription("rebateID");
        RebateFilterGroupAssignmentPO.rebateFilterGroupIDAttribute = classDescription.getAttributeDescription("rebateFilterGroupID");
        RebateFilterGroupAssignmentPO.rebateConditionIDAttribute = classDescription.getAttributeDescription("rebateConditionID");
        RebateFilterGroupAssignmentPO.rebateActionIDAttribute = classDescription.getAttributeDescription("rebateActionID");
        RebateFilterGroupAssignmentPO.rebatePORelation = classDescription.getRelationDescription("rebatePO");
        RebateFilterGroupAssignmentPO.conditionPORelation = classDescription.getRelationDescription("conditionPO");
        RebateFilterGroupAssignmentPO.actionPORelation = classDescription.getRelationDescription("actionPO");
        RebateFilterGroupAssignmentPO.filterGroupPORelation = classDescription.getRelationDescription("filterGroupPO");
    }

    public RebateFilterGroupAssignmentPO create(final String UUID, final String domainID, RebateFilterGroupPO filterGroupPO, RebatePO rebatePO)
    {
        final RebateFilterGroupAssignmentPOKey key = new RebateFilterGroupAssignmentPOKey(UUID);

        // The persistence manager builds the instance from the key and class description. Domain,
        // rebate and filter group are then set on it, while the condition and action relations are
        // left unset.
        final RebateFilterGroupAssignmentPO instance = (RebateFilterGroupAssignmentPO) getEngine().getPersistenceManager().createObject(key,
                        getClassDescription());
        instance.setAttributeValue(RebateFilterGroupAssignmentPO.domainIDAttribute, domainID);
        instance.setRelatedObject(RebateFilterGroupAssignmentPO.rebatePORelation, rebatePO);
        instance.setRelatedObject(RebateFilterGroupAssignmentPO.filterGroupPORelation, filterGroupPO);

        return instance;
    }

    public RebateFilterGroupAssignmentPO create(final Domain domain, final RebateFilterGroupPO filterGroupPO, RebatePO rebatePO)
    {
        // Generates a new UUID on every call, so two calls with the same domain, filter group and
        // rebate yield two separate assignments; nothing here checks for an existing pair.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), filterGroupPO, rebatePO);
    }

    public void remove(final RebateFilterGroupAssignmentPOKey key)
    {
        // This lookup returns null rather than throwing FinderException, so a key with no stored
        // object makes remove do nothing.
        final RebateFilterGroupAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Throwing variant that declares FinderException, unlike getObjectByPrimaryKey, whose callers
     * check for null.
     */
    public RebateFilterGroupAssignmentPO findByPrimaryKey(RebateFilterGroupAssignmentPOKey key) throws FinderException
    {
        return (RebateFilterGroupAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    public RebateFilterGroupAssignmentPO getObjectByPrimaryKey(RebateFilterGroupAssignmentPOKey key)
    {
        return (RebateFilterGroupAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }

    public RebateFilterGroupAssignmentPO findByPrimaryKey(RebateFilterGroupAssignmentPOKey key, FindMode findMode) throws FinderException
    {
        return (RebateFilterGroupAssignmentPO) super.findByPrimaryKeyObject(key, findMode);
    }

    public RebateFilterGroupAssignmentPO getObjectByPrimaryKey(RebateFilterGroupAssignmentPOKey key, FindMode findMode)
    {
        return (RebateFilterGroupAssignmentPO) super.getObjectByPrimaryKeyObject(key, findMode);
    }

    public Enumeration findByDomainID(String value)
    {
        // Wraps the result of getObjectsByDomainID in an untyped Enumeration.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, RebateFilterGroupAssignmentPO.domainIDAttribute,
                        getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, RebateFilterGroupAssignmentPO.domainIDAttribute,
                        getClassDescription(), cacheMode);
    }

}
