package com.cyrinor.component.shipping.internal.shippingeligibility;

/** 
 * @generated
 */
public class ShippingEligibilityAssignmentPOKey extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey
{
   /**
   * @generated
   */
	private static final long serialVersionUID = 1L;
	
	/** 
	 * The no-parameter constructor for the ShippingEligibilityAssignmentPOKey 
	 * 
	 * 
	 * @generated
	 */
	public ShippingEligibilityAssignmentPOKey()
	{
		super();
	}
	
	/**
	 * The constructor for the key of the persistent object <code>ShippingEligibilityAssignmentPO</code>.
	 * @param UUID java.lang.String
	 * @generated
	 */
	public ShippingEligibilityAssignmentPOKey(java.lang.String UUID)
	{
		super(UUID);
	}
      
	
}
