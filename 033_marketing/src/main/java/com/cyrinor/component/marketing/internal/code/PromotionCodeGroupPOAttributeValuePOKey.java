package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key for attribute values made of owner ID, attribute name and locale ID.
 */
public class PromotionCodeGroupPOAttributeValuePOKey extends AttributeValuePOKey
{
   /**
    * Repeating the serialVersionUID here ensures that the existing serialized form of
    * objects will still be deserializable.
    */
   private static final long serialVersionUID = 1L;

   /**
    * Constructor for primary key class.
    */
   public PromotionCodeGroupPOAttributeValuePOKey()
   {
      // delegation to super class constructor
      super();
   }
   
   /**
    * Constructor for primary key class.
    * 
    * @param ownerID value of owner key column.
    * @param name value of name key column.
    * @param localeID value of localeID key column.
    */
   public PromotionCodeGroupPOAttributeValuePOKey(String ownerID, String name,
         String localeID)
   {
      // delegation to super class constructor
      super(ownerID, name, localeID);
   }
}
