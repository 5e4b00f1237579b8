package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * RHSOperationParameterPOAttributeValuePO
 */
public class RHSOperationParameterPOAttributeValuePO
               extends AttributeValuePO
{
   /**
    * relation description
    */
   public static RelationDescription ownerRelation = null;

   /**
    * Constructor of RHSOperationParameterPOAttributeValuePO.
    */
   public RHSOperationParameterPOAttributeValuePO(ORMObjectFactory factory, RHSOperationParameterPOAttributeValuePOKey aKey)
   {
      // Attribute value rows of an RHSOperationParameterPO; the owner relation is filled in by
      // this type's factory.
      super(factory, aKey);
   }

   /**
    * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
    */
   public String getFactoryName()
   {
      return getClass().getName();
   }

   /**
    * Forces this persistent object to refresh all attributes and relations similar to the 'Refresh' operation.
    */
   public void load()
   {
      refresh();
   }

   /**
    * onChange is called every time any attribute of this class is changed. Override the method in a subclass to react to any changes.
    */
   @Override
   public void onChange() 
   {
      super.onChange();
   }

   /**
    * Returns the value of the 'owner' relation.
    */
   @Override
   public RHSOperationParameterPO getOwner()
   {
      // Returns the owning parameter through the relation description set by
      // RHSOperationParameterPOAttributeValuePOFactory.
      return (RHSOperationParameterPO)getRelatedObject(ownerRelation);
   }
}
