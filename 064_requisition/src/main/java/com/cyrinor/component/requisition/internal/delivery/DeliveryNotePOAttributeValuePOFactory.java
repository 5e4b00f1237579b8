package com.cyrinor.component.requisition.internal.delivery;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

///-----------------------------------------------------------------------------
/// <p>Persistent object factory for DeliveryNotePOAttributeValuePO.</p>
////-----------------------------------------------------------------------------
public class DeliveryNotePOAttributeValuePOFactory extends Factory
{
    /**
     * Factory name used as the lookup key; it matches the persistent class name, so changing it
     * detaches this factory from that class.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.delivery.DeliveryNotePOAttributeValuePO";


    public DeliveryNotePOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // The owner relation description is read once here into a static field of the persistent
        // class; create() depends on it, so no object can be created before this factory is
        // constructed.
        DeliveryNotePOAttributeValuePO.ownerRelation = (com.cyrinor.beehive.orm.capi.description.RelationDescription)classDescription.getRelationDescription("owner");
    }

    /**
     * Creates a persistent object of this type for the given owner, name and locale.
     *
     * @param name The attribute name.
     * @param localeID The locale ID.
     * @param type The attribute value type.
     * @param owner The owning delivery note.
     *
     * @return The created object.
     */
    public DeliveryNotePOAttributeValuePO create(java.lang.String name, java.lang.String localeID, int type, DeliveryNotePO owner)
    {
        // A null owner fails here with a NullPointerException before anything is created.
        String ownerID = owner.getUUID();

        // The key combines owner UUID, attribute name and locale, so one owner holds at most one
        // value per name and locale.
        DeliveryNotePOAttributeValuePOKey key = new DeliveryNotePOAttributeValuePOKey(ownerID, name, localeID);

        DeliveryNotePOAttributeValuePO readObject =
            (DeliveryNotePOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // The type is stored boxed because the attribute API takes objects.
        readObject.setAttributeValue(DeliveryNotePOAttributeValuePO.typeAttribute, new Integer(type));
        // Linking the owner relation after creation keeps the stored owner consistent with the
        // owner ID in the key.
        readObject.setRelatedObject(DeliveryNotePOAttributeValuePO.ownerRelation, owner);

        return readObject;
    }

    /**
     * Removes a persistent object of this type from the database.
     *
     * @param key Primary key of the object to be removed.
     */
    public void remove(DeliveryNotePOAttributeValuePOKey key)
    {
        // Removing a key with no object is a silent no-op rather than an error.
        DeliveryNotePOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
             object.remove();
        }
    }

    /**
     * Getter method for finding an object by Primary-Key.
     *
     * @param key    The key for the object to find.
     * @return   The object with that Primary-Key.
     * @exception FinderException
     *                Object could not be found.
     */
    public DeliveryNotePOAttributeValuePO findByPrimaryKey(DeliveryNotePOAttributeValuePOKey key)
        throws FinderException
    {
        return (DeliveryNotePOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Getter method for finding an object by Primary-Key.
     *
     * @param key    The key for the object to find.
     * @return   The object with that Primary-Key or <code>null</code> if no such
     *           object exists.
     */
    public DeliveryNotePOAttributeValuePO getObjectByPrimaryKey(DeliveryNotePOAttributeValuePOKey key)
    {
        return (DeliveryNotePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Getter method for finding an object by Primary-Key with a certain
     * {@link FindMode}.
     *
     * @param key    The key for the object to find.
     * @param mode   The mode in which the object has to be loaded.
     * @return   The object with that Primary-Key.
     * @exception FinderException
     *                Object could not be found.
     */
    public DeliveryNotePOAttributeValuePO findByPrimaryKey(DeliveryNotePOAttributeValuePOKey key, FindMode mode)
        throws FinderException
    {
        return (DeliveryNotePOAttributeValuePO) super.findByPrimaryKeyObject(key,mode);
    }

    /**
     * Getter method for finding an object by Primary-Key with a certain
     * {@link FindMode}.
     *
     * @param key    The key for the object to find.
     * @param mode   The mode in which the object has to be loaded.
     * @return   The object with that Primary-Key or <code>null</code> if no such
     *           object exists.
     */
    public DeliveryNotePOAttributeValuePO getObjectByPrimaryKey(DeliveryNotePOAttributeValuePOKey key, FindMode mode)
    {
        return (DeliveryNotePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key,mode);
    }
}
