package com.cyrinor.component.shipping.internal.shippingeligibility;

/** 
 * @generated
 */
public class ShippingEligibilityAssignmentPOAttributeValuePOKey extends com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey
{
   /**
   * @generated
   */
	private static final long serialVersionUID = 1L;
	
	/** 
	 * The no-parameter constructor for the ShippingEligibilityAssignmentPOAttributeValuePOKey 
	 * 
	 * 
	 * @generated
	 */
	public ShippingEligibilityAssignmentPOAttributeValuePOKey()
	{
		super();
	}
	
	/**
	 * The constructor for the key of the persistent object <code>ShippingEligibilityAssignmentPOAttributeValuePO</code>.
	 * @param ownerID java.lang.String
	 * @param name java.lang.String
	 * @param localeID java.lang.String
	 * @generated
	 */
	public ShippingEligibilityAssignmentPOAttributeValuePOKey(java.lang.String ownerID, java.lang.String name, java.lang.String localeID)
	{
		super(ownerID, name, localeID);
	}
      
	
}
