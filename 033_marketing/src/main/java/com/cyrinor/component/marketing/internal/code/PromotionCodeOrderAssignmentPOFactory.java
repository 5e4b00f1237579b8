package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * This PersistentObjectFactory is for
 * persistence management of promotion code - order assignment data objects.
 */
public class PromotionCodeOrderAssignmentPOFactory extends Factory
{
        /**
         * The name of the factory to be registered in the NamingMgr.
         */
        @Deprecated
        public final static String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromotionCodeOrderAssignmentPO";

        /**
         * Creates a new factory.
         * @param anEngine - the ORMEngine used.
         * @param aClassDescription - the ClassDescription to be persisted by this factory.
         */
        public PromotionCodeOrderAssignmentPOFactory(ORMEngine anEngine, ClassDescription aClassDescription) {
          // Constructing the factory fills the static descriptions on
          // PromotionCodeOrderAssignmentPO, so the PO accessors work only after this constructor
          // has run. A second factory overwrites them with the descriptions of its own class
          // description.
          super(anEngine, aClassDescription);
          PromotionCodeOrderAssignmentPO.orderUUIDAttribute = aClassDescription.getAttributeDescription("orderUUID");
          PromotionCodeOrderAssignmentPO.orderDocumentNoAttribute = aClassDescription.getAttributeDescription("orderDocumentNo");
          PromotionCodeOrderAssignmentPO.promotionCodeUUIDAttribute = aClassDescription.getAttributeDescription("promotionCodeUUID");
          PromotionCodeOrderAssignmentPO.customerNameAttribute = aClassDescription.getAttributeDescription("customerName");
          PromotionCodeOrderAssignmentPO.customerEmailAttribute = aClassDescription.getAttributeDescription("customerEmail");
          PromotionCodeOrderAssignmentPO.userIDAttribute = aClassDescription.getAttributeDescription("userID");
          PromotionCodeOrderAssignmentPO.promotionCodePORelation = aClassDescription.getRelationDescription("promotionCodePO");
        }

        /**
         * Creates a new promotion code order assignment with the given attributes.
         */
	public PromotionCodeOrderAssignmentPO create(String UUID, String domainID, String orderDocumentNo, String userID, PromotionCodePO promotionCodePO) {

            PromotionCodeOrderAssignmentPOKey key = new PromotionCodeOrderAssignmentPOKey(UUID);
            // The persistence manager creates the object under the given key. The attributes are
            // then written directly through setAttributeValue, so no onChange() notification fires
            // during creation.
            PromotionCodeOrderAssignmentPO result = (PromotionCodeOrderAssignmentPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
            // Order UUID, customer name and customer email are not set here and stay unset until
            // their setters are called.
            result.setAttributeValue(PromotionCodeOrderAssignmentPO.domainIDAttribute, domainID);
            result.setAttributeValue(PromotionCodeOrderAssignmentPO.orderDocumentNoAttribute, orderDocumentNo);
            result.setAttributeValue(PromotionCodeOrderAssignmentPO.userIDAttribute, userID);
            result.setRelatedObject(PromotionCodeOrderAssignmentPO.promotionCodePORelation, promotionCodePO);

            return result;
	}

        /**
         * Creates a new promotion code order assignment with a generated UUID in the given domain.
         */
	public PromotionCodeOrderAssignmentPO create(Domain domain, String orderDocumentNo, String userID, PromotionCodePO promotionCodePO) {
		// A fresh UUID is generated for every call, so calling this twice for the same order
		// yields two separate assignments.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), orderDocumentNo, userID, promotionCodePO);
	}

        /**
	 * Removes the persistent object identified by the given PromotionCodeOrderAssignmentPOKey, if it exists.
         */
	public void remove(PromotionCodeOrderAssignmentPOKey aKey) {
          // A key with no stored object is a no-op and throws nothing.
          PromotionCodeOrderAssignmentPO aPersistentObject = getObjectByPrimaryKey(aKey);
          if (aPersistentObject != null) {
            aPersistentObject.remove();
          }
	}

	/**
	 * Finds the object identified by the given key.
	 * @deprecated use getObjectByPrimaryKey instead.
	 */
	@Deprecated
	public PromotionCodeOrderAssignmentPO findByPrimaryKey(PromotionCodeOrderAssignmentPOKey aKey) throws FinderException {
          // Unlike getObjectByPrimaryKey, this reports a missing object through FinderException.
          return (PromotionCodeOrderAssignmentPO) super.findByPrimaryKeyObject(aKey);
	}

	/**
	 * Returns the object identified by the given PromotionCodeOrderAssignmentPOKey.
	 */
	public PromotionCodeOrderAssignmentPO getObjectByPrimaryKey(PromotionCodeOrderAssignmentPOKey aKey) {
          return (PromotionCodeOrderAssignmentPO) super.getObjectByPrimaryKeyObject(aKey);
	}

	/**
	 * Finds the object identified by the given key.
	 */
	@Deprecated
	public PromotionCodeOrderAssignmentPO findByPrimaryKey(PromotionCodeOrderAssignmentPOKey aKey, FindMode aFindStrategy) throws FinderException {
          return (PromotionCodeOrderAssignmentPO) super.findByPrimaryKeyObject(aKey, aFindStrategy);
	}

	/**
	 * Returns the object identified by the given PromotionCodeOrderAssignmentPOKey.
	 */
	public PromotionCodeOrderAssignmentPO getObjectByPrimaryKey(PromotionCodeOrderAssignmentPOKey aKey, FindMode aFindStrategy) {
          return (PromotionCodeOrderAssignmentPO) super.getObjectByPrimaryKeyObject(aKey, aFindStrategy);
	}

	/**
	 * Executes a query for all objects with the given domain UUID.
	 */
	@Deprecated
	public Enumeration findByDomainID(String aValue)
          {
            // The whole result collection is read before being wrapped as an Enumeration.
            return Collections.enumeration(getObjectsByDomainID(aValue));
          }

	/**
	 * Executes a query for all objects with the given domain UUID.
	 */
	public ORMObjectCollection getObjectsByDomainID(String aValue)
          {
            // Every assignment whose domainID attribute equals the given value is returned.
            return getEngine().getPersistenceManager().getObjectsByAttribute(aValue,
                PromotionCodeOrderAssignmentPO.domainIDAttribute,
                getClassDescription());
          }

	/**
	 * Queries all objects having the given domain UUID and an appropriate
	 * cache mode.
	 */
	public ORMObjectCollection getObjectsByDomainID(String aDomainID, CacheMode aCacheMode)
	  {
	    // Same query as above, with the given cache mode applied.
	    return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainID,
	        PromotionCodeOrderAssignmentPO.domainIDAttribute,
	        getClassDescription(),
	        aCacheMode);
	  }



}
