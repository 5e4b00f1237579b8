package com.cyrinor.component.marketing.internal.abtest;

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
import java.util.Date;
import java.util.Enumeration;

/**
 * Factory for ABTestPO.
 * 
 * @see com.cyrinor.component.marketing.internal.abtest.ABTestPO
 */
public class ABTestPOFactory extends Factory
{
    /**
     * Factory name constant.
     */
    static public final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.abtest.ABTestPO";

    /**
     * Constructor.
     * 
     * @param anEngine
     *            an ORM engine reference.
     * @param aClassDescription
     *            a class description reference.
     */
    public ABTestPOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        // The superclass must be initialized first so the engine and class description are
        // registered before any attribute descriptions are read from it.
        super(anEngine, aClassDescription);

        // initialize class properties
        ABTestPO.idAttribute = aClassDescription.getAttributeDescription("id");
        // These descriptions are static on ABTestPO, so every factory instance overwrites them;
        // accessors on ABTestPO rely on this constructor having run before any object is read or
        // written.
        ABTestPO.maxParticipantsAttribute = aClassDescription.getAttributeDescription("maxParticipants");
        ABTestPO.participantRatioAttribute = aClassDescription.getAttributeDescription("participantRatio");
        ABTestPO.startDateAttribute = aClassDescription.getAttributeDescription("startDate");
        ABTestPO.endDateAttribute = aClassDescription.getAttributeDescription("endDate");
        ABTestPO.enabledFlagAttribute = aClassDescription.getAttributeDescription("enabledFlag");
        ABTestPO.statusAttribute = aClassDescription.getAttributeDescription("status");
        ABTestPO.targetGroupIDAttribute = aClassDescription.getAttributeDescription("targetGroupID");
        ABTestPO.targetGroupDomainIDAttribute = aClassDescription.getAttributeDescription("targetGroupDomainID");
        ABTestPO.dynamicPGID_UUIDAttribute = aClassDescription.getAttributeDescription("dynamicPGID_UUID");
        ABTestPO.approverIDAttribute = aClassDescription.getAttributeDescription("approverID");
        ABTestPO.approverFirstNameAttribute = aClassDescription.getAttributeDescription("approverFirstName");
        ABTestPO.approverLastNameAttribute = aClassDescription.getAttributeDescription("approverLastName");
        ABTestPO.approvalDateAttribute = aClassDescription.getAttributeDescription("approvalDate");
        ABTestPO.approvedTestGroupUUIDAttribute = aClassDescription.getAttributeDescription("approvedTestGroupUUID");
        ABTestPO.testGroupPOsRelation = aClassDescription.getRelationDescription("testGroupPOs");
        ABTestPO.attributeValuePOsRelation = aClassDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a new persistent object by the given primary key and assigns the attributes to the new created object.
     * 
     * @param aUUID
     *            the primary key attribute value.
     * @param aDomainID
     *            the domain id attribute value.
     * @param anId
     *            the id attribute value.
     * @param aParticipantRatio
     *            the participant ratio attribute value.
     * @param startDate
     *            of the A/B test
     * @param endDate
     *            of the A/B test
     * @return the new persistent object with the given primary key.
     */
    public ABTestPO create(String aUUID, String aDomainID, String anId, double aParticipantRatio, Date startDate, Date endDate)
    {
        ABTestPOKey key = new ABTestPOKey(aUUID);

        // The persistence manager creates the object for the key; attributes are set afterwards,
        // so the object exists with only its primary key until the assignments below complete.
        ABTestPO instance = (ABTestPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // domainIDAttribute is not assigned in this constructor, so it must be populated elsewhere
        // before create is called or the domain id is written through a null description.
        instance.setAttributeValue(ABTestPO.domainIDAttribute, aDomainID);
        instance.setAttributeValue(ABTestPO.idAttribute, anId);
        // The primitive ratio is boxed because attribute values are stored as objects.
        instance.setAttributeValue(ABTestPO.participantRatioAttribute, new Double(aParticipantRatio));
        instance.setAttributeValue(ABTestPO.startDateAttribute, startDate);
        instance.setAttributeValue(ABTestPO.endDateAttribute, endDate);

        return instance;
    }

    /**
     * Create a ABTest within a domain.
     * 
     * @param aDomain
     *            the containing Domain
     * @param anId
     *            the id of the A/B test
     * @param aParticipantRatio
     *            the participant ratio
     * @param startDate
     *            of the A/B test
     * @param endDate
     *            of the A/B test
     * @return the new persistent object with a new generated primary key.
     */
    public ABTestPO create(Domain aDomain, String anId, double aParticipantRatio, Date startDate, Date endDate)
    {
        // A fresh UUID is generated for every call, so repeated calls with the same id create
        // distinct objects rather than returning an existing one.
        return create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID(), anId, aParticipantRatio, startDate, endDate);
    }

    /**
     * Removes the persistent instance identified by its key.
     * 
     * @param aKey
     *            primary key of the persistent instance.
     */
    public void remove(ABTestPOKey aKey)
    {
        // Uses the non-throwing lookup so removing an absent key is a silent no-op instead of a
        // FinderException.
        ABTestPO object = getObjectByPrimaryKey(aKey);

        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds persistent object by primary key.
     * 
     * @param aKey
     *            persistent object key.
     * @return persistent object with the given primary key.
     * @exception com.cyrinor.beehive.core.capi.common.FinderException
     *                is thrown if the object with the given key cannot be found.
     */
    public ABTestPO findByPrimaryKey(ABTestPOKey aKey) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this variant throws FinderException when no object exists.
        return (ABTestPO) super.findByPrimaryKeyObject(aKey);
    }

    /**
     * Get persistent object by primary key.
     * 
     * @param aKey
     *            persistent object key.
     * @return persistent object with the given primary key.
     */
    public ABTestPO getObjectByPrimaryKey(ABTestPOKey aKey)
    {
        // Returns null when no object matches, which callers such as remove depend on.
        return (ABTestPO) super.getObjectByPrimaryKeyObject(aKey);
    }

    /**
     * Returns the object identified by the alternate key of this object.
     * 
     * @param anAlternateKey
     *            alternate key.
     * @return the found object.
     */
    public ABTestPO getObjectByAlternateKey(ABTestPOAlternateKey anAlternateKey)
    {
        return (ABTestPO) super.getObjectByAlternateKeyObject(anAlternateKey);
    }

    /**
     * Returns the object identified by the alternate key of this object.
     * 
     * @param anAlternateKey
     *            the alternate key.
     * @param aFindMode
     *            the find mode.
     * @return the found object.
     */
    public ABTestPO getObjectByAlternateKey(ABTestPOAlternateKey anAlternateKey, FindMode aFindMode)
    {
        return (ABTestPO) super.getObjectByAlternateKeyObject(anAlternateKey, aFindMode);
    }

    /**
     * Finds persistent object by primary key.
     * 
     * @param aKey
     *            persistent object key.
     * @param aFindMode
     *            find mode.
     * @return persistent object with the given primary key.
     * @exception com.cyrinor.beehive.core.capi.common.FinderException
     *                is thrown if the object with the given key cannot be found.
     */
    public ABTestPO findByPrimaryKey(ABTestPOKey aKey, FindMode aFindMode) throws FinderException
    {
        return (ABTestPO) super.findByPrimaryKeyObject(aKey, aFindMode);
    }

    /**
     * Get persistent object by primary key.
     * 
     * @param aKey
     *            persistent object key.
     * @param aFindMode
     *            find mode.
     * @return persistent object with the given primary key.
     */
    public ABTestPO getObjectByPrimaryKey(ABTestPOKey aKey, FindMode aFindMode)
    {
        return (ABTestPO) super.getObjectByPrimaryKeyObject(aKey, aFindMode);
    }

    /**
     * Returns an enumeration of stored objects with the specified domain id.
     * 
     * @param aValue
     *            the domain id.
     * @return the enumeration.
     */
    public Enumeration findByDomainID(String aValue)
    {
        // The enumeration is built over the collection fetched at call time, so later changes to
        // stored objects are not reflected.
        return Collections.enumeration(getObjectsByDomainID(aValue));
    }

    /**
     * Returns a collection of stored objects with the specified domain id.
     * 
     * @param aValue
     *            the domain id.
     * @return the collection.
     */
    public ORMObjectCollection getObjectsByDomainID(String aValue)
    {
        // Looks up by the domainID attribute using the engine default cache mode; the overload
        // below lets callers choose the cache mode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aValue, ABTestPO.domainIDAttribute,
                        getClassDescription());
    }

    /**
     * Returns a collection of stored objects with the specified domain id.
     * 
     * @param aValue
     *            the domain id.
     * @param aCacheMode
     *            the cache mode.
     * @return the collection.
     */
    public ORMObjectCollection getObjectsByDomainID(String aValue, CacheMode aCacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(aValue, ABTestPO.domainIDAttribute,
                        getClassDescription(), aCacheMode);
    }
}
