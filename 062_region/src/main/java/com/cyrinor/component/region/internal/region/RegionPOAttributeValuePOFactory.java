package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory class for specified persistent attribute value objects
 */
public class RegionPOAttributeValuePOFactory extends Factory
{
    /**
     * The qualified name of this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.region.internal.region.RegionPOAttributeValuePO";

    /**
     * Constructor to create an instance of this factory class.
     * 
     * @param engine
     *            The underlying ORMEngine to be responsible for.
     * @param theCD
     *            The class description for the persistent attribute value objects.
     */
    public RegionPOAttributeValuePOFactory(ORMEngine engine, ClassDescription theCD)
    {
        super(engine, theCD);
        // The static relation is shared by every instance. Each factory constructed overwrites it,
        // and instances read it in getOwner().
        RegionPOAttributeValuePO.ownerRelation = theCD.getRelationDescription("owner");
    }

    /**
     * @param name
     *            The name of the AttributeValuePO to be created.
     * @param localeID
     *            The locale ID of the AttributeValuePO to be created.
     * @param type
     *            The type of the AttributeValuePO to be created.
     * @param owner
     *            The owner of the AttributeValuePO to be created.
     * @return the newly created attribute value
     */
    public RegionPOAttributeValuePO create(String name, String localeID, int type, RegionPO owner)
    {
        // owner must not be null. Its UUID, the name and the locale ID form the primary key, so
        // the same triple always addresses the same attribute value.
        String ownerID = owner.getUUID();
        RegionPOAttributeValuePOKey key = new RegionPOAttributeValuePOKey(ownerID, name, localeID);
        RegionPOAttributeValuePO instance = (RegionPOAttributeValuePO)this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
        // initialize the static part of the db record
        instance.setAttributeValue(RegionPOAttributeValuePO.typeAttribute, new Integer(type));
        // The owner link is set after the object exists, because the relation needs the created
        // instance.
        instance.setRelatedObject(RegionPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * Removes a persistent object from database.
     * 
     * @param theKey
     *            The object key of which the persistent object will be removed.
     */
    public void remove(RegionPOAttributeValuePOKey theKey)
    {
        RegionPOAttributeValuePO object = getObjectByPrimaryKey(theKey);
        // Removing an unknown key is a silent no-op rather than an error.
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns a persistent object by using its primary key.
     * 
     * @param theKey
     *            The object key of which the object will be searched.
     * @return The found persistent object.
     */
    public RegionPOAttributeValuePO findByPrimaryKey(RegionPOAttributeValuePOKey theKey) throws FinderException
    {
        // The find variants declare FinderException. The getObject variants below declare no
        // checked exception.
        return (RegionPOAttributeValuePO)super.findByPrimaryKeyObject(theKey);
    }

    /**
     * Gets a persistent object by using its primary key.
     * 
     * @param theKey
     *            The object key of which the object will be loaded.
     * @return The persistent object.
     */    
    public RegionPOAttributeValuePO getObjectByPrimaryKey(RegionPOAttributeValuePOKey theKey)
    {
        return (RegionPOAttributeValuePO)super.getObjectByPrimaryKeyObject(theKey);
    }

    /**
     * Returns a persistent object by using its primary key.
     * 
     * @param theKey
     *            The object key of which the object will be searched.
     * @param theMode
     *            The FindMode of this finder.
     * @return the persistent object.
     */
    public RegionPOAttributeValuePO findByPrimaryKey(RegionPOAttributeValuePOKey theKey, FindMode theMode) throws FinderException
    {
        return (RegionPOAttributeValuePO)super.findByPrimaryKeyObject(theKey, theMode);
    }

    /**
     * Gets a persistent object by using its primary key.
     * 
     * @param theKey
     *            The object key of which the object will be loaded.
     * @param theMode
     *            The FindMode of this finder.
     * @return The persistent object.
     */
    public RegionPOAttributeValuePO getObjectByPrimaryKey(RegionPOAttributeValuePOKey theKey, FindMode theMode)
    {
        return (RegionPOAttributeValuePO)super.getObjectByPrimaryKeyObject(theKey, theMode);
    }
}
