package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The "<B>ValueBasedShippingChargePlanPOAttributeValuePOFactory</B>" class represents the domain factory of the object {@link ValueBasedShippingChargePlanPOAttributeValuePO}
 * 			The factory has methods to create, find and remove objects.
 */
public class ValueBasedShippingChargePlanPOAttributeValuePOFactory extends Factory
{
  /**
   * Factory name.
   */
  public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanPOAttributeValuePO";

  /**
   * Initializes the <B>ValueBasedShippingChargePlanPOAttributeValuePOFactory</B> class.
   * 
   * @param engine the engine used to create and manage the domain object
   * @param classDescription class description
   */
  public ValueBasedShippingChargePlanPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
  {
    super(engine, classDescription);
    // Filling this static here is what makes getOwner and create work; both fail while it is still
    // null.
    ValueBasedShippingChargePlanPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
  }

  /**
   * Creates an object of type {@link ValueBasedShippingChargePlanPOAttributeValuePO}
   * 
   * @param name name
   * @param localeID locale ID
   * @param type type
   * @param _owner the relation owner
   * @return Object of type {@link ValueBasedShippingChargePlanPOAttributeValuePO}
   */
  public ValueBasedShippingChargePlanPOAttributeValuePO create(String name, String localeID, int type, ValueBasedShippingChargePlanPO _owner)
  {
    // The owner's UUID is part of the primary key, so a name and locale can be stored once per
    // plan only.
    String ownerID = _owner.getUUID();
    ValueBasedShippingChargePlanPOAttributeValuePOKey key = new ValueBasedShippingChargePlanPOAttributeValuePOKey(ownerID, name, localeID);
    // Creating the object with the key already set comes before any attribute or relation is set
    // on it.
    ValueBasedShippingChargePlanPOAttributeValuePO instance = (ValueBasedShippingChargePlanPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
    // The int type is boxed to suit the generic attribute setter.
    instance.setAttributeValue(ValueBasedShippingChargePlanPOAttributeValuePO.typeAttribute, new Integer(type));
    // Linking the owner lets it appear in the plan's attributeValuePOs relation.
    instance.setRelatedObject(ValueBasedShippingChargePlanPOAttributeValuePO.ownerRelation, _owner);
    return instance;
  }

  /**
   * The method removes an object of type {@link ValueBasedShippingChargePlanPOAttributeValuePO}
   * 
   * @param _key primary key of the object which should be removed
   */
  public void remove(ValueBasedShippingChargePlanPOAttributeValuePOKey _key)
  {
    // Removing a key that does not exist does nothing instead of throwing.
    ValueBasedShippingChargePlanPOAttributeValuePO object = getObjectByPrimaryKey(_key);
    if (object != null)
    {
      object.remove();
    }
  }

  /**
   * Search the object of type {@link ValueBasedShippingChargePlanPOAttributeValuePO} for a primary key
   * 
   * @param _key primary key of the wanted object
   * @return the found object
   * @throws FinderException if no object was found for the primary key
   */
  public ValueBasedShippingChargePlanPOAttributeValuePO findByPrimaryKey(ValueBasedShippingChargePlanPOAttributeValuePOKey _key) throws FinderException
  {
    // Throws FinderException when nothing is found, unlike getObjectByPrimaryKey, which returns
    // null.
    return (ValueBasedShippingChargePlanPOAttributeValuePO)super.findByPrimaryKeyObject(_key);
  }

  /**
   * Try to get the object of type {@link ValueBasedShippingChargePlanPOAttributeValuePO} for a primary key
   * 
   * @param _key primary key of the wanted object
   * @return the object if it exists, otherwise null. No exception will be thrown if no object is found
   */
  public ValueBasedShippingChargePlanPOAttributeValuePO getObjectByPrimaryKey(ValueBasedShippingChargePlanPOAttributeValuePOKey _key)
  {
    return (ValueBasedShippingChargePlanPOAttributeValuePO)super.getObjectByPrimaryKeyObject(_key);
  }

  /**
   * Searchs the object of type {@link ValueBasedShippingChargePlanPOAttributeValuePO} for a primary key
   * 
   * @param _key primary key of the wanted object
   * @return the found object
   * @throws FinderException if no object was found for the primary key
   */
  public ValueBasedShippingChargePlanPOAttributeValuePO findByPrimaryKey(ValueBasedShippingChargePlanPOAttributeValuePOKey _key, FindMode _mode) throws FinderException
  {
    return (ValueBasedShippingChargePlanPOAttributeValuePO)super.findByPrimaryKeyObject(_key, _mode);
  }

  /**
   * Try to get the object of type {@link ValueBasedShippingChargePlanPOAttributeValuePO} for a primary key
   * 
   * @param _key primary key of the wanted object
   * @return the object if it exists, otherwise null. No exception will be thrown if no object is found
   */
  public ValueBasedShippingChargePlanPOAttributeValuePO getObjectByPrimaryKey(ValueBasedShippingChargePlanPOAttributeValuePOKey _key, FindMode _mode)
  {
    return (ValueBasedShippingChargePlanPOAttributeValuePO)super.getObjectByPrimaryKeyObject(_key, _mode);
  }

}
