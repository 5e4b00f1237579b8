package com.cyrinor.component.shipping.internal.shippingeligibility;

import com.cyrinor.beehive.core.capi.common.Factory;

/**
* The factory class for the persistent object  'ShippingEligibilityPOAttributeValuePO'.
* This factory is responsible for management of all instances of the object that are persisted into the database.
* 
* @generated
*/
public class ShippingEligibilityPOAttributeValuePOFactory extends Factory 
{
   /**
    * Static name of this factory - can be used to get this factory via lookup method
    */
   public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePO";
   
 
   /**
    * @param engine is the engine of the implementing component storing all entities and their managers
    * @param classDescription is the meta description which contains all relevant information about this kind of entity
    * @generated
    */
   public ShippingEligibilityPOAttributeValuePOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
   {
      super(engine, classDescription);
 
      ShippingEligibilityPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
   }
         
         public ShippingEligibilityPOAttributeValuePO create(java.lang.String name, java.lang.String localeID, int type,ShippingEligibilityPO owner)
         {
            java.lang.String ownerID = owner.getUUID();
            
            ShippingEligibilityPOAttributeValuePOKey key = new ShippingEligibilityPOAttributeValuePOKey(ownerID, name, localeID);
            ShippingEligibilityPOAttributeValuePO instance = (ShippingEligibilityPOAttributeValuePO) this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
            
           
            instance.setAttributeValue(ShippingEligibilityPOAttributeValuePO.typeAttribute, new Integer(type));
         
            instance.setRelatedObject(ShippingEligibilityPOAttributeValuePO.ownerRelation,owner);
                  
            return instance;
         }
               
       /**
        * @generated
        */ 
       public void remove(ShippingEligibilityPOAttributeValuePOKey key)
       {
          com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePO object = getObjectByPrimaryKey(key);
            if(object != null) 
            {
               object.remove();
            }
       }
     
       /**
       * @generated
       */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePO findByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePOKey key) 
         throws com.cyrinor.beehive.core.capi.common.FinderException
       {    
         return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePO) super.findByPrimaryKeyObject(key);
       }
            
        
       /**
        * @generated
        */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePO getObjectByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePOKey key) 
       {    
          return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
       }
      
       /**
       * @generated
       */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePO findByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) 
         throws com.cyrinor.beehive.core.capi.common.FinderException
       {    
         return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
       }
            
        
       /**
        * @generated
        */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePO getObjectByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) 
       {    
          return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
       }
}
