package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key of {@link ValueBasedShippingChargePlanPO}.
 */
public class ValueBasedShippingChargePlanPOKey extends ExtensibleObjectPOKey
{
  /**
   * serial version UID
   */
  private static final long serialVersionUID = 1L;


  /**
   * Constructor of ORM Object.
   * 
   */
  public ValueBasedShippingChargePlanPOKey()
  {
    super();
  }

  /**
   * Constructor of ORM Object.
   * 
   * @param UUID
   */
  public ValueBasedShippingChargePlanPOKey(String UUID)
  {
    super(UUID);
  }

}
