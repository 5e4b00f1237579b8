package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * This PersistentObject is for
 * persistence management of promotion code - order assignment data objects.
 */
public class PromotionCodeOrderAssignmentPO extends PersistentObjectPO
{
    
        /**
         * Caches the AttributeDescription for the persistent attribute: orderUUID.
         */
	public static AttributeDescription orderUUIDAttribute = null;
        
        /**
         * Caches the AttributeDescription for the persistent attribute: orderDocumentNo.
         */
        public static AttributeDescription orderDocumentNoAttribute = null;
        
        /**
         * Caches the AttributeDescription for the persistent attribute: promotionCodeUUID.
         */
        public static AttributeDescription promotionCodeUUIDAttribute = null;
                
        /**
         * Caches the AttributeDescription for the persistent attribute: customerName.
         */
	public static AttributeDescription customerNameAttribute = null;
        
        /**
         * Caches the AttributeDescription for the persistent attribute: customerEmail.
         */
	public static AttributeDescription customerEmailAttribute = null;

        /**
         * Caches the AttributeDescription for the persistent attribute: userID.
         */
	public static AttributeDescription userIDAttribute = null;
        
        /**
         * Caches the RelationDescription for the persistent relation: promotionCodePO.
         */
	public static RelationDescription promotionCodePORelation = null;

        /**
         * The static attribute and relation descriptions used by every accessor stay null until a
         * PromotionCodeOrderAssignmentPOFactory has been constructed, so no instance should be
         * used before that.
         */
        public PromotionCodeOrderAssignmentPO(ORMObjectFactory paramORMObjectFactory, PromotionCodeOrderAssignmentPOKey paramORMObjectKey) {
	  super(paramORMObjectFactory, paramORMObjectKey);
	}

	/**
	 * Derived from {@link ORMObject#getFactoryName()}.
	 */
	public String getFactoryName() {
	  // The class name is returned as the factory name, which matches the FACTORY_NAME string the
	  // factory declares.
	  return getClass().getName();
	}


	/**
	 * Derived from {@link ORMObject#load()}.
	 */
	public void load() {
	  // Loading means re-reading the persistent state through refresh().
	  refresh();
	}

	/**
	 * Called by the super class framework for changes done.
	 */
	@Override
	public void onChange() {
	  super.onChange();
	}

	/**
	 * Getter method for the attribute orderUUID.
	 * Never returns null!
	 */
	public String getOrderUUID() {
	  // A missing value reads back as an empty string, so callers that need to tell unset from
	  // empty must use getOrderUUIDNull().
	  String aReturn = (String) getAttributeValue(orderUUIDAttribute);
	  return aReturn != null ? aReturn : "";
	}

	/**
	 * Setter method for the attribute orderUUID.
	 */
	public void setOrderUUID(String aValue) {
	  // onChange() runs only when setAttributeValue reports that the stored value actually
	  // changed, so writing the same value again fires no change notification.
	  if (setAttributeValue(orderUUIDAttribute, aValue)) {
	    onChange();
	  }
	}

	/**
	 * Returns if the attribute orderUUID is null.
	 */
	public boolean getOrderUUIDNull() {
	  return getAttributeValue(orderUUIDAttribute) == null;
	}
	
	/**
	 * Setter method for resetting the attribute orderUUID to null.
	 */
	public void setOrderUUIDNull(boolean aFlag) {
	  // Clears the value only when the flag is true.
	  if (aFlag && setAttributeValue(orderUUIDAttribute, null)) {
	    onChange();
	  }
	}	
        
        /**
	 * Getter method for the attribute orderDocumentNo.
	 * Never returns null!
	 */
	public String getOrderDocumentNo() {
	  // An unset document number reads back as an empty string, never as null.
	  String aReturn = (String) getAttributeValue(orderDocumentNoAttribute);
	  return aReturn != null ? aReturn : "";
	}

	/**
	 * Setter method for the attribute orderDocumentNo.
	 */
	public void setOrderDocumentNo(String aValue) {
	  if (setAttributeValue(orderDocumentNoAttribute, aValue)) {
	    onChange();
	  }
	}
        
        /**
	 * Getter method for the attribute promotionCodeUUID.
	 * Never returns null!
	 */
	public String getPromotionCodeUUID() {
	  // There is no setter here; the value is expected to be filled by the persistence layer, for
	  // example through the promotionCodePO relation.
	  String aReturn = (String) getAttributeValue(promotionCodeUUIDAttribute);
	  return aReturn != null ? aReturn : "";
	}

        /**
	 * Getter method for the attribute customerName.
	 * Never returns null!
	 */
	public String getCustomerName() {
	  // An unset name reads back as an empty string; getCustomerNameNull() tells unset apart from
	  // empty.
	  String aReturn = (String) getAttributeValue(customerNameAttribute);
	  return aReturn != null ? aReturn : "";
	}

	/**
	 * Setter method for the attribute customerName.
	 */
	public void setCustomerName(String aValue) {
	  if (setAttributeValue(customerNameAttribute, aValue)) {
	    onChange();
	  }
	}

	/**
	 * Returns if the attribute customerName is null.
	 */
	public boolean getCustomerNameNull() {
	  return getAttributeValue(customerNameAttribute) == null;
	}

	/**
	 * Setter method for resetting the attribute customerName to null.
	 */
	public void setCustomerNameNull(boolean aFlag) {
	  // The flag argument is ignored; any call clears the name.
	  if (setAttributeValue(customerNameAttribute, null)) {
	    onChange();
	  }
	}
        
        /**
	 * Getter method for the attribute customerEmail.
	 * Never returns null!
	 */
	public String getCustomerEmail() {
	  // An unset address reads back as an empty string; getCustomerEmailNull() tells unset apart
	  // from empty.
	  String aReturn = (String) getAttributeValue(customerEmailAttribute);
	  return aReturn != null ? aReturn : "";
	}

	/**
	 * Setter method for the attribute customerEmail.
	 */
	public void setCustomerEmail(String aValue) {
	  if (setAttributeValue(customerEmailAttribute, aValue)) {
	    onChange();
	  }
	}

	/**
	 * Returns if the attribute customerEmail is null.
	 */
	public boolean getCustomerEmailNull() {
	  return getAttributeValue(customerEmailAttribute) == null;
	}

	/**
	 * Setter method for resetting the attribute customerEmail to null.
	 */
	public void setCustomerEmailNull(boolean aFlag) {
	  // The flag argument is ignored; any call clears the address.
	  if (setAttributeValue(customerEmailAttribute, null)) {
	    onChange();
	  }
	}
        
        /**
	 * Getter method for the attribute userID.
	 * Never returns null!
	 */
	public String getUserID() {
	  // An unset user ID reads back as an empty string, never as null.
	  String aReturn = (String) getAttributeValue(userIDAttribute);
	  return aReturn != null ? aReturn : "";
	}

	/**
	 * Setter method for the attribute userID.
	 */
	public void setUserID(String aValue) {
	  if (setAttributeValue(userIDAttribute, aValue)) {
	    onChange();
	  }
	}
        
        /**
         * Getter method for the relation: promotionCodePO.
         */
        public PromotionCodePO getPromotionCodePO() {
          // This may return null when no promotion code is related.
          return (PromotionCodePO) getRelatedObject(promotionCodePORelation);
        }

	/**
	 * Setter method for the relation: promotionCodePO.
	 */
	public void setPromotionCodePO(PromotionCodePO instance) {
          // Unlike the attribute setters, this does not call onChange() itself.
          setRelatedObject(promotionCodePORelation, instance);
	}
        
}
