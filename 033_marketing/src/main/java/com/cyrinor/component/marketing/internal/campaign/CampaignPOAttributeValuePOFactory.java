package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * This class represents the factory class for the supportive table containing the CampaignPOAttributeValuePO of
 * the class CampaignPO.
 * 
 */

public class CampaignPOAttributeValuePOFactory extends Factory
{

    /**
     * Must equal the persistent class's full name, which is what CampaignPO.getFactoryName also
     * returns for its own class.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.campaign.CampaignPOAttributeValuePO";

    /**
     * CampaignPOAttributeValuePOFactory contstructor.
     * 
     * @param anEngine
     *            The ORM engine.
     * @param aDescription
     *            The ORM class description.
     */
    public CampaignPOAttributeValuePOFactory(final ORMEngine anEngine, final ClassDescription aDescription)
    {
        super(anEngine, aDescription);

        // The static owner relation is set when the factory is constructed;
        // CampaignPOAttributeValuePO.getOwner relies on this having happened first.
        CampaignPOAttributeValuePO.ownerRelation = aDescription.getRelationDescription("owner");
    }

    /**
     * This system operation instanciates a new CampaignPOAttributeValuePO object with the given key and return it's
     * reference. The caller must handle the "included" flag.
     * 
     * @param aName
     *            The name to identify the attributeValues from parent.
     * @param aLocaleID
     *            The locle id from parent.
     * @param aType
     *            The type from parent.
     * @param anOwner
     *            The parent.
     * @return The reference of the created object.
     */
    public CampaignPOAttributeValuePO create(String aName, String aLocaleID, int aType, CampaignPO anOwner)
    {
        // The key is made from the owner's UUID, name and locale ID, so the same name may occur
        // once per locale for each campaign.
        final String ownerID = anOwner.getUUID();
        final CampaignPOAttributeValuePOKey key = new CampaignPOAttributeValuePOKey(ownerID, aName, aLocaleID);
        final CampaignPOAttributeValuePO instance =
                        (CampaignPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key,
                                                                                                     getClassDescription());

        // The type is stored as an Integer in the inherited type attribute.
        instance.setAttributeValue(CampaignPOAttributeValuePO.typeAttribute, Integer.valueOf(aType));
        // The owner link is set here, but the object is not added to the campaign's
        // attributeValuePOs relation.
        instance.setRelatedObject(CampaignPOAttributeValuePO.ownerRelation, anOwner);

        return instance;
    }

    /**
     * This system operation removes a CampaignPOAttributeValuePO object from the underlying persistence hand.
     * The caller must handle the "included" flag.
     * 
     * @param aKey
     *            The key of the object which will be removed.
     */
    public void remove(CampaignPOAttributeValuePOKey aKey)
    {
        final CampaignPOAttributeValuePO object = getObjectByPrimaryKey(aKey);

        // Removing a key that does not exist does nothing and raises no error.
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns the reference of the CampaignPOAttributeValuePO from database that has this key.
     * 
     * @param aKey
     *            The key of the object which will be searched for.
     * @return The reference of the object from database that has this key.
     * @exception FinderException
     *                Raised if the search data match more then one object in database. 0 is no exception
     */
    public CampaignPOAttributeValuePO findByPrimaryKey(CampaignPOAttributeValuePOKey aKey) throws FinderException
    {
        // Throws FinderException when the key does not resolve to exactly one object.
        return (CampaignPOAttributeValuePO)super.findByPrimaryKeyObject(aKey);
    }

    /**
     * Returns the reference if there is a CampaignPOAttributeValuePO in database which has this key.
     * Otherwise there will be returned a null, but there never will be thrown an exception.
     * 
     * @param aKey
     *            The key of the object which will be searched for.
     * @return The reference of the object from database that has this key or null.
     */
    public CampaignPOAttributeValuePO getObjectByPrimaryKey(CampaignPOAttributeValuePOKey aKey)
    {
        return (CampaignPOAttributeValuePO)super.getObjectByPrimaryKeyObject(aKey);
    }

    /**
     * Returns the reference of the CampaignPOAttributeValuePO that has this key, using the given find mode.
     * 
     * @param aKey
     *            The key of the object which will be searched for.
     * @param aMode
     *            The find mode.
     * @return The reference of the object that has this key.
     * @exception FinderException
     *                Raised if the object could not be found.
     */
    public CampaignPOAttributeValuePO findByPrimaryKey(CampaignPOAttributeValuePOKey aKey, FindMode aMode)
                    throws FinderException
    {
        return (CampaignPOAttributeValuePO)super.findByPrimaryKeyObject(aKey, aMode);
    }

    /**
     * Returns the reference of the CampaignPOAttributeValuePO that has this key, using the given find mode,
     * or null.
     * 
     * @param aKey
     *            The key of the object which will be searched for.
     * @param aMode
     *            The find mode.
     * @return The reference of the object that has this key or null.
     */
    public CampaignPOAttributeValuePO getObjectByPrimaryKey(CampaignPOAttributeValuePOKey aKey, FindMode aMode)
    {
        return (CampaignPOAttributeValuePO)super.getObjectByPrimaryKeyObject(aKey, aMode);
    }

}
