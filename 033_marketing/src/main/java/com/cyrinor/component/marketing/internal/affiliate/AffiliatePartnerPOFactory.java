package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * The factory for creating new {@link AffiliatePartnerPO} instances.
 *
 * @generated
 */
@SuppressWarnings("unchecked")
public  class AffiliatePartnerPOFactory extends Factory
{

    /**
     * The factory name for this object.
     * Automatically generated.
     *
     * @generated
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.affiliate.AffiliatePartnerPO";

    /**
     * The constructor is needed for the Factory class. Instances of the
     * BOs are created using this Factory. The constructor need be marked
     * as public.
     *
     * @generated
     */
    public AffiliatePartnerPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        AffiliatePartnerPO.idAttribute = classDescription.getAttributeDescription("id");
        AffiliatePartnerPO.partnerUserIDAttribute = classDescription.getAttributeDescription("partnerUserID");
        AffiliatePartnerPO.partnerUserGroupIDAttribute = classDescription.getAttributeDescription("partnerUserGroupID");
        AffiliatePartnerPO.profileIDAttribute = classDescription.getAttributeDescription("profileID");
        AffiliatePartnerPO.addressIDAttribute = classDescription.getAttributeDescription("addressID");
        AffiliatePartnerPO.creationDateAttribute = classDescription.getAttributeDescription("creationDate");
        AffiliatePartnerPO.programPOsRelation = classDescription.getRelationDescription("programPOs");
        AffiliatePartnerPO.sessionPOsRelation = classDescription.getRelationDescription("sessionPOs");
        AffiliatePartnerPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a new AffiliatePartnerPO instance using the given unique ID.
     *
     * @param UUID The unique identifier, e.g. UUIDMgr.getInstance().createUUIDString()
     * @param domainID The domain ID of the newly created object.
     *
     * @generated
     */
    public AffiliatePartnerPO create(java.lang.String UUID, java.lang.String domainID, java.lang.String id)
    {
        AffiliatePartnerPOKey key = new AffiliatePartnerPOKey(UUID);
        AffiliatePartnerPO instance = (AffiliatePartnerPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(AffiliatePartnerPO.domainIDAttribute, domainID);
        instance.setAttributeValue(AffiliatePartnerPO.idAttribute, id);
        return instance;
    }

    /**
     * Creates a new AffiliatePartnerPO instance using a generated unique ID.
     *
     * @generated
     */
    public AffiliatePartnerPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, java.lang.String id)
    {
        return this.create(com.cyrinor.beehive.core.capi.util.UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id);
    }

    /**
     * Removes the object that matches the given primary key.
     *
     * @generated
     */
    public void remove(AffiliatePartnerPOKey key)
    {
        AffiliatePartnerPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds the objects with the given primary key.
     *
     * @param key the primary key to search for.
     *
     * @generated
     */
    public AffiliatePartnerPO findByPrimaryKey(AffiliatePartnerPOKey key)
                                            throws FinderException
    {
        return (AffiliatePartnerPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns the object with the given primary key.
     *
     * This method returns null if an object can not be found.
     *
     * @param key the primary key to search for.
     *
     * @generated
     */
    public AffiliatePartnerPO getObjectByPrimaryKey(AffiliatePartnerPOKey key)
    {
        return (AffiliatePartnerPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds the objects with the given primary key.
     * FindMode controls from where the object is searched:
     * from DATABASE or LOCAL.
     *
     * @param key the primary key to search for.
     * @param mode defines where to search the object: in local cache or in database.
     *
     * @generated
     */
    public AffiliatePartnerPO findByPrimaryKey(AffiliatePartnerPOKey key, FindMode mode)
                                            throws FinderException
    {
        return (AffiliatePartnerPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns the object with the given primary key.
     * FindMode controls from where the object is searched:
     * from DATABASE or LOCAL.
     *
     * This method returns null if an object can not be found.
     *
     * @param key the primary key to search for.
     * @param mode defines where to search the object: in local cache or in database.
     *
     * @generated
     */
    public AffiliatePartnerPO getObjectByPrimaryKey(AffiliatePartnerPOKey key, FindMode mode)
    {
        return (AffiliatePartnerPO) super.getObjectByPrimaryKeyObject(key, mode);
    }


    /**
     * Returns the objects as an enumeration.
     *
     * @generated
     */
    public Enumeration findByDomainID(java.lang.String value)
    {
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Returns a collection of the objects for the given attribute <code>domainID</code>.
     *
     * @generated
     */
    public ORMObjectCollection getObjectsByDomainID(java.lang.String value)
    {
        return  getEngine().getPersistenceManager().getObjectsByAttribute(value, AffiliatePartnerPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Returns a collection of the objects for the given attribute <code>domainID</code>.
     *
     * @generated
     */
    public ORMObjectCollection getObjectsByDomainID(java.lang.String value, com.cyrinor.beehive.orm.capi.common.CacheMode cacheMode)
    {
        return  getEngine().getPersistenceManager().getObjectsByAttribute(value, AffiliatePartnerPO.domainIDAttribute, getClassDescription(), cacheMode);
    }


    /**
     * Returns the objects as an enumeration.
     *
     * @generated
     */
    public Enumeration findById(java.lang.String value)
    {
        return Collections.enumeration(getObjectsById(value));
    }

    /**
     * Returns a collection of the objects for the given attribute <code>id</code>.
     *
     * @generated
     */
    public ORMObjectCollection getObjectsById(java.lang.String value)
    {
        return  getEngine().getPersistenceManager().getObjectsByAttribute(value, AffiliatePartnerPO.idAttribute, getClassDescription());
    }

    /**
     * Returns a collection of the objects for the given attribute <code>id</code>.
     *
     * @generated
     */
    public ORMObjectCollection getObjectsById(java.lang.String value, com.cyrinor.beehive.orm.capi.common.CacheMode cacheMode)
    {
        return  getEngine().getPersistenceManager().getObjectsByAttribute(value, AffiliatePartnerPO.idAttribute, getClassDescription(), cacheMode);
    }

}
