/*
 * Creates, removes and looks up PromotionPO objects through the ORM engine. Lookups work by UUID
 * primary key, by alternate key, by domain, and by a SQL join that finds the promotion a user
 * marked for import. The constructor copies the promotion's attribute and relation descriptions
 * from the class description into static fields of PromotionPO. Those fields are shared by all
 * instances and are null until this factory has been built. The typed finders only cast the
 * results of the inherited untyped lookups.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

/**
 * normal Factory class
 */
public class PromotionPOFactory
    extends Factory
{
	/**	Factory business name. */
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.PromotionPO";

	/**
	 * Extra FROM entry aliased p_av; the condition below joins it to the promotion table, which it
	 * refers to as this.
	 */
	private static final String FROM_PROMOTION_SQL = " Promotion_av p_av";
	/**
	 * Join condition with two parameters bound in order: first the domain UUID, then the value
	 * that the UseForImport attribute row must hold. getPromotionForImportTo fills the second
	 * parameter with the user's ID.
	 */
	private static final String CONDITION_PROMOTION_IMPORT_TO_SQL =
		"this.uuid = p_av.ownerid AND this.domainid = ? AND p_av.name='UseForImport' AND p_av.stringvalue = ?";

	public PromotionPOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);
		// Each assignment in this constructor overwrites a static field, so building a second
		// factory replaces the descriptions that all PromotionPO objects see.
		PromotionPO.IDAttribute = classDescription.getAttributeDescription("ID");
		PromotionPO.startDateAttribute = classDescription.getAttributeDescription("startDate");
		PromotionPO.endDateAttribute = classDescription.getAttributeDescription("endDate");
		PromotionPO.rankAttribute = classDescription.getAttributeDescription("rank");
		PromotionPO.enabledFlagAttribute = classDescription.getAttributeDescription("enabledFlag");
		PromotionPO.couponCodeRequiredFlagAttribute = classDescription.getAttributeDescription("couponCodeRequiredFlag");
		PromotionPO.unlimitedFlagAttribute = classDescription.getAttributeDescription("unlimitedFlag");
		PromotionPO.hasDefaultRankFlagAttribute = classDescription.getAttributeDescription("hasDefaultRankFlag");
		PromotionPO.targetGroupIDAttribute = classDescription.getAttributeDescription("targetGroupID");
		PromotionPO.targetGroupDomainIDAttribute = classDescription.getAttributeDescription("targetGroupDomainID");
		PromotionPO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");
		PromotionPO.creatorIDAttribute = classDescription.getAttributeDescription("creatorID");
		PromotionPO.currencyCodeAttribute = classDescription.getAttributeDescription("currencyCode");
		PromotionPO.budgetIDAttribute = classDescription.getAttributeDescription("budgetID");
		PromotionPO.budgetSourceIDAttribute = classDescription.getAttributeDescription("budgetSourceID");
		PromotionPO.budgetNotificationThresholdAttribute = classDescription.getAttributeDescription("budgetNotificationThreshold");
		PromotionPO.budgetNotificationEmailAttribute = classDescription.getAttributeDescription("budgetNotificationEmail");
		PromotionPO.disableByBudgetFlagAttribute = classDescription.getAttributeDescription("disableByBudgetFlag");
		PromotionPO.sendMailIfBudgetReachedFlagAttribute = classDescription.getAttributeDescription("sendMailIfBudgetReachedFlag");
		PromotionPO.sendMailIfThresholdReachedFlagAttribute = classDescription.getAttributeDescription("sendMailIfThresholdReachedFlag");
		PromotionPO.useSingleCodeFlagAttribute = classDescription.getAttributeDescription("useSingleCodeFlag");
		PromotionPO.singleCodeAttribute = classDescription.getAttributeDescription("singleCode");
		PromotionPO.singleCodeTotalAttribute = classDescription.getAttributeDescription("singleCodeTotal");
		PromotionPO.codeCustomerUnlimitedFlagAttribute = classDescription.getAttributeDescription("codeCustomerUnlimitedFlag");
		PromotionPO.combinationAttribute = classDescription.getAttributeDescription("combination");
		PromotionPO.contentActivationTypeAttribute = classDescription.getAttributeDescription("contentActivationType");
		PromotionPO.contentActivationStartDateAttribute = classDescription.getAttributeDescription("contentActivationStartDate");
		PromotionPO.contentActivationEndDateAttribute = classDescription.getAttributeDescription("contentActivationEndDate");
		PromotionPO.availableFlagAttribute = classDescription.getAttributeDescription("availableFlag");
		PromotionPO.useCampaignTimeFrameFlagAttribute = classDescription.getAttributeDescription("useCampaignTimeFrameFlag");
		PromotionPO.useCampaignTargetGroupFlagAttribute = classDescription.getAttributeDescription("useCampaignTargetGroupFlag");
		PromotionPO.effectDiscountLevelFlagAttribute = classDescription.getAttributeDescription("effectDiscountLevelFlag");
		PromotionPO.campaignIDAttribute = classDescription.getAttributeDescription("campaignID");
		PromotionPO.campaignPORelation = classDescription.getRelationDescription("campaignPO");
		PromotionPO.rebatePOsRelation = classDescription.getRelationDescription("rebatePOs");
		PromotionPO.promotionOrderAssignmentPOsRelation = classDescription.getRelationDescription("promotionOrderAssignmentPOs");
		PromotionPO.promotionPageletAssignmentPOsRelation = classDescription.getRelationDescription("promotionPageletAssignmentPOs");
		PromotionPO.promotionAppAssignmentPOsRelation = classDescription.getRelationDescription("promotionAppAssignmentPOs");
		PromotionPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
		PromotionPO.replicationTimePOsRelation = classDescription.getRelationDescription("replicationTimePOs");
	}

	/**
	 * Right after creating the object under the given UUID key, this sets the domain, ID, start
	 * date, end date and combination. No other attributes are set here, and combination is boxed
	 * to an Integer before it is stored.
	 */
	public PromotionPO create(String UUID, String domainID, String ID, Date startDate, Date endDate, int combination)
	{
		PromotionPOKey key = new PromotionPOKey(UUID);
		PromotionPO instance = (PromotionPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		instance.setAttributeValue(PromotionPO.domainIDAttribute, domainID);
		instance.setAttributeValue(PromotionPO.IDAttribute, ID);
		instance.setAttributeValue(PromotionPO.startDateAttribute, startDate);
		instance.setAttributeValue(PromotionPO.endDateAttribute, endDate);
		instance.setAttributeValue(PromotionPO.combinationAttribute, new Integer(combination));
		return instance;
	}

	public PromotionPO create(Domain domain, String ID, Date startDate, Date endDate, int combination)
	{
		// Delegates with a freshly generated UUID and uses the domain's UUID as the domainID.
		return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ID, startDate, endDate, combination);
	}

	public void remove(PromotionPOKey key)
	{
		// A null lookup result is skipped, so removing an unknown key does nothing.
		PromotionPO object = this.getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	public PromotionPO findByPrimaryKey(PromotionPOKey key)
		throws FinderException
	{
		return (PromotionPO)super.findByPrimaryKeyObject(key);
	}

	public PromotionPO getObjectByPrimaryKey(PromotionPOKey key)
	{
		return (PromotionPO)super.getObjectByPrimaryKeyObject(key);
	}

	public PromotionPO findByPrimaryKey(PromotionPOKey key, FindMode mode)
		throws FinderException
	{
		return (PromotionPO)super.findByPrimaryKeyObject(key, mode);
	}

	public PromotionPO getObjectByPrimaryKey(PromotionPOKey key, FindMode mode)
	{
		return (PromotionPO)super.getObjectByPrimaryKeyObject(key, mode);
	}

	public PromotionPO getObjectByAlternateKey(PromotionPOAlternateKey key)
	{
		// The alternate key holds an ID and a domainID; its equals method treats a key whose
		// fields are both null as equal only to itself.
		return (PromotionPO)super.getObjectByAlternateKeyObject(key);
	}

	public PromotionPO getObjectByAlternateKey(PromotionPOAlternateKey key, FindMode mode)
	{
		return (PromotionPO)super.getObjectByAlternateKeyObject(key, mode);
	}

	public Enumeration findByDomainID(String value)
	{
		// Wraps the result of getObjectsByDomainID in an Enumeration for callers that expect one.
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PromotionPO.domainIDAttribute, getClassDescription());
	}

	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PromotionPO.domainIDAttribute, getClassDescription(), cacheMode);
	}

	/**
	 * Find the promotion in the given domain marked for import by the given user
	 * 
	 * @param domain
	 * @param user
	 * @return null if no promotion is marked for the given user
	 */
	public Promotion getPromotionForImportTo(Domain domain, User user)
	{
		// Binds the domain UUID to the first placeholder and the user ID to the second. A
		// promotion matches only if it is in that domain and has a UseForImport attribute value
		// equal to the user's ID.
		Collection<Promotion> thePromotion =  getObjectsBySQLJoin( FROM_PROMOTION_SQL, 
			CONDITION_PROMOTION_IMPORT_TO_SQL, new String[] { domain.getUUID(), user.getID() });

		// If more than one promotion is marked, this is treated as inconsistent data and raises an
		// IllegalStateException instead of choosing one.
		if (thePromotion.size() > 1) {
			throw new IllegalStateException("Some clean up bug appears "
					+ " for promotion marked for import in DB!!!"
					+ "We have more than one promotion marked"
					+ " for import!!!!");
		}

		// Zero matches returns null; a result of size one returns its only element.
		return  thePromotion.isEmpty() ? null : thePromotion.iterator().next();
	}
}
