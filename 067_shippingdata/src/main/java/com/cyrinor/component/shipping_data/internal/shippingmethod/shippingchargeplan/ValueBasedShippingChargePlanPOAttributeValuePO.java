package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute value bound to a {@link ValueBasedShippingChargePlanPO}.
 */

public class ValueBasedShippingChargePlanPOAttributeValuePO extends AttributeValuePO
{

  /**
   * Set by ValueBasedShippingChargePlanPOAttributeValuePOFactory; null until that factory is
   * built.
   */
  public static RelationDescription ownerRelation = null;

  /**
   * Constructor of ORM Object.
   * 
   * @param factory factory
   * @param key key value objects
   */
  public ValueBasedShippingChargePlanPOAttributeValuePO(ORMObjectFactory factory, ValueBasedShippingChargePlanPOAttributeValuePOKey key)
  {
    super(factory, key);
  }

  /**
   * Gets the name of home class.
   * 
   * @return name of home class
   * @see ManagedObject#getFactoryName()
   */
  public String getFactoryName()
  {
    return getClass().getName();
  }

  /**
   * Loads the object from database.
   * 
   * @see ORMObject#load()
   */
  public void load()
  {
    refresh();
  }

  /**
   * Notification that the object has been changed.
   * 
   * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
   */
  public void onChange()
  {
    super.onChange();
  }

  /**
   * Returns the related {@link ValueBasedShippingChargePlanPO}.
   * @return related {@link ValueBasedShippingChargePlanPO}
   *
   */
  public ValueBasedShippingChargePlanPO getOwner()
  {
    // The cast assumes the owner relation always points to a ValueBasedShippingChargePlanPO.
    return (ValueBasedShippingChargePlanPO)getRelatedObject(ownerRelation);
  }

}
