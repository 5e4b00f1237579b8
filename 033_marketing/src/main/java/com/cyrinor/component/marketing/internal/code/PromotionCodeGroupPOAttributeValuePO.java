package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Localized or custom attribute value stored for a promotion code group; owner links it to that
 * group.
 */
public class PromotionCodeGroupPOAttributeValuePO extends AttributeValuePO
{
   /**
    * Relation description of owner relation.
    */
   public static RelationDescription ownerRelation = null;

   /**
    * Constructor for object of type PromotionCodeGroupPOAttributeValuePO.
    * 
    * @param factory instance factory.
    * @param key the object key
    */
   public PromotionCodeGroupPOAttributeValuePO(ORMObjectFactory factory,
         PromotionCodeGroupPOAttributeValuePOKey key)
   {
      // delegate to super class constructor
      super(factory, key);
   }

   /**
    * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
    */
   public String getFactoryName()
   {
      // return factory name
      return getClass().getName();
   }

   /**
    * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
    */
   public void load()
   {
      // reload the object state
      refresh();
   }

   /**
    * Object has been changed.
    */
   @Override
   public void onChange()
   {
      // delegate to super class processing
      super.onChange();
   }

   /**
    * Gets the value of owner.
    */
   @Override
   public PromotionCodeGroupPO getOwner()
   {
      // The owner relation is filled in when the factory is constructed; this cast assumes the
      // related object is a PromotionCodeGroupPO.
      return (PromotionCodeGroupPO)getRelatedObject(ownerRelation);
   }
}
