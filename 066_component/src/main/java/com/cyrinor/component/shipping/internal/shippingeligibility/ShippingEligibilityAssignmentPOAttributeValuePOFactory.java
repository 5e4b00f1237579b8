package com.cyrinor.component.shipping.internal.shippingeligibility;

import com.cyrinor.beehive.core.capi.common.Factory;

/**
* The factory class for the persistent object  'ShippingEligibilityAssignmentPOAttributeValuePO'.
* This factory is responsible for management of all instances of the object that are persisted into the database.
* 
* @generated
*/
public class ShippingEligibilityAssignmentPOAttributeValuePOFactory extends Factory 
{
   /**
    * Static name of this factory - can be used to get this factory via lookup method
    */
   public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePO";
   
 
   /**
    * @param engine is the engine of the implementing component storing all entities and their managers
    * @param classDescription is the meta description which contains all relevant information about this kind of entity
    * @generated
    */
   public ShippingEligibilityAssignmentPOAttributeValuePOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
   {
      super(engine, classDescription);
 
      ShippingEligibilityAssignmentPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
   }
         
         public ShippingEligibilityAssignmentPOAttributeValuePO create(java.lang.String name, java.lang.String localeID, int type,ShippingEligibilityAssignmentPO owner)
         {
            java.lang.String ownerID = owner.getUUID();
            
            ShippingEligibilityAssignmentPOAttributeValuePOKey key = new ShippingEligibilityAssignmentPOAttributeValuePOKey(ownerID, name, localeID);
            ShippingEligibilityAssignmentPOAttributeValuePO instance = (ShippingEligibilityAssignmentPOAttributeValuePO) this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
            
           
            instance.setAttributeValue(ShippingEligibilityAssignmentPOAttributeValuePO.typeAttribute, new Integer(type));
         
            instance.setRelatedObject(ShippingEligibilityAssignmentPOAttributeValuePO.ownerRelation,owner);
                  
            return instance;
         }
               
       /**
        * @generated
        */ 
       public void remove(ShippingEligibilityAssignmentPOAttributeValuePOKey key)
       {
          com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePO object = getObjectByPrimaryKey(key);
            if(object != null) 
            {
               object.remove();
            }
       }
     
       /**
       * @generated
       */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePO findByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePOKey key) 
         throws com.cyrinor.beehive.core.capi.common.FinderException
       {    
         return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePO) super.findByPrimaryKeyObject(key);
       }
            
        
       /**
        * @generated
        */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePO getObjectByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePOKey key) 
       {    
          return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
       }
      
       /**
       * @generated
       */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePO findByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) 
         throws com.cyrinor.beehive.core.capi.common.FinderException
       {    
         return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
       }
            
        
       /**
        * @generated
        */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePO getObjectByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) 
       {    
          return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
       }
}
