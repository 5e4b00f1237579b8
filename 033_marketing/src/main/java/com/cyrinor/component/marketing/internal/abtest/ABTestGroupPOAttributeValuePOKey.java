package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key class for persistent domain specific object 
 */
public class ABTestGroupPOAttributeValuePOKey extends AttributeValuePOKey 
{
	/**
	 * The fixed version ID keeps serialized keys compatible as long as the fields of the
	 * superclass keep their layout.
	 */
	private static final long serialVersionUID = 1L;
	/**
   * Constructs a <code>ABTestGroupPOAttributeValuePOKey</code>
   */
   public ABTestGroupPOAttributeValuePOKey()
   {
   }
   /** 
    * Constructs a <code>ABTestGroupPOAttributeValuePOKey</code>
    * @param ownerID <code>String</code> primary key part of related object. 
    * @param name <code>String</code> primary key. 
    * @param localeID <code>String</code> primary key
    * @see com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey
    */
   public ABTestGroupPOAttributeValuePOKey(String ownerID, String name, String localeID)
   {
      // The superclass receives the owner ID first, so call sites must pass the arguments in the
      // same order as the factory does.
      super(ownerID, name, localeID);
   }


}
