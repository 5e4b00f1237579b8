package com.cyrinor.component.shipping.internal.shippingeligibility;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Iterator;

/**
* The persistent object class  implements the generic part of the object described by the business object model located by the name 'ShippingEligibilityAssignment'.
* This implementation is responsible for the persistence of the object in the database.
* 
* @generated
*/
public class ShippingEligibilityAssignmentPO extends ExtensibleObjectPO implements ShippingEligibilityAssignment 
{
   /**
    *  Reference to the attribute description 'shippingEligibilityID' referenced later to access the value of this attribute
    * @generated
    */
   public static AttributeDescription shippingEligibilityIDAttribute = null;
   
   /**
    *  Reference to the attribute description 'shippingMethodID' referenced later to access the value of this attribute
    * @generated
    */
   public static AttributeDescription shippingMethodIDAttribute = null;
   
   /**
    *  Reference to the attribute description 'regionID' referenced later to access the value of this attribute
    * @generated
    */
   public static AttributeDescription regionIDAttribute = null;
   
   /**
    *  Reference to the relation description 'ShippingEligibilityPO' referenced later to access related values of this relation  
    * @generated
    */
   public static RelationDescription shippingEligibilityPORelation = null;
   
   /**
    *  Reference to the relation description 'AttributeValuePOs' referenced later to access related values of this relation  
    * @generated
    */
   public static RelationDescription attributeValuePOsRelation = null;
   
 

   /**
    * @param factory  a factory which allows the object to create further related or dependent objects
    * @param pk the primary key which identifies this object 
    * @generated
    */
   public ShippingEligibilityAssignmentPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityAssignmentPOKey pk)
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
    * @return the value of the attribute 'shippingEligibilityID'
    * @generated
    */
   public java.lang.String getShippingEligibilityID()
   {      
      String value = (String)getAttributeValue(shippingEligibilityIDAttribute);
      return (value != null ? value : "");
   }
 
 
   /** 
    * 
    * @return <code>true</code> if the value of the attribute <code>shippingEligibilityID</code> is <code>null</code>, otherwise <code>false</code>
    * @generated
    */
   public boolean getShippingEligibilityIDNull()
   {      
      return (getAttributeValue(shippingEligibilityIDAttribute) == null);
   }
     
 
    
   /**
    * @return the value of the attribute 'shippingMethodID'
    * @generated
    */
   public java.lang.String getShippingMethodID()
   {      
      String value = (String)getAttributeValue(shippingMethodIDAttribute);
      return (value != null ? value : "");
   }
 
   /** 
    * Sets a new value for the attribute <code>shippingMethodID</code>
    * @param aValue the new value for the attribute <code>shippingMethodID</code>
    * @generated
    */
   public void setShippingMethodID(String aValue)
   {       
      if(setAttributeValue(shippingMethodIDAttribute, aValue))
      {
         onChange();  
      }
   }

   /** 
    * 
    * @return <code>true</code> if the value of the attribute <code>shippingMethodID</code> is <code>null</code>, otherwise <code>false</code>
    * @generated
    */
   public boolean getShippingMethodIDNull()
   {      
      return (getAttributeValue(shippingMethodIDAttribute) == null);
   }
 
   /**
    * Sets <code>null</code> to the attribute <code>shippingMethodID</code> if the parameter has the value <code>true</code>
    * @param aFlag (<code>true</code> for setting <code>null</code> to the attribute <code>shippingMethodID</code>) 
    * @generated
    */
   public void setShippingMethodIDNull(boolean aFlag)
   {                   
      if(aFlag && setAttributeValue(shippingMethodIDAttribute, null))
      {
         onChange();
      }
   }
    
   /**
    * @return the value of the attribute 'regionID'
    * @generated
    */
   public java.lang.String getRegionID()
   {      
      String value = (String)getAttributeValue(regionIDAttribute);
      return (value != null ? value : "");
   }
 
   /** 
    * Sets a new value for the attribute <code>regionID</code>
    * @param aValue the new value for the attribute <code>regionID</code>
    * @generated
    */
   public void setRegionID(String aValue)
   {       
      if(setAttributeValue(regionIDAttribute, aValue))
      {
         onChange();  
      }
   }

   /** 
    * 
    * @return <code>true</code> if the value of the attribute <code>regionID</code> is <code>null</code>, otherwise <code>false</code>
    * @generated
    */
   public boolean getRegionIDNull()
   {      
      return (getAttributeValue(regionIDAttribute) == null);
   }
 
   /**
    * Sets <code>null</code> to the attribute <code>regionID</code> if the parameter has the value <code>true</code>
    * @param aFlag (<code>true</code> for setting <code>null</code> to the attribute <code>regionID</code>) 
    * @generated
    */
   public void setRegionIDNull(boolean aFlag)
   {                   
      if(aFlag && setAttributeValue(regionIDAttribute, null))
      {
         onChange();
      }
   }
    
   /**
    * Returns the instance of the persistent object 'ShippingEligibilityPO' related through the relation 'ShippingEligibilityPO'.
    * 
    * @return  instance of the persistent object 'ShippingEligibilityPO' referenced through the relation 'ShippingEligibilityPO'
    * @see ShippingEligibilityAssignmentPO#setShippingEligibilityPO 
    * @generated
    */
   public ShippingEligibilityPO getShippingEligibilityPO()
   {      
      return (ShippingEligibilityPO) getRelatedObject(shippingEligibilityPORelation);
   } 
      /**
    * Sets the instance of the persistent object 'ShippingEligibilityPO' related through the relation 'ShippingEligibilityPO'.
    * 
    * @param instance  instance of the persistent object 'ShippingEligibilityPO' referenced through the relation 'ShippingEligibilityPO'
    * @see ShippingEligibilityAssignmentPO#getShippingEligibilityPO 
    * @generated
    */
   public void setShippingEligibilityPO(ShippingEligibilityPO instance)
   {      
      setRelatedObject(shippingEligibilityPORelation,instance);
   } 
 
   /**
    * @return the related instance of the business object 'ShippingEligibility' related through the relation 'ShippingEligibilityPO'.
    * @generated
    */
    
   public ShippingEligibility getShippingEligibility()
    {
      return this.getShippingEligibilityPO();
    }
     
   /**
    * Sets the related instance of the business object 'ShippingEligibility' related through the relation '<code>ShippingEligibilityPO</code>'.
    * @param instance be set as a related value in this relation
    * @generated
    */
   
   public void setShippingEligibility(ShippingEligibility instance)
   {     
      setShippingEligibilityPO((ShippingEligibilityPO) instance);
   }
    
   /**
    * Returns a collection containing instances of the persistent object 'ShippingEligibilityAssignmentPOAttributeValuePO' related through the relation 'AttributeValuePOs'.
    * 
    * @return  collection of  instances of the persistent object 'ShippingEligibilityAssignmentPOAttributeValuePO' referenced through the relation 'AttributeValuePOs'
    * @see ShippingEligibilityAssignmentPO#isInAttributeValuePOs
    * @see ShippingEligibilityAssignmentPO#getAttributeValuePOsCount 
    * @see ShippingEligibilityAssignmentPO#createAttributeValuePOsIterator
    * @generated
    */
   public java.util.Collection<ShippingEligibilityAssignmentPOAttributeValuePO> getAttributeValuePOs()
   {      
      return getRelatedObjects(attributeValuePOsRelation);
   }
    
   /** 
    * 
    * @return <code>true</code> if the given instance of 'ShippingEligibilityAssignmentPOAttributeValuePO' is referenced by the relation 'AttributeValuePOs' respectively available in the related collection bound by the relation described through the relation object, otherwise <code>false</code>
    * @see ShippingEligibilityAssignmentPO#getAttributeValuePOs
    * @see ShippingEligibilityAssignmentPO#getAttributeValuePOsCount 
    * @see ShippingEligibilityAssignmentPO#createAttributeValuePOsIterator
    * @generated
    */
   public boolean isInAttributeValuePOs(ShippingEligibilityAssignmentPOAttributeValuePO anElement)
   {      
      return getAttributeValuePOs().contains(anElement);
   }
   
   /** 
    * 
    * @return the amount of related instances of 'ShippingEligibilityAssignmentPOAttributeValuePO' referenced through the related collection bound by the relation 'AttributeValuePOs' described by the relation object
    * @see ShippingEligibilityAssignmentPO#getAttributeValuePOs
    * @see ShippingEligibilityAssignmentPO#isInAttributeValuePOs 
    * @see ShippingEligibilityAssignmentPO#createAttributeValuePOsIterator
    * @generated
    */
   public int getAttributeValuePOsCount()
   {      
      return getAttributeValuePOs().size();
   }
   
   /**
    * @return an iterator for traversing the related instances of the persistent object 'ShippingEligibilityAssignmentPOAttributeValuePO' referenced through the relation 'AttributeValuePOs'.
    * @see ShippingEligibilityAssignmentPO#getAttributeValuePOs
    * @see ShippingEligibilityAssignmentPO#isInAttributeValuePOs
    * @see ShippingEligibilityAssignmentPO#getAttributeValuePOsCount 
    * @generated
    */
   public java.util.Iterator<ShippingEligibilityAssignmentPOAttributeValuePO> createAttributeValuePOsIterator()
   {      
      return getAttributeValuePOs().iterator() ;
   }
    
   /** 
    * Tests for the existence of a given element <code>anElement</code> in the related collection bound by the relation described with this relation object '<code>AttributeValuePOs</code>'.
    * @param anElement the element which is to be checked for being a valid and accessible element in this collection
    * @return <code>true</code> if the given element is referenced by the relation '<code>AttributeValuePOs</code>' respectively available in the related collection bound by the relation described through the relation object, otherwise <code>false</code>
    * @see ShippingEligibilityAssignmentPO#getAttributeValuesCount
    * @see ShippingEligibilityAssignmentPO#createAttributeValuesIterator
    * @generated
    */
   
   public boolean isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue anElement)
   {
      return this.isInAttributeValuePOs((ShippingEligibilityAssignmentPOAttributeValuePO) anElement);
   }
   
   /** 
    * Returns the amount of related instances of business object 'AttributeValue' referenced through the related collection bound by the relation '<code>AttributeValuePOs</code>'.
    * @return the amount of related instances of business object 'AttributeValue' referenced through the related collection bound by the relation '<code>AttributeValuePOs</code>' described by the relation object
    * @see ShippingEligibilityAssignmentPO#isInAttributeValues 
    * @see ShippingEligibilityAssignmentPO#createAttributeValuesIterator
    * @generated
    */
   
   public int getAttributeValuesCount()
   {
      return this.getAttributeValuePOsCount();
   }
   
   /**
    * Returns an iterator for traversing the related instances of business object 'AttributeValue' referenced through the relation '<code>AttributeValuePOs</code>'.
    * @return  an iterator for traversing the related instances of business object 'AttributeValue' referenced through the relation '<code>AttributeValuePOs</code>'
    * @see ShippingEligibilityAssignmentPO#isInAttributeValues 
    * @see ShippingEligibilityAssignmentPO#getAttributeValuesCount 
    * @generated
    */
   
   @Override
   public Iterator<AttributeValue> createAttributeValuesIterator()
   {
      return (Iterator<AttributeValue>) (Iterator) this.createAttributeValuePOsIterator();
   }

   /**
    * @generated NOT
    * @see com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment#setRegion(com.cyrinor.component.region.capi.region.Region)
    */
   @Override
   public void setRegion(Region region)
   {
      setRegionID(region.getId());
   }

   /**
    * @generated NOT
    * @see com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment#setShippingMethod(com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod)
    */
   @Override
   public void setShippingMethod(ShippingMethod shippingMethod)
   {
      setShippingMethodID(shippingMethod.getId());
   }

}
