/*
 * Primary key for a parameter's attribute value objects. The factory builds it from the owning
 * parameter's UUID, the attribute name and a locale ID, so each such triple names one value
 * object.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key class for RHSOperationParameterPOAttributeValuePO objects.
 */
public class RHSOperationParameterPOAttributeValuePOKey
             extends AttributeValuePOKey
{
   private static final long serialVersionUID = 1L;

   /**
    * Constructor of RHSOperationParameterPOAttributeValuePOKey
    */
   public RHSOperationParameterPOAttributeValuePOKey()
   {
      super();
   }

   /**
    * constructor
    */
   public RHSOperationParameterPOAttributeValuePOKey(String ownerID, String name, String localeID)
   {
      // The factory passes the owner's UUID as ownerID, in this same order.
      super(ownerID, name, localeID);
   }
}
