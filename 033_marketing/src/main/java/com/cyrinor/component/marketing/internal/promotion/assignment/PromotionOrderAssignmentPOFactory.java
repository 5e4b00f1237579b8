package com.cyrinor.component.marketing.internal.promotion.assignment;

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
 * PromotionOrderAssignmentPOFactory class extends from Factory. This class is used to create, get and remove
 * PromotionOrderAssignmentPO objects from the persistence context.
 */
public class PromotionOrderAssignmentPOFactory extends Factory
{

	/**
	 * Factory name.
	 */
	@Deprecated
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.assignment.PromotionOrderAssignmentPO";

	/**
	 * Constructor.
	 * 
	 * @param engine ORM engine.
	 * @param classDescription Class description.
	 */
	public PromotionOrderAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		// The attribute and relation descriptions are stored in static fields of
		// PromotionOrderAssignmentPO, so they are set each time a factory is built, and the
		// accessors and the queries below read them from there.
		super(engine, classDescription);
		// Each name must match an attribute or relation name in the class description. The value
		// returned for a name is stored as it comes back, with no check here.
		PromotionOrderAssignmentPO.orderUUIDAttribute = classDescription.getAttributeDescription("orderUUID");
		PromotionOrderAssignmentPO.orderDocumentNoAttribute = classDescription.getAttributeDescription("orderDocumentNo");
		PromotionOrderAssignmentPO.promotionUUIDAttribute = classDescription.getAttributeDescription("promotionUUID");
		PromotionOrderAssignmentPO.userIDAttribute = classDescription.getAttributeDescription("userID");
		PromotionOrderAssignmentPO.promotionPORelation = classDescription.getRelationDescription("promotionPO");
	}

	/**
	 * Creates objects by creating a PromotionOrderAssignmentPO and setting the mandatory parameters.
	 * 
	 * @param UUID UUID for primary key.
	 * @param domainID domainID
	 * @param orderDocumentNo orderDocumentNo
	 * @param promotionUUID promotionUUID
	 * @param userID userID
	 * @return PromotionOrderAssignmentPO
	 */
	public PromotionOrderAssignmentPO create(String UUID, String domainID, String orderDocumentNo, String promotionUUID, String userID)
	{
		// The given UUID becomes the primary key of the new object, so a UUID already in use leads
		// to two objects with the same key.
		PromotionOrderAssignmentPOKey key = new PromotionOrderAssignmentPOKey(UUID);
		// The persistence manager creates the object first. The mandatory attributes are set on
		// the instance afterwards, before it is handed back.
		PromotionOrderAssignmentPO instance = (PromotionOrderAssignmentPO)getEngine().getPersistenceManager().createObject(key,
				getClassDescription());
		instance.setAttributeValue(PromotionOrderAssignmentPO.domainIDAttribute, domainID);
		instance.setAttributeValue(PromotionOrderAssignmentPO.orderDocumentNoAttribute, orderDocumentNo);
		instance.setAttributeValue(PromotionOrderAssignmentPO.promotionUUIDAttribute, promotionUUID);
		instance.setAttributeValue(PromotionOrderAssignmentPO.userIDAttribute, userID);
		return instance;
	}

	/**
	 * Creates objects by creating a PromotionOrderAssignmentPO and setting the mandatory parameters.
	 * 
	 * @param domain the domain.
	 * @param orderDocumentNo orderDocumentNo
	 * @param promotionUUID promotionUUID
	 * @param userID userID
	 * @return PromotionOrderAssignmentPO
	 */
	public PromotionOrderAssignmentPO create(Domain domain, String orderDocumentNo, String promotionUUID, String userID)
	{
		// A fresh UUID is made on every call, so calling this twice with the same arguments
		// creates two separate assignments. The domain must not be null, since its UUID is read
		// here.
		return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), orderDocumentNo, promotionUUID, userID);
	}

	/**
	 * Removes the given object specified by its primary key.
	 * 
	 * @param key The object's primary key.
	 */
	public void remove(PromotionOrderAssignmentPOKey key)
	{
		// Removing a key that has no object is a no-op and does not throw an exception.
		PromotionOrderAssignmentPO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	/**
	 * Retrieves a PromotionOrderAssignmentPO from the persistence context by its PromotionOrderAssignmentPOKey.
	 * 
	 * @param key The objects primary key.
	 * @return The object found by its primary key.
	 * @throws FinderException
	 * @deprecated use getObjectByPrimaryKey()
	 */
	@Deprecated
	public PromotionOrderAssignmentPO findByPrimaryKey(PromotionOrderAssignmentPOKey key) throws FinderException
	{
		// Kept for older callers; it uses the finder path of the base class, which declares
		// FinderException.
		return (PromotionOrderAssignmentPO)super.findByPrimaryKeyObject(key);
	}

	/**
	 * Retrieves a PromotionOrderAssignmentPO from the persistence context by its PromotionOrderAssignmentPOKey.
	 * 
	 * @param key The objects primary key.
	 * @return The object found by its primary key.
	 */
	public PromotionOrderAssignmentPO getObjectByPrimaryKey(PromotionOrderAssignmentPOKey key)
	{
		// Unlike findByPrimaryKey, this declares no checked exception.
		return (PromotionOrderAssignmentPO)super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * Retrieves a PromotionOrderAssignmentPO from the persistence context by its PromotionOrderAssignmentPOKey.
	 * 
	 * @param key The objects primary key.
	 * @param mode The mode used to search.
	 * @return The object found by its primary key.
	 * @throws FinderException
	 * @deprecated use getObjectByPrimaryKey()
	 */
	@Deprecated
	public PromotionOrderAssignmentPO findByPrimaryKey(PromotionOrderAssignmentPOKey key, FindMode mode) throws FinderException
	{
		return (PromotionOrderAssignmentPO)super.findByPrimaryKeyObject(key, mode);
	}

	/**
	 * Retrieves a PromotionOrderAssignmentPO from the persistence context by its PromotionOrderAssignmentPOKey.
	 * 
	 * @param key The objects primary key.
	 * @param mode The mode used to search.
	 * @return The object found by its primary key.
	 */
	public PromotionOrderAssignmentPO getObjectByPrimaryKey(PromotionOrderAssignmentPOKey key, FindMode mode)
	{
		return (PromotionOrderAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
	}

	/**
	 * Retrieves all PromotionOrderAssignmentPOs from the persistence context filtered by its PromotionOrderAssignmentPOs
	 * domainIDs.
	 * 
	 * @param value The domain ID.
	 * @return The Enumeration of objects matching the query specified by value.
	 * @deprecated Use getObjectsByDomainID(String)
	 */
	@Deprecated
	public Enumeration findByDomainID(String value)
	{
		// Wraps the same collection that getObjectsByDomainID returns, so both methods give the
		// same matches.
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	/**
	 * Retrieves all PromotionOrderAssignmentPOs from the persistence context filtered by its PromotionOrderAssignmentPOs
	 * domainIDs.
	 * 
	 * @param value The domain ID.
	 * @return The ORMObjectCollection of objects matching the query specified by value.
	 */
	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		// Matches objects by exact equality on the domainID attribute, using the default cache
		// mode of the persistence manager.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PromotionOrderAssignmentPO.domainIDAttribute,
				getClassDescription());
	}

	/**
	 * Retrieves all PromotionOrderAssignmentPOs from the persistence context filtered by its
	 * PromotionOrderAssignmentPOs domainIDs.
	 * 
	 * @param value The domain ID.
	 * @param cacheMode The cache mode.
	 * @return The ORMObjectCollection of objects matching the query specified by value and cachemode.
	 */
	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		// Same query as the one-argument form, but the caller picks the cache mode.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PromotionOrderAssignmentPO.domainIDAttribute,
				getClassDescription(), cacheMode);
	}
}
