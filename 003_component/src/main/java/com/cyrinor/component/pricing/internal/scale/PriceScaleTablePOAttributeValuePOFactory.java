package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * ORM factory for attribute values of price scale tables.
 */
public class PriceScaleTablePOAttributeValuePOFactory extends Factory
{
    public  static final String FACTORY_NAME = "com.cyrinor.component.pricing.internal.scale.PriceScaleTablePOAttributeValuePO";


    /** Constructs a PriceScaleTablePOAttributeValuePOFactory using the given engine and class description.
     * @see com.cyrinor.beehive.core.capi.common.Factory#Factory(ORMEngine, ClassDescription)
     */
    public PriceScaleTablePOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Initializes the static relation used by every instance; it has to run before getOwner or
        // create is used.
        PriceScaleTablePOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }


    /**
     * Creates a default persistent object based on the PriceScaleTablePOAttributeValuePOKey.
     *
     * @param name String
     * @param localeID String
     * @param type int
     * @param owner PriceScaleTablePO
     * @posterns.factory-create(factoryname=com.cyrinor.component.pricing.internal.scale.PriceScaleTablePOAttributeValuePO)
     */
    public PriceScaleTablePOAttributeValuePO create(String name, String localeID, int type, PriceScaleTablePO owner)
    {
        String ownerID = owner.getUUID();
        // The key is built from the owner's UUID, so the owner must already have one. Reusing the
        // same owner, name and locale gives the same key.
        PriceScaleTablePOAttributeValuePOKey key = new PriceScaleTablePOAttributeValuePOKey(ownerID, name, localeID);
        PriceScaleTablePOAttributeValuePO instance = (PriceScaleTablePOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // Type and owner are set straight through the attribute and relation descriptions, not
        // through setters, so onChange is not called during creation.
        instance.setAttributeValue(PriceScaleTablePOAttributeValuePO.typeAttribute,  new Integer(type));
        instance.setRelatedObject(PriceScaleTablePOAttributeValuePO.ownerRelation,   owner);
        return instance;
    }

    /**
     * Removes the persistent representation for the given PriceScaleTablePOAttributeValuePOKey.
     *
     * @param key PriceScaleTablePOAttributeValuePOKey
     * @posterns.factory-remove()
     */
    public void remove(PriceScaleTablePOAttributeValuePOKey key)
    {
        PriceScaleTablePOAttributeValuePO object = getObjectByPrimaryKey(key);
        // Removing a key that doesn't exist does nothing.
        if ( object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds a PriceScaleTablePOAttributeValuePO by its key.
     *
     * Throws a FinderException if there is none.
     * @return PriceScaleTablePOAttributeValuePO
     * @posterns.factory-findbyprimarykey-delegate()
     */
    public PriceScaleTablePOAttributeValuePO findByPrimaryKey(PriceScaleTablePOAttributeValuePOKey key)
    throws FinderException
    {
        return (PriceScaleTablePOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns an object by its key or null if there is none.
     *
     * @param key PriceScaleTablePOAttributeValuePOKey
     * @return PriceScaleTablePOAttributeValuePO
     * @posterns.factory-getobjectbyprimarykey-delegate()
     */
    public PriceScaleTablePOAttributeValuePO getObjectByPrimaryKey(PriceScaleTablePOAttributeValuePOKey key)
    {
        return (PriceScaleTablePOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a PriceScaleTablePOAttributeValuePO by its key.
     *
     * Throws a FinderException if there is none.
     * @return PriceScaleTablePOAttributeValuePO
     * @posterns.factory-findbyprimarykey-delegate()
     */
    public PriceScaleTablePOAttributeValuePO findByPrimaryKey(PriceScaleTablePOAttributeValuePOKey key, FindMode mode)
    throws FinderException
    {
        return (PriceScaleTablePOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns an object by its key or null if there is none.
     *
     * @param key PriceScaleTablePOAttributeValuePOKey
     * @return PriceScaleTablePOAttributeValuePO
     * @posterns.factory-getobjectbyprimarykey-delegate()
     */
    public PriceScaleTablePOAttributeValuePO getObjectByPrimaryKey(PriceScaleTablePOAttributeValuePOKey key, FindMode mode)
    {
        return (PriceScaleTablePOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }

}
