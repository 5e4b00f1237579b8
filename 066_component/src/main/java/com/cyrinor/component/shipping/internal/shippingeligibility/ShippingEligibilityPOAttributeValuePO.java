package com.cyrinor.component.shipping.internal.shippingeligibility;

import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
* The persistent object class  implements the generic part of the object described by the business object model located by the key 'compositeKey'.
* This implementation is responsible for the persistence of the object in the database.
* 
* @generated
*/
public class ShippingEligibilityPOAttributeValuePO extends com.cyrinor.beehive.core.capi.domain.AttributeValuePO 
{   
   /**
    *  Reference to the relation description 'owner' referenced later to access related values of this relation  
    * @generated
    */
   public static RelationDescription ownerRelation = null;
   
 

   /**
    * @param factory  a factory which allows the object to create further related or dependent objects
    * @param pk the primary key which identifies this object 
    * @generated
    */
   public ShippingEligibilityPOAttributeValuePO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePOKey pk)
   {
      super(factory, pk);
   }
 
   /**
    * @return the name of the factory
    * @generated
    */
   public java.lang.String getFactoryName()
   {
      return this.getClass().getName();
   } 
   
   /**
    * Loads the object from the database and sets the <code>object</code> status to loaded.
    *
    * @generated
    */
   public void load()
   {      
      refresh();
   }
   
   /** 
    * Revokes cached access data when a change of the object takes place
    * 
    * @generated
    */
   @Override
   public void onChange()
   {
      super.onChange();
   }
    
 
 
    
   /**
    * Returns the instance of the persistent object 'ShippingEligibilityPO' related through the relation 'owner'.
    * 
    * @return  instance of the persistent object 'ShippingEligibilityPO' referenced through the relation 'owner'
    * @generated
    */
   public ShippingEligibilityPO getOwner()
   {      
      return (ShippingEligibilityPO) getRelatedObject(ownerRelation);
   } 
}
