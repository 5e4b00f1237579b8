package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory for creating new {@link AffiliatePartnerPOAttributeValuePO} instances.
 *
 * @generated
 */
@SuppressWarnings("unchecked")
public  class AffiliatePartnerPOAttributeValuePOFactory extends Factory
{

    /**
     * The factory name for this object.
     * Automatically generated.
     *
     * @generated
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.affiliate.AffiliatePartnerPOAttributeValuePO";

    /**
     * The constructor is needed for the Factory class. Instances of the
     * BOs are created using this Factory. The constructor need be marked
     * as public.
     *
     * @generated
     */
    public AffiliatePartnerPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        AffiliatePartnerPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Creates a new AffiliatePartnerPOAttributeValuePO instance.
     *
     * @param name The name of the attribute
     * @param localeID The name of the locale. <code>null</code> indicates that the value is not localizable.
     * @param type The type of the attribute value
     *
     * @generated
     */
    public AffiliatePartnerPOAttributeValuePO create(java.lang.String name,
                                                     java.lang.String localeID,
                                                     int type,
                                                     com.cyrinor.component.marketing.internal.affiliate.AffiliatePartnerPO owner)
    {
        String ownerID = owner.getUUID();
        AffiliatePartnerPOAttributeValuePOKey key = new AffiliatePartnerPOAttributeValuePOKey(ownerID, name, localeID);
        AffiliatePartnerPOAttributeValuePO instance = (AffiliatePartnerPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(AffiliatePartnerPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(AffiliatePartnerPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * Removes the object that matches the given primary key.
     *
     * @generated
     */
    public void remove(AffiliatePartnerPOAttributeValuePOKey key)
    {
        AffiliatePartnerPOAttributeValuePO object = getObjectByPrimaryKey(key);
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
    public AffiliatePartnerPOAttributeValuePO findByPrimaryKey(AffiliatePartnerPOAttributeValuePOKey key)
                                            throws FinderException
    {
        return (AffiliatePartnerPOAttributeValuePO) super.findByPrimaryKeyObject(key);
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
    public AffiliatePartnerPOAttributeValuePO getObjectByPrimaryKey(AffiliatePartnerPOAttributeValuePOKey key)
    {
        return (AffiliatePartnerPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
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
    public AffiliatePartnerPOAttributeValuePO findByPrimaryKey(AffiliatePartnerPOAttributeValuePOKey key, FindMode mode)
                                            throws FinderException
    {
        return (AffiliatePartnerPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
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
    public AffiliatePartnerPOAttributeValuePO getObjectByPrimaryKey(AffiliatePartnerPOAttributeValuePOKey key, FindMode mode)
    {
        return (AffiliatePartnerPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }



}
