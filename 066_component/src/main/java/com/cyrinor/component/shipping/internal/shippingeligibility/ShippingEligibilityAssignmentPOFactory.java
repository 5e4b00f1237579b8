package com.cyrinor.component.shipping.internal.shippingeligibility;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;

/**
* The factory class for the persistent object  'ShippingEligibilityAssignmentPO'.
* This factory is responsible for management of all instances of the object that are persisted into the database.
* 
* @generated
*/
public class ShippingEligibilityAssignmentPOFactory extends Factory 
{
   /**
    * Static name of this factory - can be used to get this factory via lookup method
    */
   public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPO";
   
 
   /**
    * @param engine is the engine of the implementing component storing all entities and their managers
    * @param classDescription is the meta description which contains all relevant information about this kind of entity
    * @generated
    */
   public ShippingEligibilityAssignmentPOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
   {
      super(engine, classDescription);
    
      ShippingEligibilityAssignmentPO.shippingEligibilityIDAttribute = classDescription.getAttributeDescription("shippingEligibilityID");
      ShippingEligibilityAssignmentPO.shippingMethodIDAttribute = classDescription.getAttributeDescription("shippingMethodID");
      ShippingEligibilityAssignmentPO.regionIDAttribute = classDescription.getAttributeDescription("regionID");
      ShippingEligibilityAssignmentPO.shippingEligibilityPORelation = classDescription.getRelationDescription("shippingEligibilityPO");
      ShippingEligibilityAssignmentPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
   }
   
   /**
     * Creates an instance of the persistent object <code>ShippingEligibilityAssignmentPO</code> .
     * @param  UUID  primary key of the concrete instance 
     * @param  domainID  domain ID of the concrete instance 
     * @generated
     */ 
   public ShippingEligibilityAssignmentPO create(java.lang.String UUID,java.lang.String domainID,ShippingEligibilityPO shippingEligibilityPO)
   {
      ShippingEligibilityAssignmentPOKey key = new ShippingEligibilityAssignmentPOKey(UUID);
      ShippingEligibilityAssignmentPO instance = (ShippingEligibilityAssignmentPO) this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
      
     
      instance.setAttributeValue(ShippingEligibilityAssignmentPO.domainIDAttribute, domainID);
   
      instance.setRelatedObject(ShippingEligibilityAssignmentPO.shippingEligibilityPORelation,shippingEligibilityPO);
            
      return instance;
   }
   
   /**
     * Creates an instance of the persistent object <code>ShippingEligibilityAssignmentPO</code> .
     * @generated
     */ 
   public ShippingEligibilityAssignmentPO create(com.cyrinor.beehive.core.capi.domain.Domain domain,ShippingEligibilityPO shippingEligibilityPO)
   {
      return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(),shippingEligibilityPO);
   }
   
       /**
        * @generated
        */ 
       public void remove(ShippingEligibilityAssignmentPOKey key)
       {
          com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPO object = getObjectByPrimaryKey(key);
            if(object != null) 
            {
               object.remove();
            }
       }
     
       /**
       * @generated
       */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPO findByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOKey key) 
         throws com.cyrinor.beehive.core.capi.common.FinderException
       {    
         return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPO) super.findByPrimaryKeyObject(key);
       }
            
        
       /**
        * @generated
        */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPO getObjectByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOKey key) 
       {    
          return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPO) super.getObjectByPrimaryKeyObject(key);
       }
      
       /**
       * @generated
       */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPO findByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) 
         throws com.cyrinor.beehive.core.capi.common.FinderException
       {    
         return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPO) super.findByPrimaryKeyObject(key, mode);
       }
            
        
       /**
        * @generated
        */
       
       public com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPO getObjectByPrimaryKey(com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) 
       {    
          return (com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
       }
            
       /**
         * finder method for instances of <code>ShippingEligibilityAssignmentPO</code> using attribute <code>domainID</code> as finder criteria
         * 
         * @param value - value of the attribute that will be used for searching
         * @return all instances of<code>ShippingEligibilityAssignmentPO</code>  found in the cache or described in the database as <code>Enumeration</code>.
         * 
         * @generated
       */
       
         public java.util.Enumeration findByDomainID(java.lang.String value)
         {
            
            return java.util.Collections.enumeration(this.getObjectsByDomainID(value));
            
         } 
        
       /**
         * finder method for instances of <code>ShippingEligibilityAssignmentPO</code> using attribute <code>domainID</code> as finder criteria
         * 
         * @param value - value of the attribute that will be used for searching
         * @return all instances of<code>ShippingEligibilityAssignmentPO</code>  found in the cache or described in the database as <code>ORMObjectCollection</code>.
         * 
         * @generated
        */
        
         public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(java.lang.String value)
         { 
            return (com.cyrinor.beehive.orm.capi.common.ORMObjectCollection) this.getEngine().getPersistenceManager().getObjectsByAttribute(value, ShippingEligibilityAssignmentPO.domainIDAttribute, this.getClassDescription());
         } 

       /**
         * finder method for instances of <code>ShippingEligibilityAssignmentPO</code> using attribute <code>domainID</code> as finder criteria
         * 
         * @param value - value of the attribute that will be used for searching
         * @param cacheMode - cache mode from where the result should be collected
         * @return all instances of<code>ShippingEligibilityAssignmentPO</code>  found in the cache or described in the database as <code>ORMObjectCollection</code>.
         * 
         * @generated
        */
        
         public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(java.lang.String value,com.cyrinor.beehive.orm.capi.common.CacheMode cacheMode)
         { 
            return (com.cyrinor.beehive.orm.capi.common.ORMObjectCollection) this.getEngine().getPersistenceManager().getObjectsByAttribute(value, ShippingEligibilityAssignmentPO.domainIDAttribute, this.getClassDescription(), cacheMode);
         } 
    
}
