package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/** This factory provides services relating to persistent instances of the
 * corresponding type.
 */
public class ShippingConditionPOAttributeValuePOFactory
extends     Factory
{
    /** The name of the factory. */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.shippingrule.ShippingConditionPOAttributeValuePO";

    /** Constructor for the factory */
    public ShippingConditionPOAttributeValuePOFactory(
        ORMEngine engine,
        ClassDescription classDescription)
    {
        // The static relation description on ShippingConditionPOAttributeValuePO is only set here,
        // so no instance can resolve its owner until this factory has been constructed.
        super(engine, classDescription);

        /* create relation descriptions */
        ShippingConditionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /** Creates a new persistent AttributeValuePO object.
     *
     * @param name name of the new AttributeValuePO object.
     * @param localeID localeID of the new AttributeValuePO object.
     * @param type one of the possible types of an AttributeValuePO.
     * @param owner Owner of the new AttributeValuePO object.
     */
    public ShippingConditionPOAttributeValuePO create(String name, String localeID, int type,
			 ShippingConditionPO owner)
	{
		// The owner must be non-null and already carry its UUID, because the key is built from it;
		// a null owner fails here before anything is created.
		String ownerID = owner.getUUID();
		// The key joins owner ID, name and locale ID, so two values with the same name and locale
		// under one owner share one key.
		ShippingConditionPOAttributeValuePOKey key
		= new ShippingConditionPOAttributeValuePOKey( ownerID, name, localeID );
		ShippingConditionPOAttributeValuePO instance =
				 (ShippingConditionPOAttributeValuePO) getEngine().getPersistenceManager()
				 .createObject( key, getClassDescription() );
		// The type is stored boxed, since attribute values are held as objects.
		instance.setAttributeValue(ShippingConditionPOAttributeValuePO.typeAttribute ,
				 new Integer(type));
		// Setting the owner relation links the new value to its condition, so it shows up in that
		// condition's attribute values.
		instance.setRelatedObject(ShippingConditionPOAttributeValuePO.ownerRelation , owner);
		return instance;
	}

	/** removes a persistent instance from the underlying persistence mechanism.
	 */
	public void remove(ShippingConditionPOAttributeValuePOKey key)
	{
		// Only the container is searched here, so a key with no loaded object makes this call do
		// nothing rather than throw.
		ShippingConditionPOAttributeValuePO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	/** Find a persistent instance corresponding to the passed primary key.
	 * Note, both the container and the database are searched.
	 *
	 * @param key - based on the raw key information, an ObjectID is created and used to
	 * 				 look up the corresponding object in the database.
	 * @exception FinderException - thrown in the event that no corresponding object is
	 *                              found.
	 */
	public ShippingConditionPOAttributeValuePO findByPrimaryKey(ShippingConditionPOAttributeValuePOKey key)
	throws FinderException
	{
		// Unlike getObjectByPrimaryKey, this reports a missing object by throwing FinderException
		// instead of returning null.
		return (ShippingConditionPOAttributeValuePO) super.findByPrimaryKeyObject(key);
	}

	/** Retrieve a corresponding persistent instance from the container.
	 *
	 * <b>Note:</b> Only the container is searched.
	 *
	 * @param key - based on the raw key information, an ObjectID is created and used to
	 * 				 look up the corresponding object in the container.
	 * @return The corresponding object.
	 */
	public ShippingConditionPOAttributeValuePO getObjectByPrimaryKey(ShippingConditionPOAttributeValuePOKey key)
	{
		// May return null when the key has no matching object in the container.
		return (ShippingConditionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
	}

    /** Finds a corresponding persistent instance in either the container or the database.
     * @param key the object key information.
     * @param findMode controls how the object is to be found.
     * @exception FinderException - thrown in the event that no corresponding object is
     *                              found.
     * @return The corresponding object.
     */
	public ShippingConditionPOAttributeValuePO findByPrimaryKey(ShippingConditionPOAttributeValuePOKey key, FindMode findMode)
	throws FinderException
	{
		// The find mode decides where the lookup goes; a miss is still reported by
		// FinderException.
		return (ShippingConditionPOAttributeValuePO) super.findByPrimaryKeyObject(key, findMode);
	}

    /** Retrieves a corresponding persistent instance from the container based on
     * the passed find mode.
     * @param key the object key information.
     * @param findMode controls how the object is to be found.
     * @return The corresponding object.
     */
    public ShippingConditionPOAttributeValuePO getObjectByPrimaryKey(ShippingConditionPOAttributeValuePOKey key , FindMode findMode)
    {
        // May return null when no object matches under the given find mode.
        return (ShippingConditionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key , findMode);
    }
}
