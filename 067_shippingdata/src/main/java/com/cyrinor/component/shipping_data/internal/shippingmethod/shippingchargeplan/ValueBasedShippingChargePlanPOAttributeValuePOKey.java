package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key made of owner ID, attribute name and locale ID, all handled by the superclass.
 */
public class ValueBasedShippingChargePlanPOAttributeValuePOKey extends AttributeValuePOKey
{
  /**
   * serial version UID
   */
  private static final long serialVersionUID = 1L;


  /**
   * Constructor of ORM Object.
   * 
   */
  public ValueBasedShippingChargePlanPOAttributeValuePOKey()
  {
    super();
  }

  /**
   * Constructor of ORM Object.
   * 
   * @param _ownerID
   * @param _name
   * @param _localeID
   */
  public ValueBasedShippingChargePlanPOAttributeValuePOKey(String _ownerID, String _name, String _localeID)
  {
    // The argument order is owner ID, then name, then locale ID, matching how the factory builds
    // the key.
    super(_ownerID, _name, _localeID);
  }

}
