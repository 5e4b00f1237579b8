package com.cyrinor.component.shipping.internal.shippingeligibility;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;

import java.util.Collection;
import java.util.Iterator;

/**
* The persistent object class  implements the generic part of the object described by the business object model located by the name 'ShippingEligibility'.
* This implementation is responsible for the persistence of the object in the database.
* 
* @generated
*/
public class ShippingEligibilityPO extends ExtensibleObjectPO implements ShippingEligibility 
{
   /**
    *  Reference to the attribute description 'id' referenced later to access the value of this attribute
    * @generated
    */
   public static AttributeDescription idAttribute = null;
   
   /**
    *  Reference to the attribute description 'freightClassID' referenced later to access the value of this attribute
    * @generated
    */
   public static AttributeDescription freightClassIDAttribute = null;
   
   /**
    *  Reference to the relation description 'assignmentPO' referenced later to access related values of this relation  
    * @generated
    */
   public static RelationDescription assignmentPORelation = null;
   
   /**
    *  Reference to the relation description 'attributeValuePOs' referenced later to access related values of this relation  
    * @generated
    */
   public static RelationDescription attributeValuePOsRelation = null;
   
 

   /**
    * @param factory  a factory which allows the object to create further related or dependent objects
    * @param pk the primary key which identifies this object 
    * @generated
    */
   public ShippingEligibilityPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPOKey pk)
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
    * @return the value of the attribute 'freightClassID'
    * @generated
    */
   public java.lang.String getFreightClassID()
   {      
      String value = (String)getAttributeValue(freightClassIDAttribute);
      return (value != null ? value : "");
   }
 
   /** 
    * Sets a new value for the attribute <code>freightClassID</code>
    * @param aValue the new value for the attribute <code>freightClassID</code>
    * @generated
    */
   @Override
   public void setFreightClassID(String aValue)
   {       
      if(setAttributeValue(freightClassIDAttribute, aValue))
      {
         onChange();  
      }
   }

    
   /**
    * Returns a collection containing instances of the persistent object 'ShippingEligibilityAssignmentPO' related through the relation 'assignmentPO'.
    * 
    * @return  collection of  instances of the persistent object 'ShippingEligibilityAssignmentPO' referenced through the relation 'assignmentPO'
    * @see ShippingEligibilityPO#isInAssignmentPO
    * @see ShippingEligibilityPO#getAssignmentPOCount 
    * @see ShippingEligibilityPO#createAssignmentPOIterator
    * @generated
    */
   public java.util.Collection<ShippingEligibilityAssignmentPO> getAssignmentPO()
   {      
      return getRelatedObjects(assignmentPORelation);
   }
    
   /** 
    * 
    * @return <code>true</code> if the given instance of 'ShippingEligibilityAssignmentPO' is referenced by the relation 'assignmentPO' respectively available in the related collection bound by the relation described through the relation object, otherwise <code>false</code>
    * @see ShippingEligibilityPO#getAssignmentPO
    * @see ShippingEligibilityPO#getAssignmentPOCount 
    * @see ShippingEligibilityPO#createAssignmentPOIterator
    * @generated
    */
   public boolean isInAssignmentPO(ShippingEligibilityAssignmentPO anElement)
   {      
      return getAssignmentPO().contains(anElement);
   }
   
   /** 
    * 
    * @return the amount of related instances of 'ShippingEligibilityAssignmentPO' referenced through the related collection bound by the relation 'assignmentPO' described by the relation object
    * @see ShippingEligibilityPO#getAssignmentPO
    * @see ShippingEligibilityPO#isInAssignmentPO 
    * @see ShippingEligibilityPO#createAssignmentPOIterator
    * @generated
    */
   public int getAssignmentPOCount()
   {      
      return getAssignmentPO().size();
   }
   
   /**
    * @return an iterator for traversing the related instances of the persistent object 'ShippingEligibilityAssignmentPO' referenced through the relation 'assignmentPO'.
    * @see ShippingEligibilityPO#getAssignmentPO
    * @see ShippingEligibilityPO#isInAssignmentPO
    * @see ShippingEligibilityPO#getAssignmentPOCount 
    * @generated
    */
   public java.util.Iterator<ShippingEligibilityAssignmentPO> createAssignmentPOIterator()
   {      
      return getAssignmentPO().iterator() ;
   }
    
   /** 
    * Tests for the existence of a given element <code>anElement</code> in the related collection bound by the relation described with this relation object '<code>AssignmentPOs</code>'.
    * @param anElement the element which is to be checked for being a valid and accessible element in this collection
    * @return <code>true</code> if the given element is referenced by the relation '<code>AssignmentPOs</code>' respectively available in the related collection bound by the relation described through the relation object, otherwise <code>false</code>
    * @see ShippingEligibilityPO#getAssignmentCount
    * @see ShippingEligibilityPO#createAssignmentIterator
    * @generated
    */
   
   @Override
   public boolean isInAssignment(com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment anElement)
   {
      return this.isInAssignmentPO((ShippingEligibilityAssignmentPO) anElement);
   }
   
   /** 
    * Returns the amount of related instances of business object 'ShippingEligibilityAssignment' referenced through the related collection bound by the relation '<code>AssignmentPOs</code>'.
    * @return the amount of related instances of business object 'ShippingEligibilityAssignment' referenced through the related collection bound by the relation '<code>AssignmentPOs</code>' described by the relation object
    * @see ShippingEligibilityPO#isInAssignment 
    * @see ShippingEligibilityPO#createAssignmentIterator
    * @generated
    */
   
   @Override
   public int getAssignmentCount()
   {
      return this.getAssignmentPOCount();
   }
   
   /**
    * Returns an iterator for traversing the related instances of business object 'ShippingEligibilityAssignment' referenced through the relation '<code>AssignmentPOs</code>'.
    * @return  an iterator for traversing the related instances of business object 'ShippingEligibilityAssignment' referenced through the relation '<code>AssignmentPOs</code>'
    * @see ShippingEligibilityPO#isInAssignment 
    * @see ShippingEligibilityPO#getAssignmentCount 
    * @generated
    */
   
   @Override
   public Iterator<ShippingEligibilityAssignment> createAssignmentIterator()
   {
      return (Iterator<ShippingEligibilityAssignment>) (Iterator) this.createAssignmentPOIterator();
   }
    
   /**
    * Returns a collection containing instances of the persistent object 'ShippingEligibilityPOAttributeValuePO' related through the relation 'AttributeValuePOs'.
    * 
    * @return  collection of  instances of the persistent object 'ShippingEligibilityPOAttributeValuePO' referenced through the relation 'AttributeValuePOs'
    * @see ShippingEligibilityPO#isInAttributeValuePOs
    * @see ShippingEligibilityPO#getAttributeValuePOsCount 
    * @see ShippingEligibilityPO#createAttributeValuePOsIterator
    * @generated
    */
   public java.util.Collection<ShippingEligibilityPOAttributeValuePO> getAttributeValuePOs()
   {      
      return getRelatedObjects(attributeValuePOsRelation);
   }
    
   /** 
    * 
    * @return <code>true</code> if the given instance of 'ShippingEligibilityPOAttributeValuePO' is referenced by the relation 'AttributeValuePOs' respectively available in the related collection bound by the relation described through the relation object, otherwise <code>false</code>
    * @see ShippingEligibilityPO#getAttributeValuePOs
    * @see ShippingEligibilityPO#getAttributeValuePOsCount 
    * @see ShippingEligibilityPO#createAttributeValuePOsIterator
    * @generated
    */
   public boolean isInAttributeValuePOs(ShippingEligibilityPOAttributeValuePO anElement)
   {      
      return getAttributeValuePOs().contains(anElement);
   }
   
   /** 
    * 
    * @return the amount of related instances of 'ShippingEligibilityPOAttributeValuePO' referenced through the related collection bound by the relation 'AttributeValuePOs' described by the relation object
    * @see ShippingEligibilityPO#getAttributeValuePOs
    * @see ShippingEligibilityPO#isInAttributeValuePOs 
    * @see ShippingEligibilityPO#createAttributeValuePOsIterator
    * @generated
    */
   public int getAttributeValuePOsCount()
   {      
      return getAttributeValuePOs().size();
   }
   
   /**
    * @return an iterator for traversing the related instances of the persistent object 'ShippingEligibilityPOAttributeValuePO' referenced through the relation 'AttributeValuePOs'.
    * @see ShippingEligibilityPO#getAttributeValuePOs
    * @see ShippingEligibilityPO#isInAttributeValuePOs
    * @see ShippingEligibilityPO#getAttributeValuePOsCount 
    * @generated
    */
   public java.util.Iterator<ShippingEligibilityPOAttributeValuePO> createAttributeValuePOsIterator()
   {      
      return getAttributeValuePOs().iterator() ;
   }
    
   /** 
    * Tests for the existence of a given element <code>anElement</code> in the related collection bound by the relation described with this relation object '<code>AttributeValuePOs</code>'.
    * @param anElement the element which is to be checked for being a valid and accessible element in this collection
    * @return <code>true</code> if the given element is referenced by the relation '<code>AttributeValuePOs</code>' respectively available in the related collection bound by the relation described through the relation object, otherwise <code>false</code>
    * @see ShippingEligibilityPO#getAttributeValuesCount
    * @see ShippingEligibilityPO#createAttributeValuesIterator
    * @generated
    */
   
   public boolean isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue anElement)
   {
      return this.isInAttributeValuePOs((ShippingEligibilityPOAttributeValuePO) anElement);
   }
   
   /** 
    * Returns the amount of related instances of business object 'AttributeValue' referenced through the related collection bound by the relation '<code>AttributeValuePOs</code>'.
    * @return the amount of related instances of business object 'AttributeValue' referenced through the related collection bound by the relation '<code>AttributeValuePOs</code>' described by the relation object
    * @see ShippingEligibilityPO#isInAttributeValues 
    * @see ShippingEligibilityPO#createAttributeValuesIterator
    * @generated
    */
   
   public int getAttributeValuesCount()
   {
      return this.getAttributeValuePOsCount();
   }
   
   /**
    * Returns an iterator for traversing the related instances of business object 'AttributeValue' referenced through the relation '<code>AttributeValuePOs</code>'.
    * @return  an iterator for traversing the related instances of business object 'AttributeValue' referenced through the relation '<code>AttributeValuePOs</code>'
    * @see ShippingEligibilityPO#isInAttributeValues 
    * @see ShippingEligibilityPO#getAttributeValuesCount 
    * @generated
    */
   
   @Override
   public Iterator<AttributeValue> createAttributeValuesIterator()
   {
      return (Iterator<AttributeValue>) (Iterator) this.createAttributeValuePOsIterator();
   }

   /**
    * @generated NOT
    * @see com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility#setFreightClass(com.cyrinor.component.shipping.capi.freightclass.FreightClass)
    */
   @Override
   public void setFreightClass(FreightClass freightClass)
   {
   }

   /**
    * @generated NOT
    * @see com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility#getId()
    */
   @Override
   public String getId()
   {
      String value = (String) getAttributeValue(idAttribute);
      return (value != null ? value : "");
   }

   /**
    * @generated NOT
    * @see com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility#addToAssignment(com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment)
    */
   @Override
   public void addToAssignment(ShippingEligibilityAssignment instance)
   {
      this.addToRelatedObjects(assignmentPORelation, (ORMObject)instance);
   }

   /**
    * @generated NOT
    * @see com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility#getIdNull()
    */
   @Override
   public boolean getIdNull()
   {
      return (getAttributeValue(idAttribute) == null);
   }

   /**
    * @generated NOT
    * @see com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility#removeFromAssignment(com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment)
    */
   @Override
   public void removeFromAssignment(ShippingEligibilityAssignment instance)
   {
      this.removeFromRelatedObjects(assignmentPORelation, (ORMObject) instance);
   }
}
