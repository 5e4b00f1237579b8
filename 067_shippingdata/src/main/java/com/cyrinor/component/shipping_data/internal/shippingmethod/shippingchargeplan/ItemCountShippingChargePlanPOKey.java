package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * A plan is identified by its UUID alone.
 */
public class ItemCountShippingChargePlanPOKey extends ExtensibleObjectPOKey
{
  
  /**
   * Serial version UID
   */
  private static final long serialVersionUID = 1L;
    
  /**
   * empty constructor required by serialization and deserialization mechanisms
   */
  public ItemCountShippingChargePlanPOKey() 
  {
  }

                
  /**
   * The UUID is the whole primary key.
   */
  public ItemCountShippingChargePlanPOKey(String UUID)
  {
    super(UUID);
  }
}
