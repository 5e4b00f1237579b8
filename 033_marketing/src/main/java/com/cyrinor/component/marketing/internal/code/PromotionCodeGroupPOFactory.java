/*
 * Creates, looks up and removes promotion code group persistent objects through the ORM engine's
 * persistence manager. The constructor copies the class description's attribute and relation
 * descriptors into static fields of PromotionCodeGroupPO, so it must run before anything reads
 * those fields. New objects come from the three-argument create, which builds a UUID key and sets
 * the domain ID and ID attributes; the Domain overload only supplies a generated UUID. Key lookups
 * delegate to the Factory base and cast the result, and domain queries match the domain ID
 * attribute against the given value.
 */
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

@SuppressWarnings("unchecked")
public class PromotionCodeGroupPOFactory extends Factory
{
	/**
	 * The string is the qualified name of PromotionCodeGroupPO, not of this factory class.
	 */
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO";

	public PromotionCodeGroupPOFactory(ORMEngine parent, ClassDescription classDescription)
	{
		super(parent, classDescription);
		// These fields are static and so shared by every PromotionCodeGroupPO; constructing a
		// second factory overwrites them with the descriptors from that factory's class
		// description.
		PromotionCodeGroupPO.IDAttribute = classDescription.getAttributeDescription("ID");
		PromotionCodeGroupPO.codeQuantityAttribute = classDescription.getAttributeDescription("codeQuantity");
		PromotionCodeGroupPO.usePromotionTimeFlagAttribute = classDescription.getAttributeDescription("usePromotionTimeFlag");
		PromotionCodeGroupPO.startDateAttribute = classDescription.getAttributeDescription("startDate");
		PromotionCodeGroupPO.endDateAttribute = classDescription.getAttributeDescription("endDate");
		PromotionCodeGroupPO.enabledFlagAttribute = classDescription.getAttributeDescription("enabledFlag");
		PromotionCodeGroupPO.usePromotionTargetGroupsFlagAttribute = classDescription.getAttributeDescription("usePromotionTargetGroupsFlag");
		PromotionCodeGroupPO.numberOfReusesAttribute = classDescription.getAttributeDescription("numberOfReuses");
		PromotionCodeGroupPO.numberOfReusesPerCustomerAttribute = classDescription.getAttributeDescription("numberOfReusesPerCustomer");
		PromotionCodeGroupPO.createdCodeQuantityAttribute = classDescription.getAttributeDescription("createdCodeQuantity");
		PromotionCodeGroupPO.usePromotionAppsFlagAttribute = classDescription.getAttributeDescription("usePromotionAppsFlag");
		// Relation descriptors are resolved by name in the same way as the attributes above.
		PromotionCodeGroupPO.promoCodeGrpChannelAssignmentPOsRelation = classDescription.getRelationDescription("promoCodeGrpChannelAssignmentPOs");
		PromotionCodeGroupPO.promoCodeGroupUGrpAssignmentPOsRelation = classDescription.getRelationDescription("promoCodeGroupUGrpAssignmentPOs");
		PromotionCodeGroupPO.promoCodePromoAssignmentPOsRelation = classDescription.getRelationDescription("promoCodePromoAssignmentPOs");
		PromotionCodeGroupPO.promoCodeGroupAppAssignmentPOsRelation = classDescription.getRelationDescription("promoCodeGroupAppAssignmentPOs");
		PromotionCodeGroupPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
		PromotionCodeGroupPO.replicationTimePOsRelation = classDescription.getRelationDescription("replicationTimePOs");
	}

	/**
	 * No check for an existing object is made here, so what a duplicate UUID does is up to the
	 * persistence manager's createObject; the caller owns the choice of UUID.
	 */
	public PromotionCodeGroupPO create(String UUID, String domainID, String ID)
	{
		PromotionCodeGroupPOKey key = new PromotionCodeGroupPOKey(UUID);
		PromotionCodeGroupPO instance = (PromotionCodeGroupPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		instance.setAttributeValue(PromotionCodeGroupPO.domainIDAttribute, domainID);
		instance.setAttributeValue(PromotionCodeGroupPO.IDAttribute, ID);
		return instance;
	}

	/**
	 * Generates a fresh UUID string and passes the domain's UUID as the domain ID, so the domain
	 * must be non-null.
	 */
	public PromotionCodeGroupPO create(Domain domain, String ID)
	{
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ID);
	}

	/**
	 * The object is looked up first, and a null result skips removal, so removing an unknown key
	 * does nothing and raises no error.
	 */
	public void remove(PromotionCodeGroupPOKey key)
	{
		PromotionCodeGroupPO object = getObjectByPrimaryKey(key);
		if (object != null)
			object.remove();
	}

	/**
	 * Unlike getObjectByPrimaryKey, this variant declares FinderException; remove above relies on
	 * the getObject variant, whose null result it treats as not found.
	 */
	public PromotionCodeGroupPO findByPrimaryKey(PromotionCodeGroupPOKey key) throws FinderException
	{
		return (PromotionCodeGroupPO)super.findByPrimaryKeyObject(key);
	}

	public PromotionCodeGroupPO getObjectByPrimaryKey(PromotionCodeGroupPOKey key)
	{
		return (PromotionCodeGroupPO)super.getObjectByPrimaryKeyObject(key);
	}

	/**
	 * The FindMode is passed to the base unchanged; the cast assumes the base returns a
	 * PromotionCodeGroupPO for this key type.
	 */
	public PromotionCodeGroupPO findByPrimaryKey(PromotionCodeGroupPOKey key, FindMode mode) throws FinderException
	{
		return (PromotionCodeGroupPO)super.findByPrimaryKeyObject(key, mode);
	}

	public PromotionCodeGroupPO getObjectByPrimaryKey(PromotionCodeGroupPOKey key, FindMode mode)
	{
		return (PromotionCodeGroupPO)super.getObjectByPrimaryKeyObject(key, mode);
	}

	/**
	 * Both repository and provider code build this alternate key from a group ID and a domain
	 * UUID, so IDs are looked up within one domain.
	 */
	public PromotionCodeGroupPO getObjectByAlternateKey(PromotionCodeGroupPOAlternateKey key)
	{
		return (PromotionCodeGroupPO)super.getObjectByAlternateKeyObject(key);
	}

	public PromotionCodeGroupPO getObjectByAlternateKey(PromotionCodeGroupPOAlternateKey key, FindMode mode)
	{
		return (PromotionCodeGroupPO)super.getObjectByAlternateKeyObject(key, mode);
	}

	/**
	 * Wraps the collection from getObjectsByDomainID in an Enumeration via
	 * Collections.enumeration.
	 */
	public Enumeration findByDomainID(String value)
	{
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	/**
	 * Uses the persistence manager's default cache mode; the overload below lets the caller choose
	 * one.
	 */
	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PromotionCodeGroupPO.domainIDAttribute, getClassDescription());
	}

	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PromotionCodeGroupPO.domainIDAttribute, getClassDescription(), cacheMode);
	}

}
