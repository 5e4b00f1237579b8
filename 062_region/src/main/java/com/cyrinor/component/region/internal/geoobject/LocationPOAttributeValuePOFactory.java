package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Generated Factory class for owner class 'LocationPO'.
 *
 */
public class LocationPOAttributeValuePOFactory extends Factory 
{
    public static final String FACTORY_NAME = "com.cyrinor.component.region.internal.geoobject.LocationPOAttributeValuePO";

    /**
     * The only constructor.
     *
     * @param anEngine The engine to be used by this Factory.
     * @param aClassDescription The class description used by this Factory.
     * @pre anEngine != null
     * @pre aClassDescription != null
     */
    public LocationPOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        super(anEngine, aClassDescription);
        // Fills the static descriptor on LocationPOAttributeValuePO, so getOwner works only after
        // this factory exists.
        LocationPOAttributeValuePO.ownerRelation = aClassDescription.getRelationDescription("owner");
    }

    /** 
     * Create new instance.
     * 
     * @param name
     * @param localeID
     * @param type
     * @param owner
     * @return new instance.
     */
    public LocationPOAttributeValuePO create(String name, String localeID, int type, LocationPO owner)
    {
        // A null owner throws NullPointerException here, before any object is created.
        String ownerRef = owner.getUUID();

        // The key is made of owner, name and locale, so one owner can hold only one value per name
        // and locale pair.
        LocationPOAttributeValuePOKey key = new LocationPOAttributeValuePOKey(ownerRef, name, localeID);
        // The key is built first because the persistence manager creates the object from it. The
        // type and owner are set afterwards on that instance.
        LocationPOAttributeValuePO object = (LocationPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // initialize value from attributes
        object.setAttributeValue(LocationPOAttributeValuePO.typeAttribute, new Integer(type));
        // initialize value from relations
        object.setRelatedObject(LocationPOAttributeValuePO.ownerRelation, owner);
        return object;
    }

    /**
     * Removes given instance.
     * 
     * @param pk primary key
     */
    public void remove(LocationPOAttributeValuePOKey pk)
    {
        // Removing an unknown key does nothing, with no exception.
        LocationPOAttributeValuePO object = getObjectByPrimaryKey(pk);

        if (object != null)
        {
            object.remove();
        }
    }
    

    /** 
     * Get LocationPOAttributeValuePO instance by primary key from path cache. Throws exception if nothing is found.
     * 
     * @param pk which identifies unique LocationPOAttributeValuePO
     * @return instance retrieved from the path cache
     * @throws FinderException if no instance for the given criteria is found.
     */
    public LocationPOAttributeValuePO findByPrimaryKey(LocationPOAttributeValuePOKey pk) throws FinderException
    {
        return (LocationPOAttributeValuePO)super.findByPrimaryKeyObject(pk);
    }

    /**
     * Get a LocationPOAttributeValuePO instance by key from path cache. If no instance is found "null" is returned.
     * 
     * @param pk which identifies unique LocationPOAttributeValuePO
     * @return instance retrieved from the path cache
     */
    public LocationPOAttributeValuePO getObjectByPrimaryKey(LocationPOAttributeValuePOKey pk)
    {
        return (LocationPOAttributeValuePO)super.getObjectByPrimaryKeyObject(pk);
    }

    /** 
     * Get LocationPOAttributeValuePO instance by primary key from path cache. Throws exception if nothing is found.
     *
     * @param pk which identifies unique LocationPOAttributeValuePO
     * @param findMode search mode for objects
     *
     * @return instance retrieved from the path cache
     *
     * @throws FinderException if no instance for the given criteria is found.
     *
     * @see FindMode
     */
    public LocationPOAttributeValuePO findByPrimaryKey(LocationPOAttributeValuePOKey pk, FindMode findMode) throws FinderException
    {
        return (LocationPOAttributeValuePO)super.findByPrimaryKeyObject(pk, findMode);
    }

    /**
     * Get LocationPOAttributeValuePO instance by primary key from path cache. If no instance is found "null" is returned.
     *
     * @param pk which identifies unique LocationPOAttributeValuePO
     * @param findMode search mode for objects
     *
     * @return instance retrieved from the path cache
     *
     * @see FindMode
     */
    public LocationPOAttributeValuePO getObjectByPrimaryKey(LocationPOAttributeValuePOKey pk, FindMode findMode)
    {
        return (LocationPOAttributeValuePO)super.getObjectByPrimaryKeyObject(pk, findMode);
    }
}
