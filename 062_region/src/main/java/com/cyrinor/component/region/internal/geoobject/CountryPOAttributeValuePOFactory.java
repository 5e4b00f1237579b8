package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory for the localized attribute rows of countries; building it also sets up the owner
 * relation used by those rows.
 */
public class CountryPOAttributeValuePOFactory extends Factory {

    public  static final String FACTORY_NAME = "com.cyrinor.component.region.internal.geoobject.CountryPOAttributeValuePO";

    /**
     * Creates a new factory.
     * <p>
     * It is responsible for handling static relation descriptions.
     *
     * @param aCreationEngine       the ORM engine which is used for creating and managing instances
     * @param aClassDescription     the description of the class handled by this factory
     */
    public CountryPOAttributeValuePOFactory(ORMEngine aCreationEngine, ClassDescription aClassDescription) {
        // The static relation is shared by every instance, so a second factory overwrites it with
        // its own class description's value.
        super(aCreationEngine, aClassDescription);

        // load static relation description
        // This ensures that CountryPOAttributeValuePO.ownerRelation
        // is not null.
        CountryPOAttributeValuePO.ownerRelation        = aClassDescription.getRelationDescription("owner");
    }

    /**
     * Common internal creation method.
     *
     * @param aName the attribute name
     * @param aLocaleID the locale id
     * @param aType the attribute type
     * @param anOwner the owning country
     * @return a new CountryPOAttributeValuePO
     */
    public CountryPOAttributeValuePO create(String aName, String aLocaleID, int aType, CountryPO anOwner) {
        // The owner's UUID is the first key part, so one owner may have only one value per name
        // and locale.
        String ownerID = anOwner.getUUID();
        CountryPOAttributeValuePOKey lKey = new CountryPOAttributeValuePOKey(ownerID, aName, aLocaleID);

        // Creating an object whose key already exists is left to the persistence manager.
        CountryPOAttributeValuePO newObject = (CountryPOAttributeValuePO)getEngine().getPersistenceManager().createObject(lKey, this.getClassDescription());

        // set values of given attributes
         newObject.setAttributeValue(CountryPOAttributeValuePO.typeAttribute, new Integer(aType));

        // set relations to given objects
        newObject.setRelatedObject(CountryPOAttributeValuePO.ownerRelation, anOwner);

        return newObject;
    }

    /**
     * @param aKey CountryPOAttributeValuePOKey
     */
    public void remove(CountryPOAttributeValuePOKey aKey) {
        CountryPOAttributeValuePO lObject = this.getObjectByPrimaryKey(aKey);
        // Removing a key that does not exist is silently ignored.
        if (lObject != null) lObject.remove();
    }

    /**
     * @param key CountryPOAttributeValuePOKey
     */
    public CountryPOAttributeValuePO findByPrimaryKey(CountryPOAttributeValuePOKey key) throws FinderException {
        return (CountryPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * @param key CountryPOAttributeValuePOKey
     */
    public CountryPOAttributeValuePO getObjectByPrimaryKey(CountryPOAttributeValuePOKey key) {
        return (CountryPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * @param key CountryPOAttributeValuePOKey
     */
    public CountryPOAttributeValuePO findByPrimaryKey(CountryPOAttributeValuePOKey key,
            FindMode mode) throws FinderException {
        return (CountryPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * @param key CountryPOAttributeValuePOKey
     */
    public CountryPOAttributeValuePO getObjectByPrimaryKey(CountryPOAttributeValuePOKey key,
            FindMode mode) {
        return (CountryPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
