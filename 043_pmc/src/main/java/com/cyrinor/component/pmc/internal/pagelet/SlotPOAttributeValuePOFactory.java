package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory class for {@link SlotPOAttributeValuePO} data objects.
 */
public class SlotPOAttributeValuePOFactory extends Factory
{
    /**
     * Finder name for this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.SlotPOAttributeValuePO";

    /**
     * Constructs a SlotPOAttributeValuePOFactory.
     *
     * @param engine the object engine.
     * @param desc the description.
     */
    public SlotPOAttributeValuePOFactory(ORMEngine engine, ClassDescription desc)
    {
        super(engine, desc);
        // The factory constructor fills the static owner relation; getOwner and create rely on
        // this factory having been built first.
        SlotPOAttributeValuePO.ownerRelation = desc.getRelationDescription("owner");
    }

    /**
     * Creates a new AttributeValue for the given slot owner referenced by given name.
     *
     * @param name the name of the new attribute (required)
     * @param localeID the localeID of the new attribute (required)
     * @param type the type of the new attribute
     * @param owner the owner of the new attribute (required)
     * @return the created AttributeValuePO object
     */
    public SlotPOAttributeValuePO create(String name, String localeID, int type, SlotPO owner)
    {
        String ownerID = owner.getUUID();
        SlotPOAttributeValuePOKey key = new SlotPOAttributeValuePOKey(ownerID, name, localeID);
        // A second create with the same owner, name and locale produces the same primary key; how
        // the persistence manager handles that is up to it.
        SlotPOAttributeValuePO instance = (SlotPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The type is stored before the owner relation is linked; owner must not be null, since
        // its UUID is read first.
        instance.setAttributeValue(SlotPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(SlotPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * Remove the SlotPOAttributeValuePO instance, defined by a given primary key.
     *
     * @param key the primary key of the instance, which has to be deleted by this call.
     */
    public void remove(SlotPOAttributeValuePOKey key)
    {
        // Removing an unknown key does nothing instead of throwing.
        SlotPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (null != object)
        {
            object.remove();
        }
    }

    /**
     * Finds a SlotPOAttributeValuePO object with default find mode on the ORM backend.
     *
     * @param key the primary key of the object to load.
     * @return the related object identified by the key.
     * @throws FinderException thrown if instance cannot be found.
     */
    public SlotPOAttributeValuePO findByPrimaryKey(SlotPOAttributeValuePOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this throws FinderException when the key does not exist.
        return (SlotPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets a SlotPOAttributeValuePO object with default find mode from the ORM backend.
     *
     * @param key the primary key of the object to load.
     * @return the related object identified by the key.
     */
    public SlotPOAttributeValuePO getObjectByPrimaryKey(SlotPOAttributeValuePOKey key)
    {
        return (SlotPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a SlotPOAttributeValuePO object with a given find mode on the ORM backend.
     *
     * @param key the primary key of the object to load.
     * @param mode the mode how to find the object.
     * @return the related object identified by the key.
     * @throws FinderException thrown if instance cannot be found.
     */
    public SlotPOAttributeValuePO findByPrimaryKey(SlotPOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        return (SlotPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets a SlotPOAttributeValuePO object with a given find mode from the ORM backend.
     *
     * @param key the primary key of the object to load.
     * @param mode the mode how to find the object.
     * @return the related object identified by the key.
     */
    public SlotPOAttributeValuePO getObjectByPrimaryKey(SlotPOAttributeValuePOKey key, FindMode mode)
    {
        return (SlotPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
