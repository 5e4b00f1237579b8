package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/** This factory provides services relating to persistent instances of the
 * corresponding type.
 */
public class ShippingRulePOAttributeValuePOFactory
extends     Factory
{
    /** The name of the factory. */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.shippingrule.ShippingRulePOAttributeValuePO";

    /** Constructor for the factory */
    public ShippingRulePOAttributeValuePOFactory(
        ORMEngine engine,
        ClassDescription classDescription)
    {
        // The static owner relation on ShippingRulePOAttributeValuePO is only set here, so
        // getOwner depends on this factory being constructed first.
        super(engine, classDescription);

        /* create relation descriptions */
        ShippingRulePOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /** Creates a new persistent AttributeValuePO object.
     *
     * @param name name of the new AttributeValuePO object.
     * @param localeID localeID of the new AttributeValuePO object.
     * @param type one of the possible types of an AttributeValuePO.
     * @param owner Owner of the new AttributeValuePO object.
     */
    public ShippingRulePOAttributeValuePO create(String name, String localeID, int type,
	   ShippingRulePO owner)
    {
       // The owner must be non-null and already carry its UUID, because the key is built from it.
       String ownerID = owner.getUUID();
       // The key joins owner ID, name and locale ID, so one owner holds at most one value for each
       // name and locale.
       ShippingRulePOAttributeValuePOKey key
          = new ShippingRulePOAttributeValuePOKey( ownerID, name, localeID );
       ShippingRulePOAttributeValuePO instance =
          (ShippingRulePOAttributeValuePO) getEngine().getPersistenceManager()
                    .createObject( key, getClassDescription() );
       // The type is stored boxed, since attribute values are held as objects.
       instance.setAttributeValue(ShippingRulePOAttributeValuePO.typeAttribute ,
          new Integer( type ) );
       // Setting the owner relation links the new value to its rule, so it shows up in
       // getAttributeValuePOs.
       instance.setRelatedObject( ShippingRulePOAttributeValuePO.ownerRelation , owner );
       return instance;
    }

    /** removes a persistent instance from the underlying persistence mechanism.
     */
    public void remove(ShippingRulePOAttributeValuePOKey key)
    {
        // Only the container is searched, so a key with no loaded object leaves nothing removed
        // and raises no error.
        ShippingRulePOAttributeValuePO object = getObjectByPrimaryKey(key);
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
    public ShippingRulePOAttributeValuePO findByPrimaryKey(ShippingRulePOAttributeValuePOKey key)
    throws FinderException
    {
        // A missing object is reported by FinderException, not by a null return.
        return (ShippingRulePOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /** Retrieve a corresponding persistent instance from the container.
     *
     * <b>Note:</b> Only the container is searched.
     *
     * @param key - based on the raw key information, an ObjectID is created and used to
     * 				 look up the corresponding object in the container.
     * @return The corresponding object.
     */
    public ShippingRulePOAttributeValuePO getObjectByPrimaryKey(ShippingRulePOAttributeValuePOKey key)
    {
        // Returns null when the key has no matching object in the container.
        return (ShippingRulePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /** Finds a corresponding persistent instance in either the container or the database.
     * @param key the object key information.
     * @param findMode controls how the object is to be found.
     * @exception FinderException - thrown in the event that no corresponding object is
     *                              found.
     * @return The corresponding object.
     */
   public ShippingRulePOAttributeValuePO findByPrimaryKey(ShippingRulePOAttributeValuePOKey key, FindMode findMode)
   throws FinderException
   {
      // The find mode decides where the lookup goes; a miss still throws FinderException.
      return (ShippingRulePOAttributeValuePO) super.findByPrimaryKeyObject(key, findMode);
   }

   /** Retrieves a corresponding persistent instance from the container based on
    * the passed find mode.
    * @param key the object key information.
    * @param findMode controls how the object is to be found.
    * @return The corresponding object.
    */
   public ShippingRulePOAttributeValuePO getObjectByPrimaryKey(ShippingRulePOAttributeValuePOKey key , FindMode findMode)
   {
      // Returns null when no object matches under the given find mode.
      return (ShippingRulePOAttributeValuePO) super.getObjectByPrimaryKeyObject(key , findMode);
   }
}
