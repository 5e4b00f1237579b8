package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key class for persistent domain specific object 
 */
public class ABTestGroupPOKey extends ExtensibleObjectPOKey 
{
	private static final long serialVersionUID = 1L;
	/**
   * Constructs a <code>ABTestGroupPOKey</code>.
   */
   public ABTestGroupPOKey()
   {
   }
   /** 
    * Constructs a <code>ABTestGroupPOKey</code>
    * @param UUID <code>String</code> primary key. 
    * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey
    */
   public ABTestGroupPOKey(String UUID )
   {
      // The UUID alone is the whole primary key, passed to the superclass key unchanged.
      super(UUID);
   }


}
