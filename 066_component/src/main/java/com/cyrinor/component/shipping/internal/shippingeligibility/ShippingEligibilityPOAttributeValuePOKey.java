package com.cyrinor.component.shipping.internal.shippingeligibility;

/** 
 * @generated
 */
public class ShippingEligibilityPOAttributeValuePOKey extends com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey
{
   /**
   * @generated
   */
	private static final long serialVersionUID = 1L;
	
	/** 
	 * The no-parameter constructor for the ShippingEligibilityPOAttributeValuePOKey 
	 * 
	 * 
	 * @generated
	 */
	public ShippingEligibilityPOAttributeValuePOKey()
	{
		super();
	}
	
	/**
	 * The constructor for the key of the persistent object <code>ShippingEligibilityPOAttributeValuePO</code>.
	 * @param ownerID java.lang.String
	 * @param name java.lang.String
	 * @param localeID java.lang.String
	 * @generated
	 */
	public ShippingEligibilityPOAttributeValuePOKey(java.lang.String ownerID, java.lang.String name, java.lang.String localeID)
	{
		super(ownerID, name, localeID);
	}
      
	
}
