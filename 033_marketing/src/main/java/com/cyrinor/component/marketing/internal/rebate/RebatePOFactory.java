/*
 * Creates, looks up and removes RebatePO objects through the ORM engine's persistence manager. Its
 * constructor also fills RebatePO's shared attribute and relation descriptors. It must run before
 * any RebatePO accessor reads those static fields, because they are assigned only here. New
 * objects get a key from a supplied or newly generated UUID, plus a domain ID. Lookups go by
 * primary key, or by domain ID, which returns either a collection or an Enumeration over it.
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

public class RebatePOFactory extends Factory
{
    /**
     * Holds the fully qualified name of RebatePO, the class this factory creates.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.RebatePO";

    /**
     * Looks up each descriptor by its mapped name in the class description and stores it in a
     * RebatePO static field, so all RebatePO instances share the descriptors from the most
     * recently built factory.
     */
    public RebatePOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        super(anEngine, aClassDescription);

        RebatePO.promotionUUIDAttribute = aClassDescription.getAttributeDescription("promotionUUID");
        RebatePO.currencyCodeAttribute = aClassDescription.getAttributeDescription("currencyCode");
        RebatePO.typeCodeAttribute = aClassDescription.getAttributeDescription("typeCode");
        RebatePO.positionAttribute = aClassDescription.getAttributeDescription("position");
        RebatePO.classificationTypeCodeAttribute = aClassDescription.getAttributeDescription("classificationTypeCode");
        RebatePO.conditionOverrideApplicationExclusionFlagAttribute = aClassDescription.getAttributeDescription("conditionOverrideApplicationExclusionFlag");
        RebatePO.actionOverrideApplicationExclusionFlagAttribute = aClassDescription.getAttributeDescription("actionOverrideApplicationExclusionFlag");

        RebatePO.promotionPORelation = aClassDescription.getRelationDescription("promotionPO");
        RebatePO.ruleAssignmentPORelation = aClassDescription.getRelationDescription("ruleAssignmentPO");
        RebatePO.rebateConditionPORelation = aClassDescription.getRelationDescription("rebateConditionPO");
        RebatePO.actionPOsRelation = aClassDescription.getRelationDescription("actionPOs");
        RebatePO.rebateFilterGroupAssignmentPOsRelation = aClassDescription.getRelationDescription("rebateFilterGroupAssignmentPOs");
        RebatePO.attributeValuePOsRelation = aClassDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Wraps aPrimaryKey in a RebatePOKey and has the persistence manager create the object for
     * this class description. It then stores domainID on the object and sets no other attribute.
     */
    public RebatePO create(String aPrimaryKey, String domainID)
    {
        RebatePOKey key = new RebatePOKey(aPrimaryKey);
        RebatePO anObject = (RebatePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        anObject.setAttributeValue(RebatePO.domainIDAttribute, domainID);
        return anObject;
    }

    /**
     * Uses a freshly generated UUID string as the primary key and the domain's UUID as the domain
     * ID, delegating to create(String, String).
     */
    public RebatePO create(Domain domain)
    {
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }

    /**
     * Uses the lookup that declares no FinderException and removes only when an object comes back,
     * so a null result removes nothing.
     */
    public void remove(RebatePOKey aKey)
    {
        RebatePO anObject = getObjectByPrimaryKey(aKey);
        if ( anObject != null )
        {
            anObject.remove();
        }
    }

    public RebatePO findByPrimaryKey(RebatePOKey aKey) throws FinderException
    {
        return (RebatePO)findByPrimaryKeyObject(aKey);
    }

    public RebatePO getObjectByPrimaryKey(RebatePOKey aKey)
    {
        return (RebatePO)getObjectByPrimaryKeyObject(aKey);
    }

    public RebatePO findByPrimaryKey(RebatePOKey aKey, FindMode aFindMode) throws FinderException
    {
        return (RebatePO)findByPrimaryKeyObject(aKey, aFindMode);
    }

    public RebatePO getObjectByPrimaryKey(RebatePOKey aKey, FindMode aFindMode)
    {
        return (RebatePO)getObjectByPrimaryKeyObject(aKey, aFindMode);
    }

    /**
     * Runs the same domain query as getObjectsByDomainID and returns it as an Enumeration built by
     * Collections.enumeration over the collection.
     */
    public Enumeration findByDomainID(String aValue)
    {
        return Collections.enumeration(getObjectsByDomainID(aValue));
    }

    public ORMObjectCollection getObjectsByDomainID(String aValue)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(
            aValue,
            RebatePO.domainIDAttribute,
            getClassDescription());
    }

    /**
     * Runs the same query on domainIDAttribute, passing the caller's cache mode on to the
     * persistence manager.
     */
    public ORMObjectCollection getObjectsByDomainID(String aValue, CacheMode aCacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(
            aValue,
            RebatePO.domainIDAttribute,
            getClassDescription(),
            aCacheMode);
    }
}
