package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.replication.ReplicationObject;
import com.cyrinor.beehive.core.capi.replication.ReplicationTimesAdapter;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.common.CopyObjectHelper;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.PromotionBudgetSource;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.campaign.CampaignPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionOrderAssignmentPO;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.component.organization.capi.budget.BudgetPeriod;
import com.cyrinor.component.organization.internal.budget.BudgetPO;
import com.cyrinor.component.organization.internal.budget.BudgetPeriodPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A PromotionPO represents a marketing offer, which binds some defined Rebate s
 * to a time frame for a target group. The binding to a target group is done by
 * wrapping a usergroup into the promotion. So the PromotionPO aggregates
 * usergroup. The main attributes of a promotion are ID, dynamic label,
 * start/end time, enable flag and rank. The rank is thought to be used for
 * priorisation of promotions.
 */
public class PromotionPO extends ExtensibleObjectPO implements Promotion, ReplicationObject {
    /**
     * AttributeDescription for the "ID" attribute
     */
    public static AttributeDescription IDAttribute = null;

    /**
     * AttributeDescription for the "start date" attribute
     */
    public static AttributeDescription startDateAttribute = null;

    /**
     * AttributeDescription for the "end date" attribute
     */
    public static AttributeDescription endDateAttribute = null;

    /**
     * AttributeDescription for the "rank" attribute
     */
    public static AttributeDescription rankAttribute = null;

    /**
     * AttributeDescription for the "enabled flag" attribute
     */
    public static AttributeDescription enabledFlagAttribute = null;

    /**
     * AttributeDescription for the "coupon code required flag" attribute
     */
    public static AttributeDescription couponCodeRequiredFlagAttribute = null;

    /**
     * AttributeDescription for the "Unlimited flag" attribute
     */
    public static AttributeDescription unlimitedFlagAttribute = null;

    /**
     * AttributeDescription for the "HasDefaultRankFlag" attribute
     */
    public static AttributeDescription hasDefaultRankFlagAttribute = null;

    /**
     * AttributeDescription for the "Type code" attribute
     */
    public static AttributeDescription typeCodeAttribute = null;

    /**
     * AttributeDescription for the "TargetGroupID" attribute <br>
     * UUID of the associated target group
     */
    public static AttributeDescription targetGroupIDAttribute = null;

    /**
     * AttributeDescription for the "TargetGroupDomainID" attribute <br>
     * UUID of the associated target group domain
     */
    public static AttributeDescription targetGroupDomainIDAttribute = null;

    /**
     * AttributeDescription for the "CreatorID" attribute
     */
    public static AttributeDescription creatorIDAttribute = null;

    /**
     * AttributeDescription for the "currencyCode" attribute
     */
    public static AttributeDescription currencyCodeAttribute = null;

    /**
     * AttributeDescription for the "budgetID" attribute
     */
    public static AttributeDescription budgetIDAttribute = null;

    /**
     * AttributeDescription for the "budgetSourceID" attribute
     */
    public static AttributeDescription budgetSourceIDAttribute = null;

    /**
     * AttributeDescription for the "budgetNotificationThreshold" attribute
     */
    public static AttributeDescription budgetNotificationThresholdAttribute = null;

    /**
     * AttributeDescription for the "budgetNotificationEmail" attribute
     */
    public static AttributeDescription budgetNotificationEmailAttribute = null;

    /**
     * AttributeDescription for the "DisableByBudgetFlag" attribute
     */
    public static AttributeDescription disableByBudgetFlagAttribute = null;

    /**
     * AttributeDescription for the "SendMailIfBudgetReachedFlag" attribute
     */
    public static AttributeDescription sendMailIfBudgetReachedFlagAttribute = null;

    /**
     * AttributeDescription for the "SendMailIfThresholdReachedFlag" attribute
     */
    public static AttributeDescription sendMailIfThresholdReachedFlagAttribute = null;

    /**
     * AttributeDescription for the "UseSingleCodeFlag" attribute
     */
    public static AttributeDescription useSingleCodeFlagAttribute = null;

    /**
     * AttributeDescription for the "SingleCode" attribute
     */
    public static AttributeDescription singleCodeAttribute = null;

    /**
     * AttributeDescription for the "SingleCodeTotal" attribute
     */
    public static AttributeDescription singleCodeTotalAttribute = null;

    /**
     * AttributeDescription for the "CodeCustomerUnlimitedFlag" attribute
     */
    public static AttributeDescription codeCustomerUnlimitedFlagAttribute = null;

    /**
     * AttributeDescription for the "Combination" attribute
     */
    public static AttributeDescription combinationAttribute = null;

    /**
     * AttributeDescription for the "Content activation type" attribute
     */
    public static AttributeDescription contentActivationTypeAttribute = null;

    /**
     * AttributeDescription for the "Content activation start date" attribute
     */
    public static AttributeDescription contentActivationStartDateAttribute = null;

    /**
     * AttributeDescription for the "Content activation end date" attribute
     */
    public static AttributeDescription contentActivationEndDateAttribute = null;

    /**
     * AttributeDescription for the "AvailableFlag" attribute
     */
    public static AttributeDescription availableFlagAttribute = null;

    /**
     * AttributeDescription for the "UseCampaignTimeFrame" attribute
     */
    public static AttributeDescription useCampaignTimeFrameFlagAttribute = null;

    /**
     * AttributeDescription for the "UseCampaignTargetGroup" attribute
     */
    public static AttributeDescription useCampaignTargetGroupFlagAttribute = null;

    /**
     * AttributeDescription for the "EffectDiscountLevelFlag" attribute
     */
    public static AttributeDescription effectDiscountLevelFlagAttribute = null;

    /**
     * AttributeDescription for the "CampaignID" attribute
     */
    public static AttributeDescription campaignIDAttribute = null;

    /**
     * RelationDescription for the "CampaignPO" relation <br>
     * The CampaignPO which contains this Promotion
     */
    public static RelationDescription campaignPORelation = null;

    /**
     * RelationDescription for the "RebatePOs" relation <br>
     * The RebatePO is the definition of which discount or surcharge will be
     * applied to the target objects of a promotion.
     */
    public static RelationDescription rebatePOsRelation = null;

    /**
     * RelationDescription for the "PromotionOrderAssignmentPOs" relation <br>
     * The PromotionOrderAssignmentPO which contains this Promotion
     */
    public static RelationDescription promotionOrderAssignmentPOsRelation = null;

    /**
     * RelationDescription for the "PromotionPageletAssignmentPOs" relation <br>
     * The PageletPromotionAssignmentPO which contains this Promotion
     */
    public static RelationDescription promotionPageletAssignmentPOsRelation = null;

    /**
     * RelationDescription for the "PromotionAppAssignmentPOs" relation <br>
     * The PromotionAppAssignmentPO which contains this Promotion
     */
    public static RelationDescription promotionAppAssignmentPOsRelation = null;

    /**
     * RelationDescription for the "AttributeValuePOs" relation
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * RelationDescription for the "ReplicationTimePOs" relation <br>
     * Contains the last replication times
     */
    public static RelationDescription replicationTimePOsRelation = null;

    public static final String LEGAL_CONTENT_MSG_KEY = "LegalContentMessage";

    public static final String BUDGET_PERCENTAGE_NOTIFICATION_EMAIL_SUBJECT = "BudgetPercentageNotificationEmailSubject";

    public static final String BUDGET_EXHAUSTED_NOTIFICATION_EMAIL_SUBJECT = "BudgetExhaustedNotificationEmailSubject";

    public static final String PROMOTION_CAMPAIGN_QUERY = "marketing/GetPromotionCampaign";

    public static final int ACCOUNT_TYPE_CODE = 80;
    public static final int BUDGET_TYPE_CODE = 1;

    @Inject
    private BudgetMgr budgetMgr;
    @Inject
    private AccountMgr accountMgr;
    @Inject
    private UserGroupMgr userGroupMgr;
    @Inject
    private RebateMgr rebateMgr;
    @Inject
    private UserMgr userMgr;

    /**
     * public constructor for PromotionPO
     * 
     * @param aFactory
     * @param aKey for this PromotionPO
     */
    public PromotionPO(ORMObjectFactory aFactory, PromotionPOKey aKey) {
        // Instances are created by the ORM factory with their key; attributes are loaded through
        // the factory, not here.
        super(aFactory, aKey);
    }

    /**
     * This interface implementation of a comparator compares the position
     * attribute of a rebate.
     */
    private static final Comparator<Rebate> positionComparator = new Comparator<Rebate>() {
        // Orders rebates by ascending getPosition value; equal positions compare as 0.
        @Override
        public int compare(Rebate reb1, Rebate reb2) {
            if (reb1.getPosition() < reb2.getPosition()) {
                return -1;
            } else if (reb1.getPosition() > reb2.getPosition()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    // bit flags of the "Combination" attribute
    private static final int COMBINABLE = 1;
    private static final int MULTIPLE_ALLOWED = 2;

    /**
     * Returns the name of the factory used to create this object.
     * 
     * @return
     */
    public String getFactoryName() {
        return getClass().getName();
    }

    /**
     * Reloads all attributes of this object by refreshing it.
     */
    @Deprecated
    public void load() {
        // Only refreshes from storage; any unsaved changes are replaced.
        refresh();
    }

    @Override
    public void onChange() {
        // Delegate to super
        super.onChange();
    }

    /**
     * @return the display name as a default localized string attribute
     */
    @Override
    public String getDisplayName() {
        return getString("displayName");
    }

    /**
     * @param aLocale locale that specifies which localization of the attribute
     *            to return
     * @return the display name as a localized string attribute
     */
    @Override
    public String getDisplayName(LocaleInformation aLocale) {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * Set the display name as a default localized string attribute
     * 
     * @param aDisplayName
     * 
     */
    @Override
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale) {
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }

    // -------------------------------------------------------------------------
    // business attributes
    // -------------------------------------------------------------------------
    /**
     * Getter for the attribute "ID". The ID is essential for several reasons
     * and has to be unique. It can be issued in the UI or by any backend
     * interface. If no ID is available, an empty string is returned.
     * 
     * @return the ID
     * @see #IDAttribute
     */
    @Override
    public String getID() {
        String ret = (String) getAttributeValue(IDAttribute);
        // A stored null ID is reported as an empty string, so callers cannot tell null from empty
        // here; use the attribute directly for that.
        return (ret != null) ? ret : "";
    }

    /**
     * Setter for the attribute "ID".
     *
     * @param aValue the ID
     * @see #IDAttribute
     */
    @Override
    public void setID(String aValue) {
        if (setAttributeValue(IDAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * @return the description as a default localized string attribute
     */
    @Override
    public String getDescription() {
        return getString("description");
    }

    /**
     * @param aLocale locale that specifies which localization of the attribute
     *            to return
     * @return the description as a localized string attribute
     */
    @Override
    public String getDescription(LocaleInformation aLocale) {
        return getLocalizedString("description", aLocale);
    }

    /**
     * Set the description as a default localized string attribute
     * 
     * @param aDescription
     * @param aLocale locale that specifies the localization of the attribute to
     *            set
     */
    @Override
    public void setDescription(String aDescription, LocaleInformation aLocale) {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    /**
     * Getter for the attribute "start date". Defines the begin of the period
     * the promotion is active. Has only an effect, if the promotion is enabled.
     * Outside this period, no Rebates which belong to this promotion will be
     * applied to any object. In combination with end date it is possible to
     * express a varying activity dependent on time. A null value does indicate
     * that start date is not specified.
     * 
     * @return the startDate
     * @see #startDateAttribute
     */
    @Override
    public Date getStartDate() {
        return (Date) getAttributeValue(startDateAttribute);
    }

    /**
     * Setter for the attribute "start date".
     * 
     * @param aValue the startDate
     * @see #startDateAttribute
     */
    @Override
    public void setStartDate(Date aValue) {
        if (setAttributeValue(startDateAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "end date". Defines the end of the period the
     * promotion is active. Has only an effect, if the promotion is enabled.
     * Outside this period, no Rebates which belong to this promotion will be
     * applied to any object. In combination with start date it is possible to
     * express a varying activity dependent on time. A null value does indicate
     * that end date is not specified.
     * 
     * @return the endDate
     * @see #endDateAttribute
     */
    @Override
    public Date getEndDate() {
        return (Date) getAttributeValue(endDateAttribute);
    }

    /**
     * Setter for the attribute "end date".
     * 
     * @param aValue the endDate
     * @see #endDateAttribute
     */
    @Override
    public void setEndDate(Date aValue) {
        if (setAttributeValue(endDateAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "rank". The default rank is 0.
     * 
     * @return the rank
     * @see #rankAttribute
     */
    @Override
    public int getRank() {
        Integer ret = (Integer) getAttributeValue(rankAttribute);
        // A missing rank reads as 0; getRankNull tells a stored 0 from no value.
        return (ret != null) ? ret.intValue() : 0;
    }

    /**
     * Setter for the attribute "rank".
     *
     * @param aValue the rank
     * @see #rankAttribute
     */
    @Override
    public void setRank(int aValue) {
        if (setAttributeValue(rankAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "rank" is null.
     * 
     * @return
     */
    public boolean getRankNull() {
        return (getAttributeValue(rankAttribute) == null);
    }

    /**
     * Sets the optional attribute "rank" to null.
     * 
     * @param aFlag
     */
    public void setRankNull(boolean aFlag) {
        // The flag argument is ignored; this always clears the rank.
        if (setAttributeValue(rankAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "enabled flag". Disabling the promotion prevents
     * all Rebate assigned containing Rebate from being applied.
     * 
     * @return the enabled flag
     * @see #enabledFlagAttribute
     */
    @Override
    public boolean isEnabled() {
        Boolean ret = (Boolean) getAttributeValue(enabledFlagAttribute);
        // A missing value counts as disabled.
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "enabled flag".
     *
     * @param aFlag the enabled flag
     * @see #enabledFlagAttribute
     */
    @Override
    public void setEnabled(boolean aFlag) {
        if (setAttributeValue(enabledFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "CouponCodeRequiredFlag"
     * 
     * @return the CouponCodeRequiredFlag
     * @see #couponCodeRequiredFlagAttribute
     */
    @Override
    public boolean isCouponCodeRequired() {
        Boolean ret = (Boolean) getAttributeValue(couponCodeRequiredFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "CouponCodeRequiredFlag".
     *
     * @param aFlag the CouponCodeRequiredFlag
     * @see #couponCodeRequiredFlagAttribute
     */
    @Override
    public void setCouponCodeRequired(boolean aFlag) {
        if (setAttributeValue(couponCodeRequiredFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "Unlimited flag".
     * 
     * @return the Unlimited flag
     * @see #unlimitedFlagAttribute
     */
    @Override
    public boolean isUnlimited() {
        Boolean ret = (Boolean) getAttributeValue(unlimitedFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "Unlimited flag".
     *
     * @param aFlag the Unlimited flag
     * @see #unlimitedFlagAttribute
     */
    @Override
    public void setUnlimited(boolean aFlag) {
        if (setAttributeValue(unlimitedFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "HasDefaultRankFlag".
     * 
     * @return the HasDefaultRankFlag
     * @see #hasDefaultRankFlagAttribute
     */
    @Override
    public boolean isHasDefaultRank() {
        Boolean ret = (Boolean) getAttributeValue(hasDefaultRankFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "HasDefaultRankFlag".
     *
     * @param aFlag the HasDefaultRankFlag
     * @see #hasDefaultRankFlagAttribute
     */
    @Override
    public void setHasDefaultRank(boolean aFlag) {
        if (setAttributeValue(hasDefaultRankFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "Type code".
     * 
     * @return the type code
     * @see #typeCodeAttribute
     */
    @Override
    public int getTypeCode() {
        Integer ret = (Integer) getAttributeValue(typeCodeAttribute);
        return (ret != null) ? ret.intValue() : 0;
    }

    /**
     * Setter for the attribute "Type code".
     *
     * @param aValue the type code
     * @see #typeCodeAttribute
     */
    @Override
    public void setTypeCode(int aValue) {
        if (setAttributeValue(typeCodeAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "Type code" is null.
     * 
     * @return
     */
    public boolean getTypeCodeNull() {
        return (getAttributeValue(typeCodeAttribute) == null);
    }

    /**
     * Sets the optional attribute "Type code" to null.
     * 
     * @param aFlag
     */
    public void setTypeCodeNull(boolean aFlag) {
        if (setAttributeValue(typeCodeAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "TargetGroupID". A target group defines the
     * affected persons. The usergroup provides all methods to assign persons to
     * a target group. Therefore and to assign or unassign a target group to a
     * promotion, you merely have to work with the usergroup itself. The binding
     * of target group to a promotion is done by the following attribute which
     * stores the usergroup UUID. An optional usergroup domain UUID allows to
     * use usergroup of other domains.
     * 
     * @return the TargetGroupID
     * @see #targetGroupIDAttribute
     */
    public String getTargetGroupID() {
        String ret = (String) getAttributeValue(targetGroupIDAttribute);
        return (ret != null) ? ret : "";
    }

    /**
     * Setter for the attribute "TargetGroupID".
     *
     * @param aValue the TargetGroupID
     * @see #targetGroupIDAttribute
     */
    public void setTargetGroupID(String aValue) {
        if (setAttributeValue(targetGroupIDAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "TargetGroupID" is null.
     * 
     * @return
     */
    public boolean getTargetGroupIDNull() {
        return (getAttributeValue(targetGroupIDAttribute) == null);
    }

    /**
     * Sets the optional attribute "TargetGroupID" to null.
     * 
     * @param aFlag
     */
    public void setTargetGroupIDNull(boolean aFlag) {
        if (setAttributeValue(targetGroupIDAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "TargetGroupDomainID".
     * 
     * @return the TargetGroupDomainID
     * @see #targetGroupDomainIDAttribute
     */
    public String getTargetGroupDomainID() {
        String ret = (String) getAttributeValue(targetGroupDomainIDAttribute);
        return (ret != null) ? ret : "";
    }

    /**
     * Setter for the attribute "TargetGroupDomainID".
     *
     * @param aValue the TargetGroupDomainID
     * @see #targetGroupDomainIDAttribute
     */
    public void setTargetGroupDomainID(String aValue) {
        if (setAttributeValue(targetGroupDomainIDAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "TargetGroupDomainID" is null.
     * 
     * @return
     */
    public boolean getTargetGroupDomainIDNull() {
        return (getAttributeValue(targetGroupDomainIDAttribute) == null);
    }

    /**
     * Sets the optional attribute "TargetGroupDomainID" to null.
     * 
     * @param aFlag
     */
    public void setTargetGroupDomainIDNull(boolean aFlag) {
        if (setAttributeValue(targetGroupDomainIDAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "CreatorID". The ID of the promotion creator can
     * be any kind of UUID.
     * 
     * @return the creator id
     * @see #creatorIDAttribute
     */
    @Override
    public String getCreatorID() {
        String ret = (String) getAttributeValue(creatorIDAttribute);
        return (ret != null) ? ret : "";
    }

    /**
     * Setter for the attribute "CreatorID".
     *
     * @param aValue the creator id
     * @see #creatorIDAttribute
     */
    @Override
    public void setCreatorID(String aValue) {
        if (setAttributeValue(creatorIDAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "CreatorID" is null.
     * 
     * @return
     */
    @Override
    public boolean getCreatorIDNull() {
        return (getAttributeValue(creatorIDAttribute) == null);
    }

    /**
     * Sets the optional attribute "CreatorID" to null.
     * 
     * @param aFlag
     */
    @Override
    public void setCreatorIDNull(boolean aFlag) {
        if (setAttributeValue(creatorIDAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "currencyCode".
     * 
     * @return the currencyCode
     * @see #currencyCodeAttribute
     */
    public String getCurrencyCode() {
        String ret = (String) getAttributeValue(currencyCodeAttribute);
        return (ret != null) ? ret : "";
    }

    /**
     * Setter for the attribute "currencyCode".
     *
     * @param aValue the currencyCode
     * @see #currencyCodeAttribute
     */
    public void setCurrencyCode(String aValue) {
        if (setAttributeValue(currencyCodeAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "currencyCode" is null.
     * 
     * @return
     */
    public boolean getCurrencyCodeNull() {
        return (getAttributeValue(currencyCodeAttribute) == null);
    }

    /**
     * Sets the optional attribute "currencyCode" to null.
     * 
     * @param aFlag
     */
    public void setCurrencyCodeNull(boolean aFlag) {
        if (setAttributeValue(currencyCodeAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "budgetID".
     * 
     * @return the BudgetID
     * @see #budgetIDAttribute
     */
    @Override
    public String getBudgetID() {
        String ret = (String) getAttributeValue(budgetIDAttribute);
        return (ret != null) ? ret : "";
    }

    /**
     * Setter for the attribute "budgetID".
     *
     * @param aValue the BudgetID
     * @see #budgetIDAttribute
     */
    @Override
    public void setBudgetID(String aValue) {
        if (setAttributeValue(budgetIDAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "budgetID" is null.
     * 
     * @return
     */
    @Override
    public boolean getBudgetIDNull() {
        return (getAttributeValue(budgetIDAttribute) == null);
    }

    /**
     * Sets the optional attribute "BudgetID" to null.
     * 
     * @param aFlag
     */
    @Override
    public void setBudgetIDNull(boolean aFlag) {
        if (setAttributeValue(budgetIDAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "budgetSourceID".
     * 
     * @return the BudgetSourceID
     * @see #budgetSourceIDAttribute
     */
    public String getBudgetSourceID() {
        String ret = (String) getAttributeValue(budgetSourceIDAttribute);
        return (ret != null) ? ret : "";
    }

    /**
     * Setter for the attribute "budgetSourceID".
     *
     * @param aValue the BudgetSourceID
     * @see #budgetSourceIDAttribute
     */
    public void setBudgetSourceID(String aValue) {
        if (setAttributeValue(budgetSourceIDAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "budgetSourceID" is null.
     * 
     * @return
     */
    public boolean getBudgetSourceIDNull() {
        return (getAttributeValue(budgetSourceIDAttribute) == null);
    }

    /**
     * Sets the optional attribute "BudgetSourceID" to null.
     * 
     * @param aFlag
     */
    public void setBudgetSourceIDNull(boolean aFlag) {
        if (setAttributeValue(budgetSourceIDAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "budgetNotificationThreshold".
     * 
     * @return the budget threshold
     * @see #budgetNotificationThresholdAttribute
     */
    @Override
    public double getBudgetNotificationThreshold() {
        Double ret = (Double) getAttributeValue(budgetNotificationThresholdAttribute);
        return (ret != null) ? ret.doubleValue() : 0.0;
    }

    /**
     * Setter for the attribute "budgetNotificationThreshold".
     *
     * @param aValue the budget threshold
     * @see #budgetNotificationThresholdAttribute
     */
    @Override
    public void setBudgetNotificationThreshold(double aValue) {
        if (setAttributeValue(budgetNotificationThresholdAttribute, new Double(aValue))) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "budgetNotificationThreshold" is null.
     * 
     * @return
     */
    @Override
    public boolean getBudgetNotificationThresholdNull() {
        return (getAttributeValue(budgetNotificationThresholdAttribute) == null);
    }

    /**
     * Sets the optional attribute "budgetNotificationThreshold" to null.
     * 
     * @param aFlag
     */
    @Override
    public void setBudgetNotificationThresholdNull(boolean aFlag) {
        if (setAttributeValue(budgetNotificationThresholdAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "budgetNotificationEmail".
     * 
     * @return the budget notification email
     * @see #budgetNotificationEmailAttribute
     */
    @Override
    public String getBudgetNotificationEmail() {
        String ret = (String) getAttributeValue(budgetNotificationEmailAttribute);
        return (ret != null) ? ret : "";
    }

    /**
     * Setter for the attribute "budgetNotificationEmail".
     *
     * @param aValue the budget notification email
     * @see #budgetNotificationEmailAttribute
     */
    @Override
    public void setBudgetNotificationEmail(String aValue) {
        if (setAttributeValue(budgetNotificationEmailAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "budgetNotificationEmail" is null.
     * 
     * @return
     */
    @Override
    public boolean getBudgetNotificationEmailNull() {
        return (getAttributeValue(budgetNotificationEmailAttribute) == null);
    }

    /**
     * Sets the optional attribute "budgetNotificationEmail" to null.
     * 
     * @param aFlag
     */
    @Override
    public void setBudgetNotificationEmailNull(boolean aFlag) {
        if (setAttributeValue(budgetNotificationEmailAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "DisableByBudgetFlag"
     * 
     * @return
     * @see #disableByBudgetFlagAttribute
     */
    @Override
    public boolean isDisableByBudget() {
        Boolean ret = (Boolean) getAttributeValue(disableByBudgetFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "DisableByBudgetFlag".
     *
     * @param aFlag
     * @see #disableByBudgetFlagAttribute
     */
    @Override
    public void setDisableByBudget(boolean aFlag) {
        if (setAttributeValue(disableByBudgetFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "SendMailIfBudgetReachedFlag"
     * 
     * @return
     * @see #sendMailIfBudgetReachedFlagAttribute
     */
    @Override
    public boolean isSendMailIfBudgetReached() {
        Boolean ret = (Boolean) getAttributeValue(sendMailIfBudgetReachedFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "SendMailIfBudgetReachedFlag".
     *
     * @param aFlag
     * @see #sendMailIfBudgetReachedFlagAttribute
     */
    @Override
    public void setSendMailIfBudgetReached(boolean aFlag) {
        if (setAttributeValue(sendMailIfBudgetReachedFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "SendMailIfThresholdReachedFlag"
     * 
     * @return
     * @see #sendMailIfThresholdReachedFlagAttribute
     */
    @Override
    public boolean isSendMailIfThresholdReached() {
        Boolean ret = (Boolean) getAttributeValue(sendMailIfThresholdReachedFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "SendMailIfThresholdReachedFlag".
     *
     * @param aFlag
     * @see #sendMailIfThresholdReachedFlagAttribute
     */
    @Override
    public void setSendMailIfThresholdReached(boolean aFlag) {
        if (setAttributeValue(sendMailIfThresholdReachedFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "UseSingleCode"
     * 
     * @return
     * @see #useSingleCodeFlagAttribute
     */
    @Override
    public boolean isUseSingleCode() {
        Boolean ret = (Boolean) getAttributeValue(useSingleCodeFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "UseSingleCode".
     *
     * @param aFlag
     * @see #useSingleCodeFlagAttribute
     */
    @Override
    public void setUseSingleCode(boolean aFlag) {
        if (setAttributeValue(useSingleCodeFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "SingleCode"
     * 
     * @return
     * @see #singleCodeAttribute
     */
    @Override
    public String getSingleCode() {
        String ret = (String) getAttributeValue(singleCodeAttribute);
        return (ret != null) ? ret : "";
    }

    /**
     * Setter for the attribute "SingleCode".
     *
     * @param aValue
     * @see #singleCodeAttribute
     */
    @Override
    public void setSingleCode(String aValue) {
        if (setAttributeValue(singleCodeAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "SingleCode" is null.
     * 
     * @return
     */
    @Override
    public boolean getSingleCodeNull() {
        return (getAttributeValue(singleCodeAttribute) == null);
    }

    /**
     * Sets the optional attribute "SingleCode" to null.
     * 
     * @param aFlag
     */
    @Override
    public void setSingleCodeNull(boolean aFlag) {
        if (setAttributeValue(singleCodeAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "SingleCodeTotal"
     * 
     * @return
     * @see #singleCodeTotalAttribute
     */
    @Override
    public int getSingleCodeTotal() {
        Integer ret = (Integer) getAttributeValue(singleCodeTotalAttribute);
        return (ret != null) ? ret.intValue() : 0;
    }

    /**
     * Setter for the attribute "SingleCodeTotal".
     *
     * @param aValue
     * @see #singleCodeTotalAttribute
     */
    @Override
    public void setSingleCodeTotal(int aValue) {
        if (setAttributeValue(singleCodeTotalAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "SingleCodeTotal" is null.
     * 
     * @return
     */
    @Override
    public boolean getSingleCodeTotalNull() {
        return (getAttributeValue(singleCodeTotalAttribute) == null);
    }

    /**
     * Sets the optional attribute "SingleCodeTotal" to null.
     * 
     * @param aFlag
     */
    @Override
    public void setSingleCodeTotalNull(boolean aFlag) {
        if (setAttributeValue(singleCodeTotalAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "CodeCustomerUnlimited"
     * 
     * @return
     * @see #codeCustomerUnlimitedFlagAttribute
     */
    @Override
    public boolean isCodeCustomerUnlimited() {
        Boolean ret = (Boolean) getAttributeValue(codeCustomerUnlimitedFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "CodeCustomerUnlimited".
     *
     * @param aFlag
     * @see #codeCustomerUnlimitedFlagAttribute
     */
    @Override
    public void setCodeCustomerUnlimited(boolean aFlag) {
        if (setAttributeValue(codeCustomerUnlimitedFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    @Override
    public int getCombination() {
        Integer ret = (Integer) getAttributeValue(combinationAttribute);
        return (ret != null) ? ret.intValue() : 0;
    }

    @Override
    public void setCombination(int aValue) {
        if (setAttributeValue(combinationAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "contentActivationType".
     * 
     * @return the content activation type
     * @see #contentActivationTypeAttribute
     */
    @Override
    public int getContentActivationType() {
        Integer ret = (Integer) getAttributeValue(contentActivationTypeAttribute);
        return (ret != null) ? ret.intValue() : 0;
    }

    /**
     * Setter for the attribute "contentActivationType".
     *
     * @param aValue the content activation type
     * @see #contentActivationTypeAttribute
     */
    @Override
    public void setContentActivationType(int aValue) {
        if (setAttributeValue(contentActivationTypeAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "contentActivationType" is null.
     * 
     * @return
     */
    @Override
    public boolean getContentActivationTypeNull() {
        return (getAttributeValue(contentActivationTypeAttribute) == null);
    }

    /**
     * Sets the optional attribute "contentActivationType" to null.
     * 
     * @param aFlag
     */
    @Override
    public void setContentActivationTypeNull(boolean aFlag) {
        if (setAttributeValue(contentActivationTypeAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "contentActivationStartDate".
     * 
     * @return the content activation start date
     * @see #contentActivationStartDateAttribute
     */
    @Override
    public Date getContentActivationStartDate() {
        return (Date) getAttributeValue(contentActivationStartDateAttribute);
    }

    /**
     * Setter for the attribute "contentActivationStartDate".
     *
     * @param aValue the content activation start date
     * @see #contentActivationStartDateAttribute
     */
    @Override
    public void setContentActivationStartDate(Date aValue) {
        if (setAttributeValue(contentActivationStartDateAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "contentActivationStartDate" is null.
     * 
     * @return
     */
    @Override
    public boolean getContentActivationStartDateNull() {
        return (getAttributeValue(contentActivationStartDateAttribute) == null);
    }

    /**
     * Sets the optional attribute "contentActivationStartDate" to null.
     * 
     * @param aFlag
     */
    @Override
    public void setContentActivationStartDateNull(boolean aFlag) {
        if (setAttributeValue(contentActivationStartDateAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "contentActivationEndDate".
     * 
     * @return the content activation end date
     * @see #contentActivationEndDateAttribute
     */
    @Override
    public Date getContentActivationEndDate() {
        return (Date) getAttributeValue(contentActivationEndDateAttribute);
    }

    /**
     * Setter for the attribute "contentActivationEndDate".
     *
     * @param aValue the content activation end date
     * @see #contentActivationEndDateAttribute
     */
    @Override
    public void setContentActivationEndDate(Date aValue) {
        if (setAttributeValue(contentActivationEndDateAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * Returns if the optional attribute "contentActivationEndDate" is null.
     * 
     * @return
     */
    @Override
    public boolean getContentActivationEndDateNull() {
        return (getAttributeValue(contentActivationEndDateAttribute) == null);
    }

    /**
     * Sets the optional attribute "contentActivationEndDate" to null.
     * 
     * @param aFlag
     */
    @Override
    public void setContentActivationEndDateNull(boolean aFlag) {
        if (setAttributeValue(contentActivationEndDateAttribute, null)) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "AvailableFlag".
     * 
     * @return the AvailableFlag
     * @see #availableFlagAttribute
     */
    @Override
    public boolean isAvailable() {
        Boolean ret = (Boolean) getAttributeValue(availableFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "AvailableFlag".
     * 
     * @param aFlag the AvailableFlag
     * @see #availableFlagAttribute
     */
    @Override
    public void setAvailable(boolean aFlag) {
        if (setAttributeValue(availableFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "UseCampaignTimeFrame".
     * 
     * @return the UseCampaignTimeFrame
     * @see #useCampaignTimeFrameFlagAttribute
     */
    @Override
    public boolean isUseCampaignTimeFrame() {
        Boolean ret = (Boolean) getAttributeValue(useCampaignTimeFrameFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "UseCampaignTimeFrame".
     * 
     * @param aFlag the UseCampaignTimeFrame
     * @see #useCampaignTimeFrameFlagAttribute
     */
    @Override
    public void setUseCampaignTimeFrame(boolean aFlag) {
        if (setAttributeValue(useCampaignTimeFrameFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "UseCampaignTargetGroup".
     * 
     * @return the UseCampaignTargetGroup
     * @see #useCampaignTargetGroupFlagAttribute
     */
    @Override
    public boolean isUseCampaignTargetGroup() {
        Boolean ret = (Boolean) getAttributeValue(useCampaignTargetGroupFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * assign campaign target group to promotion
     *
     * @param aFlag
     * @see #useCampaignTargetGroupFlagAttribute
     */
    @Override
    public void setUseCampaignTargetGroup(boolean aFlag) {
        // The target group is only adjusted when the flag value really changed; setting the same
        // value again leaves the user group links untouched.
        if (setAttributeValue(useCampaignTargetGroupFlagAttribute, new Boolean(aFlag))) {
            rebateMgr = getRebateMgr();

            // remove all child user groups of own target group
            if (aFlag) {
                // Turning the flag on first detaches every child group of the own target group, so
                // afterwards only the campaign's target group is linked in.
                for (UserGroup userGroup : getChildUserGroups()) {
                    rebateMgr.removeUserGroupFromPromotionTargetGroup(this, userGroup);
                }
            }

            // Without a campaign only the child groups are removed; nothing is added or removed
            // for a campaign group.
            if (hasCampaign()) {
                UserGroup campaignTargetGroup = getCampaign().getTargetGroup();
                if (aFlag) {
                    rebateMgr.addUserGroupToPromotionTargetGroup(this, campaignTargetGroup);
                } else {
                    // Turning the flag off removes just the campaign group; child groups detached
                    // when it was turned on are not restored.
                    rebateMgr.removeUserGroupFromPromotionTargetGroup(this, campaignTargetGroup);
                }
            }

            // onChange runs after the target group changes, so listeners see the final group
            // state.
            onChange();
        }
    }

    /**
     * Falls back to a naming lookup when injection left the field null.
     */
    private RebateMgr getRebateMgr() {
        if (rebateMgr == null) {
            rebateMgr = (RebateMgr) NamingMgr.getInstance()
                    .lookupManager("com.cyrinor.component.marketing.capi.rebate.RebateMgr");
        }
        return rebateMgr;
    }

    private Collection<UserGroup> getChildUserGroups() {
        userGroupMgr = getUserGroupMgr();
        // getTargetGroup may return null when no target group ID is set; the result is passed on
        // to the manager unchecked.
        Iterator<UserGroup> childGroupsIterator = userGroupMgr.createChildUserGroupsIterator(getTargetGroup());
        // The iterator is drained into a collection so callers can modify the group structure
        // while looping over the result.
        return Iterators.createCollection(childGroupsIterator);
    }

    /**
     * Getter for the attribute "EffectDiscountLevelFlag".
     * 
     * @return the EffectDiscountLevelFlag
     * @see #effectDiscountLevelFlagAttribute
     */
    @Override
    public boolean isEffectDiscountLevel() {
        Boolean ret = (Boolean) getAttributeValue(effectDiscountLevelFlagAttribute);
        return (ret != null) ? ret.booleanValue() : false;
    }

    /**
     * Setter for the attribute "EffectDiscountLevelFlag".
     * 
     * @param aFlag the EffectDiscountLevelFlag
     * @see #effectDiscountLevelFlagAttribute
     */
    @Override
    public void setEffectDiscountLevel(boolean aFlag) {
        if (setAttributeValue(effectDiscountLevelFlagAttribute, new Boolean(aFlag))) {
            onChange();
        }
    }

    /**
     * Getter for the attribute "CampaignID"
     * 
     * @return
     * @see #campaignIDAttribute
     */
    public String getCampaignID() {
        String ret = (String) getAttributeValue(campaignIDAttribute);
        return (ret != null) ? ret : "";
    }

    /**
     * Returns if the optional attribute "CampaignID" is null.
     * 
     * @return
     */
    public boolean getCampaignIDNull() {
        return (getAttributeValue(campaignIDAttribute) == null);
    }

    /**
     * Get the last replication time for the target cluster ID. <br>
     *
     * @param aClusterID Target cluster id.
     * @return Date containing last replication time.
     */
    public Date getLastReplicationTime(String aClusterID) {
        // Returns null for clusters that were never replicated.
        return getLastReplicationTimes().get(aClusterID);
    }

    /**
     * Set the last replication time for the target cluster ID. <br>
     *
     * @param aClusterID Target cluster id.
     * @param aTime Date representing the last replication time.
     */
    public void setLastReplicationTime(String aClusterID, Date aTime) {
        PromotionPOReplicationTimePO replicationTime = (PromotionPOReplicationTimePO) ReplicationTimesAdapter.getReplicationTimePOByTarget(getReplicationTimePOs(), aClusterID);
        boolean create = false;
        // A new replication time object is created when none exists for the cluster; create stays
        // false, so addToRelatedObjects below never runs for it.
        if (replicationTime == null) {
            // The factory's create call receives this promotion as owner.
            PromotionPOReplicationTimePOFactory factory = (PromotionPOReplicationTimePOFactory) NamingMgr.getInstance().lookupFactory(PromotionPOReplicationTimePO.class);
            replicationTime = factory.create(aClusterID, this);
        }
        replicationTime.setLastReplicationTime(aTime);
        if (create) {
            addToRelatedObjects(replicationTimePOsRelation, replicationTime);
        }
    }

    /**
     * Get the last replication times for all target cluster IDs. <br>
     * The cluster ID are the keys and the Date objects are the values in the
     * map.
     *
     * @return Map with cluster IDs as keys and Date objects as values
     */
    public Map<String, Date> getLastReplicationTimes() {
        return ReplicationTimesAdapter.getReplicationTimesMap(getReplicationTimePOs());
    }

    /**
     * Provides the CampaignPO instance object of the where the PromotionPO
     * instance is an element
     *
     * @return CampaignPO instance
     */
    public CampaignPO getCampaignPO() {
        return (CampaignPO) getRelatedObject(campaignPORelation);
    }

    /**
     * Provides a Collection object containing all RebatePO instances related
     * which are related through the RebatePOs relation 1..*.
     * 
     * @return java.util.Collection containing all related instances of type
     *         RebatePO
     */
    public Collection<RebatePO> getRebatePOs() {
        return getRelatedObjects(rebatePOsRelation);
    }

    /**
     * Checks if a RebatePO instance is related through the RebatePOs relation
     * 1..*.
     * 
     * @param anElement RebatePO instance that will be checked
     * @return true,if anElement is related
     */
    public boolean isInRebatePOs(RebatePO anElement) {
        // Each check builds the full relation collection, so calling it in a loop reads it
        // repeatedly.
        return this.getRebatePOs().contains(anElement);
    }

    /**
     * Provides the number of related RebatePO instances which are related
     * through the RebatePOs relation 1..*.
     * 
     * @return int containing the number of related RebatePOs instances
     */
    public int getRebatePOsCount() {
        return this.getRebatePOs().size();
    }

    /**
     * Provides an iterator to navigate through all related RebatePO instances.
     * 
     * @return java.util.Iterator to navigate through all related RebatePO
     *         instances.
     */
    public Iterator<RebatePO> createRebatePOsIterator() {
        return this.getRebatePOs().iterator();
    }

    /**
     * Adds an element to the 1..* relation of RebatePO instances
     * 
     * @param aElement RebatePO instance that will be added
     * @throw NullPointerException if aElement == null
     */
    public void addToRebatePOs(RebatePO aElement) {
        if (aElement == null) {
            // Null is rejected before touching the relation, so the ORM layer never sees it.
            throw new NullPointerException("RebatePO parameter is null.");
        }

        addToRelatedObjects(rebatePOsRelation, aElement);
    }

    /**
     * Removes an element from the 1..* relation of RebatePO instances
     * 
     * @param aElement RebatePO instance that will be removed
     * @throw NullPointerException if aElement == null
     */
    public void removeFromRebatePOs(RebatePO aElement) {
        // Null is rejected before touching the relation.
        if (aElement == null) {
            throw new NullPointerException("RebatePO parameter is null.");
        }

        removeFromRelatedObjects(rebatePOsRelation, aElement);
    }

    /**
     * This method provides a convenience view to the related RebatePOs
     * instances which implement the same interface AND can therefore be handled
     * by the same client code.
     */
    @Override
    public boolean isInRebates(Rebate anElement) {
        // The cast throws ClassCastException for Rebate implementations that are not RebatePO.
        return isInRebatePOs((RebatePO) anElement);
    }

    /**
     * This method provides a convenience view to the related RebatePOs
     * instances.
     */
    @Override
    public int getRebatesCount() {
        return getRebatePOsCount();
    }

    /**
     * This method provides a convenience view to the related RebatePOs
     * instances which implement the same interface AND can therefore be handled
     * by the same client code.
     */
    @Override
    public Iterator<Rebate> createRebatesIterator() {
        Collection<RebatePO> rebates = getRebatePOs();
        // The rebates are copied into a fresh list so sorting never reorders the ORM relation
        // collection itself.
        List<Rebate> sorted = new ArrayList<Rebate>(rebates.size());

        for (Rebate rebate : rebates) {
            sorted.add(rebate);
        }

        // Rebates come out in ascending position order; equal positions keep the relation's order
        // because Collections.sort is stable.
        Collections.sort(sorted, positionComparator);

        return sorted.iterator();
    }

    /**
     * This method provides a convenience view to the related RebatePOs
     * instances which implement the same interface AND can therefore be handled
     * by the same client code.
     */
    public void addToRebates(Rebate anElement) {
        // Same cast rule as isInRebates: only RebatePO instances can be added.
        addToRebatePOs((RebatePO) anElement);
    }

    /**
     * This method provides a convenience view to the related RebatePOs
     * instances.
     */
    public void removeFromRebates(Rebate anElement) {
        removeFromRebatePOs((RebatePO) anElement);
    }

    /**
     * Provides a Collection object containing all PromotionOrderAssignmentPO
     * instances related which are related through the
     * PromotionOrderAssignmentPOs relation 1..*.
     *
     * @return java.util.Collection containing all related instances of type
     *         PromotionOrderAssignmentPO
     */
    public Collection<PromotionOrderAssignmentPO> getPromotionOrderAssignmentPOs() {
        return getRelatedObjects(promotionOrderAssignmentPOsRelation);
    }

    /**
     * Checks if a PromotionOrderAssignmentPO instance is related through the
     * PromotionOrderAssignmentPOs relation 1..*.
     *
     * @param anElement PromotionOrderAssignmentPO instance that will be checked
     * @return true,if anElement is related
     */
    public boolean isInPromotionOrderAssignmentPOs(PromotionOrderAssignmentPO anElement) {
        return this.getPromotionOrderAssignmentPOs().contains(anElement);
    }

    /**
     * Provides the number of related PromotionOrderAssignmentPO instances which
     * are related through the PromotionOrderAssignmentPOs relation 1..*.
     *
     * @return int containing the number of related PromotionOrderAssignmentPOs
     *         instances
     */
    public int getPromotionOrderAssignmentPOsCount() {
        return this.getPromotionOrderAssignmentPOs().size();
    }

    /**
     * Provides an iterator to navigate through all related
     * PromotionOrderAssignmentPO instances.
     *
     * @return java.util.Iterator to navigate through all related
     *         PromotionOrderAssignmentPO instances.
     */
    public Iterator<PromotionOrderAssignmentPO> createPromotionOrderAssignmentPOsIterator() {
        return this.getPromotionOrderAssignmentPOs().iterator();
    }

    /**
     * Adds an element to the 1..* relation of PromotionOrderAssignmentPO
     * instances
     *
     * @param aElement PromotionOrderAssignmentPO instance that will be added
     * @throw NullPointerException if aElement == null
     */
    public void addToPromotionOrderAssignmentPOs(PromotionOrderAssignmentPO aElement) {
        if (aElement == null) {
            throw new NullPointerException("PromotionOrderAssignmentPO parameter is null.");
        }

        addToRelatedObjects(promotionOrderAssignmentPOsRelation, aElement);
    }

    /**
     * Removes an element from the 1..* relation of PromotionOrderAssignmentPO
     * instances
     *
     * @param aElement PromotionOrderAssignmentPO instance that will be removed
     * @throw NullPointerException if aElement == null
     */
    public void removeFromPromotionOrderAssignmentPOs(PromotionOrderAssignmentPO aElement) {
        if (aElement == null) {
            throw new NullPointerException("PromotionOrderAssignmentPO parameter is null.");
        }

        removeFromRelatedObjects(promotionOrderAssignmentPOsRelation, aElement);
    }

    /**
     * Provides a Collection object containing all PageletPromotionAssignmentPO
     * instances related which are related through the
     * PromotionPageletAssignmentPOs relation 1..*.
     *
     * @return java.util.Collection containing all related instances of type
     *         PageletPromotionAssignmentPO
     */
    public Collection<PageletPromotionAssignmentPO> getPromotionPageletAssignmentPOs() {
        return getRelatedObjects(promotionPageletAssignmentPOsRelation);
    }

    /**
     * Checks if a PageletPromotionAssignmentPO instance is related through the
     * PromotionPageletAssignmentPOs relation 1..*.
     *
     * @param anElement PageletPromotionAssignmentPO instance that will be
     *            checked
     * @return true,if anElement is related
     */
    public boolean isInPromotionPageletAssignmentPOs(PageletPromotionAssignmentPO anElement) {
        return this.getPromotionPageletAssignmentPOs().contains(anElement);
    }

    /**
     * Provides the number of related PageletPromotionAssignmentPO instances
     * which are related through the PromotionPageletAssignmentPOs relation
     * 1..*.
     *
     * @return int containing the number of related
     *         PromotionPageletAssignmentPOs instances
     */
    public int getPromotionPageletAssignmentPOsCount() {
        return this.getPromotionPageletAssignmentPOs().size();
    }

    /**
     * Provides an iterator to navigate through all related
     * PageletPromotionAssignmentPO instances.
     *
     * @return java.util.Iterator to navigate through all related
     *         PageletPromotionAssignmentPO instances.
     */
    public Iterator<PageletPromotionAssignmentPO> createPromotionPageletAssignmentPOsIterator() {
        return this.getPromotionPageletAssignmentPOs().iterator();
    }

    public Collection<PromotionAppAssignmentPO> getPromotionAppAssignmentPOs() {
        return getRelatedObjects(promotionAppAssignmentPOsRelation);
    }

    public boolean isInPromotionAppAssignmentPOs(PromotionAppAssignmentPO anElement) {
        return this.getPromotionAppAssignmentPOs().contains(anElement);
    }

    public int getPromotionAppAssignmentPOsCount() {
        return this.getPromotionAppAssignmentPOs().size();
    }

    public Iterator<PromotionAppAssignmentPO> createPromotionAppAssignmentPOsIterator() {
        return this.getPromotionAppAssignmentPOs().iterator();
    }

    public Collection<PromotionPOAttributeValuePO> getAttributeValuePOs() {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    public boolean isInAttributeValuePOs(PromotionPOAttributeValuePO anElement) {
        return this.getAttributeValuePOs().contains(anElement);
    }

    public int getAttributeValuePOsCount() {
        return this.getAttributeValuePOs().size();
    }

    public Iterator<PromotionPOAttributeValuePO> createAttributeValuePOsIterator() {
        return this.getAttributeValuePOs().iterator();
    }

    public boolean isInAttributeValues(AttributeValue anElement) {
        // The cast throws ClassCastException for AttributeValue implementations that are not
        // PromotionPOAttributeValuePO.
        return isInAttributeValuePOs((PromotionPOAttributeValuePO) anElement);
    }

    public int getAttributeValuesCount() {
        return getAttributeValuePOsCount();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator() {
        // The double cast goes through Iterator<?> because Iterator<PromotionPOAttributeValuePO>
        // cannot be cast to Iterator<AttributeValue> directly; it is unchecked.
        return (Iterator<AttributeValue>) ((Iterator<?>) createAttributeValuePOsIterator());
    }

    /**
     * Provides a Collection object containing all PromotionPOReplicationTimePO
     * instances related which are related through the ReplicationTimePOs
     * relation 1..*.
     *
     * @return java.util.Collection containing all related instances of type
     *         PromotionPOReplicationTimePO
     */
    public Collection<PromotionPOReplicationTimePO> getReplicationTimePOs() {
        return getRelatedObjects(replicationTimePOsRelation);
    }

    /**
     * Checks if a PromotionPOReplicationTimePO instance is related through the
     * ReplicationTimePOs relation 1..*.
     *
     * @param aElement PromotionPOReplicationTimePO instance that will be
     *            checked
     * @return true,if anElement is related
     */
    public boolean isInReplicationTimePOs(PromotionPOReplicationTimePO aElement) {
        return this.getReplicationTimePOs().contains(aElement);
    }

    /**
     * Provides the number of related PromotionPOReplicationTimePO instances
     * which are related through the ReplicationTimePOs relation 1..*.
     *
     * @return int containing the number of related ReplicationTimePOs instances
     */
    public int getReplicationTimePOsCount() {
        return this.getReplicationTimePOs().size();
    }

    /**
     * Provides an iterator to navigate through all related
     * PromotionPOReplicationTimePO instances.
     *
     * @return java.util.Iterator to navigate through all related
     *         PromotionPOReplicationTimePO instances.
     */
    public Iterator<PromotionPOReplicationTimePO> createReplicationTimePOsIterator() {
        return this.getReplicationTimePOs().iterator();
    }

    /**
     * Get the promotion's budget
     * 
     * @return
     */
    @Override
    public Budget getBudget() {
        // Returns null only when the ID attribute is null; an empty ID string is still resolved.
        if (getBudgetIDNull()) {
            return null;
        }
        final BudgetMgr mgr = (BudgetMgr) NamingMgr.getInstance()
                .lookupManager("com.cyrinor.component.organization.capi.budget.BudgetMgr");
        // The budget manager is looked up again on every call instead of using the cached field.
        return mgr.resolveBudgetFromID(getBudgetID());
    }

    /**
     * Set the promotion's budget. <br>
     * If the budget will be set to <code>null</code> the budgetId will be set
     * to <code>null</code> too. <br>
     * Otherwise the budgetId will be set to <code>Budget.getUUID()</code>.
     * 
     * @param budget
     */
    public void setBudget(Budget budget) {
        // A null budget clears the stored ID, so getBudget returns null afterwards.
        if (budget == null) {
            setBudgetIDNull(true);
        } else {
            setBudgetID(budget.getUUID());
        }
    }

    /**
     * Get the promotion's budget source
     * 
     * @return
     */
    @Override
    public PromotionBudgetSource getBudgetSource() {
        // Returns null only when the source ID attribute is null.
        if (getBudgetSourceIDNull()) {
            return null;
        }
        final RebateMgr mgr = (RebateMgr) NamingMgr.getInstance()
                .lookupManager("com.cyrinor.component.marketing.capi.rebate.RebateMgr");
        return mgr.resolvePromotionBudgetSourceFromID(getBudgetSourceID());
    }

    /**
     * Set the promotion's budget source. <br>
     * If the budget source will be set to <code>null</code> the budgetSourceId
     * will be set to <code>null</code> too. <br>
     * Otherwise the budgetSourceId will be set to
     * <code>BudgetSource.getUUID()</code>.
     * 
     * @param budgetSource
     */
    @Override
    public void setBudgetSource(PromotionBudgetSource budgetSource) {
        if (budgetSource == null) {
            setBudgetSourceIDNull(true);
        } else {
            setBudgetSourceID(budgetSource.getUUID());
        }
    }

    /**
     * Initialize a user group manager
     */
    private synchronized void initUserGroupMgr() {
        // The field may already be set by injection; the naming lookup is only the fallback.
        if (userGroupMgr == null) {
            userGroupMgr = getUserGroupMgr();
        }
    }

    /**
     * Get the target group of the promotion or <code>null</code> if no target
     * group is assigned
     * 
     * @return
     */
    @Override
    public UserGroup getTargetGroup() {
        UserGroup targetGroup = null;

        // No target group ID means null is returned without touching the user group manager.
        if (!getTargetGroupIDNull()) {
            // init user group component if necessary
            if (userGroupMgr == null) {
                initUserGroupMgr();
            }
            // A null domain ID is passed as an empty string, because the getter maps null to "".
            targetGroup = userGroupMgr.getUserGroup(getTargetGroupID(), getTargetGroupDomainID());
        }

        return targetGroup;
    }

    /**
     * resolve the currency from currency code. If no currency code is set,
     * null is returned.
     */
    @Override
    public Currency getCurrency() {
        // Returns null without a lookup when no currency code is stored.
        if (getCurrencyCodeNull()) {
            return null;
        }

        // init currency manager
        CurrencyMgr mgr = (CurrencyMgr) NamingMgr.getInstance().lookupManager("CurrencyMgr");

        return mgr.getCurrency(getCurrencyCode());
    }

    @Override
    public Money getBudgetAmount() {
        Money amount = null;

        if (!getBudgetIDNull()) {
            budgetMgr = getBudgetMgr();
            // Assumes a non-null budget ID resolves to a budget; budget is dereferenced below
            // without a null check.
            Budget budget = budgetMgr.getBudget(getBudgetID());
            // With a start date the amount comes from the budget manager for that date.
            if (null != this.getStartDate()) {
                amount = budgetMgr.getBudgetAmount(budget, this.getStartDate());
            } else {
                // without a start date the amount of the first budget period is used
                Iterator<BudgetPeriod> it = budget.createBudgetPeriodsIterator();
                // A budget with no periods yields a null amount, the same as a promotion without a
                // budget.
                if (it.hasNext()) {
                    BudgetPeriod period = it.next();
                    amount = period.getAmount();
                }
            }
        }

        return amount;
    }

    @Override
    public boolean isCombinable() {
        // Combination is a bit set: bit value 1 means combinable, bit value 2 means multiple
        // allowed.
        return (this.getCombination() & COMBINABLE) == COMBINABLE;
    }

    @Override
    public boolean isMultipleAllowed() {
        return (this.getCombination() & MULTIPLE_ALLOWED) == MULTIPLE_ALLOWED;
    }

    @Override
    public void setCombinable(boolean combinable) {
        if (combinable) {
            // Setting or clearing one bit keeps the other bit unchanged.
            this.setCombination(COMBINABLE | this.getCombination());
        } else {
            // Example: combination 3 becomes 2 when combinable is cleared.
            this.setCombination(~COMBINABLE & this.getCombination());
        }
    }

    @Override
    public void setMultipleAllowed(boolean multipleAllowed) {
        if (multipleAllowed) {
            this.setCombination(MULTIPLE_ALLOWED | this.getCombination());
        } else {
            // Example: combination 3 becomes 1 when multiple allowed is cleared.
            this.setCombination(~MULTIPLE_ALLOWED & this.getCombination());
        }
    }

    @Override
    public String getBudgetPercentageNotificationEmailSubject(LocaleInformation aLocale) {
        // The subject text comes from the repository of this promotion's domain, not from the
        // promotion's own attributes.
        return getRepository().getLocalizedString(BUDGET_PERCENTAGE_NOTIFICATION_EMAIL_SUBJECT, aLocale);
    }

    @Override
    public String getBudgetExhaustedNotificationEmailSubject(LocaleInformation aLocale) {
        return getRepository().getLocalizedString(BUDGET_EXHAUSTED_NOTIFICATION_EMAIL_SUBJECT, aLocale);
    }

    @Override
    public String getLegalContentMessage() {
        String legalContentMessage = getText(LEGAL_CONTENT_MSG_KEY);
        // check for default String.
        if (null == legalContentMessage) {
            // The default legal text is used only when no promotion-specific text is stored.
            legalContentMessage = NamingMgr.getProvider(LocalizationProvider.class).getText("promotion.message.legalcontent");
        }
        return legalContentMessage;
    }

    @Override
    public String getLegalContentMessage(LocaleInformation aLocal) {
        String legalContentMessage = getLocalizedText(LEGAL_CONTENT_MSG_KEY, aLocal);
        // The default text is looked up on every call, even when a localized text exists.
        String locLegalContentMessage = NamingMgr.getProvider(LocalizationProvider.class).getText("promotion.message.legalcontent");
        // A localized value, including an empty string, wins over the default; only null falls
        // back.
        legalContentMessage = (legalContentMessage == null) ? locLegalContentMessage : legalContentMessage;
        return legalContentMessage;
    }

    private Repository getRepository() {
        return NamingMgr.getManager(MVCatalogMgr.class).getRepositoryByRepositoryDomain(getDomain());
    }

    /**
     * see {@link Promotion#copyInto(Promotion)}
     */
    @Override
    public void copyInto(Promotion target) throws CloningException {
        // Targets that are not PromotionPO are silently ignored, so copying into another Promotion
        // implementation does nothing.
        if ((target != null) && (target instanceof PromotionPO)) {
            this.copyInto((PromotionPO) target);
        }
    }

    /**
     * Copies this attributes and related objects into a new promotion.
     *
     * @param target promotion object
     * @throws CloningException
     */
    public void copyInto(PromotionPO target) throws CloningException {

        // Target must be not null
        if (target == null) {
            // A null target is a silent no-op, not an error; no header data or related objects are
            // copied.
            return;
        }

        // Copy header data
        super.copyInto(target);
        // The published date is dropped from the copy so the new promotion does not inherit the
        // source's publication state.
        target.removeAttribute("PublishedDate");

        // Copy non-ORM attributes and relations
        copyStandardAttributesInto(target);
        // Rebates are copied before budget, target group and app assignments; the later steps only
        // read this promotion, so their relative order matters only if one of them throws and
        // aborts the rest.
        copyRelatedObjectsInto(target);
        copyBudgetInto(target);
        copyUserGroupAssignmentsInto(target);
        copyUserAssignmentsInto(target);
        copyAppAssignmentsInto(target);

        // The copy is always left disabled, whatever the source's enabled flag was; this runs last
        // so no earlier copy step can turn it back on.
        target.setEnabled(false);
    }

    /**
     * Create a new budget asociated with the new promotion and copy values from
     * the original promotion's budget.
     *
     * @param target promotion object
     */
    public void copyBudgetInto(PromotionPO target) {

        // No source budget means the copy gets no budget at all.
        Budget sourceBudget = this.getBudget();
        if (sourceBudget != null) {
            // init managers if necessary
            accountMgr = getAccountMgr();
            budgetMgr = getBudgetMgr();
            // create new account
            Account account = accountMgr.createAccount(target, ACCOUNT_TYPE_CODE);
            // create new budget associated with new promotion
            BudgetPO targetBudget = (BudgetPO) budgetMgr.createBudget(account, BUDGET_TYPE_CODE);
            // set this budget to newly created promotion and copy values
            target.setBudget(targetBudget);
            // Periods are copied with the same from and to dates and amounts.
            copyBudgetPeriods(sourceBudget, targetBudget);
        }
    }

    /**
     * Initialize the account manager
     */
    private AccountMgr getAccountMgr() {
        if (accountMgr == null) {
            accountMgr = (AccountMgr) NamingMgr.getInstance()
                    .lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");
        }
        return accountMgr;
    }

    /**
     * Initialize the budget manager
     */
    private BudgetMgr getBudgetMgr() {
        if (budgetMgr == null) {
            budgetMgr = (BudgetMgr) NamingMgr.getInstance()
                    .lookupManager("com.cyrinor.component.organization.capi.budget.BudgetMgr");
        }
        return budgetMgr;
    }

    /**
     * Copies budget periods of the original promotion budget to the target
     * budget associated with the newly created promotion.
     *
     * @param sourceBudget budget of the original promotion
     * @param targetBudget budget of the new promotion
     */
    public void copyBudgetPeriods(Budget sourceBudget, Budget targetBudget) {
        // init manager if necessary
        budgetMgr = getBudgetMgr();
        // get budget periods of original budget
        Collection<BudgetPeriodPO> sourceBdgetPeriods = ((BudgetPO) sourceBudget).getBudgetPeriodPOs();
        Iterator<BudgetPeriodPO> iterator = sourceBdgetPeriods.iterator();
        while (iterator.hasNext()) {
            BudgetPeriodPO sourceBudgetPeriod = iterator.next();
            // create new budget period
            BudgetPeriod targetBudgetPeriod = null;
            // Each source period becomes one new period of the target budget.
            targetBudgetPeriod = budgetMgr.createBudgetPeriod(targetBudget, sourceBudgetPeriod.getFromDate(),
                            sourceBudgetPeriod.getToDate());
            // set new budget period value
            targetBudgetPeriod.setAmount(sourceBudgetPeriod.getAmount());
        }
    }

    /**
     * Copies user group assignments of the original promotion to the newly
     * created promotion.
     *
     * @param target promotion object
     */
    public void copyUserGroupAssignmentsInto(PromotionPO target) {
        // Target must be not null
        if (target == null) {
            return;
        }

        // init manager if necessary
        userGroupMgr = getUserGroupMgr();

        // add all child user groups
        Iterator<UserGroup> user_gropus = getChildUserGroups().iterator();
        while (user_gropus.hasNext()) {
            try {
                // if the user group is already assigned to promotion which
                // target group this will be handled as loop exception
                UserGroup childGroup = user_gropus.next();
                // Groups already below the target's group are skipped, so copying twice does not
                // add duplicates.
                boolean isChild = userGroupMgr.isUserGroupChild(childGroup, target.getTargetGroup());
                if (!isChild) {
                    userGroupMgr.addUserGroupToUserGroup(childGroup, target.getTargetGroup());
                }
            } catch (LoopException e) {
                // On a loop the remaining child groups are not copied; the copy continues with
                // parent groups.
                Logger.error(this, e.getMessage(), e);
                break;
            }
        }

        // add parent user groups to new user group
        Iterator<UserGroup> parentGroups = userGroupMgr.createParentUserGroupsIterator(getTargetGroup());
        while (parentGroups.hasNext()) {
            try {
                UserGroup parentGroup = parentGroups.next();
                // The new group is added as a child of each parent, the reverse direction of the
                // child loop above.
                userGroupMgr.addUserGroupToUserGroup(target.getTargetGroup(), parentGroup);
            } catch (LoopException e) {
                Logger.error(this, e.getMessage(), e);
                // A loop aborts the remaining parent links but does not fail the copy.
                break;
            }
        }
    }

    private UserGroupMgr getUserGroupMgr() {
        if (userGroupMgr == null) {
            // Looked up by the short name "UserGroupMgr".
            userGroupMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");
        }
        return userGroupMgr;
    }

    /**
     * Copies users assigned to the promotion target group to the newly created
     * promotion.
     *
     * @param target promotion object
     */
    public void copyUserAssignmentsInto(PromotionPO target) {

        // init managers if necessary
        rebateMgr = getRebateMgr();
        userMgr = getUserMgr();

        // add all child users to target group of new promotion
        Iterator<User> users = userMgr.createUsersPageable(getTargetGroup());
        while (users.hasNext()) {
            User user = users.next();
            rebateMgr.addUserToPromotionTargetGroup(target, user);
        }
    }

    private UserMgr getUserMgr() {
        if (userMgr == null) {
            // Looked up by class, unlike the other managers, which are looked up by name.
            userMgr = (UserMgr) NamingMgr.getManager(UserMgr.class);
        }
        return userMgr;
    }

    /**
     * Copies rebate objects contained in the original promotion to the newly
     * created promotion.
     *
     * @param target promotion object
     * @throws CloningException Thrown if exception occurs during cloning
     */
    public void copyRelatedObjectsInto(PromotionPO target) throws CloningException {
        // Target must be not null
        if (target == null) {
            return;
        }

        // Copy Rebates in the same order
        Iterator<Rebate> rebates = this.createRebatesIterator();
        rebateMgr = getRebateMgr();
        while (rebates.hasNext()) {
            Rebate source = rebates.next();
            // Create new Rebate object
            String currency = (source.getCurrency() == null) ? null : source.getCurrency().getMnemonic();
            // The new rebate is created in the source rebate's domain and owned by the target
            // promotion.
            Rebate rebate = rebateMgr.createRebate(source.getDomain(), target, currency);

            // Copy and clone attribute values
            source.copyInto(rebate);
        }
    }

    /**
     * Copies PromotionAppAssignment objects assigned to this promotion to the
     * promotion passed as parameter.
     *
     * @param target Promotion object.
     */
    protected void copyAppAssignmentsInto(PromotionPO target) throws CloningException {
        Iterator<PromotionAppAssignmentPO> appAssignments = this.createPromotionAppAssignmentPOsIterator();
        PromotionAppAssignmentPOFactory poFactory = (PromotionAppAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PromotionAppAssignmentPO.class);
        while (appAssignments.hasNext()) {
            PromotionAppAssignmentPO appAssignment = appAssignments.next();
            String domainID = appAssignment.getDomainID();
            // Assignments without a domain ID, null or empty, fall back to this promotion's domain
            // ID.
            if ((null == domainID) || domainID.isEmpty()) {
                domainID = this.getDomainID();
            }
            try {
                poFactory.create(appAssignment.getAppID(), domainID, target);
            } catch (Exception ex) {
                // Any failure while creating an assignment is rethrown as CloningException, and
                // the cause is not attached.
                throw new CloningException("Could not copy promotion application assignments.");
            }
        }
    }

    /**
     * Copies all standard attributes (except the excluded methods) to the
     * promotion passed as parameter. <br>
     * <br>
     * The following methods will be excluded from cloning, because the
     * destination should be different in this case while the original
     * promotion. To avoid of malfunction in the shop, every new promotion has
     * to be checked carefully and the values like Code, Enabled, Budget and so
     * on has to be specified in the UI, if necessary. Moreover the target
     * group(users) will not be copied using attribute cloning, because we must
     * be sure we do not change the original target group. But if usergroups has
     * been assigned to the origin promotion which is directly related to
     * promotion and not independent from it, then the new promotion group might
     * have the child usergroups of the original promotion targetgroup assigned.
     * <br>
     * <br>
     * Excluded Methods:<br>
     * <code>setCampaignIDNull, setCampaignID, setID
     * setTargetGroupID,setTargetGroupDomainID setTargetGroupIDNull
     * setTargetGroupDomainIDNull setUseCampaignTimeFrame setUseSingleCode
     * setCodeCustomerUnlimited</code><br>
     * <code>setSingleCode setSingleCodeNull setSingleCodeTotal setSingleCodeTotalNull</code><br>
     * <code>setEnabled setBudget setBudgetID setBudgetIDNull</code>
     *
     * @param target Promotion object
     */
    @SuppressWarnings("javadoc")
    public void copyStandardAttributesInto(PromotionPO target) {
        if (target == null) {
            return;
        }

        // Create internal helper object
        List<String> excludedMethods;

        // These setters are skipped by the attribute copy; ID, campaign, target group, single
        // code, enabled state and budget are set elsewhere or left at defaults.
        excludedMethods = Arrays.asList(new String[] { "setCampaignIDNull", "setCampaignID", "setID",
                        "setTargetGroupID", "setTargetGroupDomainID", "setTargetGroupIDNull", "setTargetGroupDomainIDNull",
                        "setUseCampaignTimeFrame", "setUseSingleCode", "setCodeCustomerUnlimited",
                        "setSingleCode", "setSingleCodeNull", "setSingleCodeTotal", "setSingleCodeTotalNull",
                        "setEnabled", "setBudget", "setBudgetID", "setBudgetIDNull" });
        // The helper copies attributes by setter name, so renaming a setter drops it from this
        // exclusion list without warning.
        CopyObjectHelper helper = new CopyObjectHelper(this, excludedMethods);
        helper.copyStandardAttributesInto(target);
    }

    @Override
    public void setCampaign(Campaign anElement) {
        // Throws ClassCastException for Campaign implementations that are not CampaignPO.
        setCampaignPO((CampaignPO) anElement);
    }

    public void setCampaignPO(CampaignPO anElement) {
        setRelatedObject(campaignPORelation, anElement);
    }

    @Override
    public Campaign getCampaign() {
        return getCampaignPO();
    }

    @Override
    public boolean hasCampaign() {
        // The campaign relation is read on each call.
        return getCampaign() != null;
    }

    @Override
    public Iterator<String> createAppIDsIterator() {
        Iterator<PromotionAppAssignmentPO> appAssignmentPOs = this.createPromotionAppAssignmentPOsIterator();
        // Collects app IDs in relation order; duplicates are kept.
        ArrayList<String> appIDs = new ArrayList<String>();
        PromotionAppAssignmentPO appAssignmentPO = null;
        while (appAssignmentPOs.hasNext()) {
            appAssignmentPO = appAssignmentPOs.next();
            appIDs.add(appAssignmentPO.getAppID());
        }
        return appIDs.iterator();
    }

    @Override
    public boolean hasAppID(String appID) {
        Iterator<PromotionAppAssignmentPO> appAssignmentPOs = this.createPromotionAppAssignmentPOsIterator();
        while (appAssignmentPOs.hasNext()) {
            PromotionAppAssignmentPO promotionAppAssignmentPO = appAssignmentPOs.next();
            // A null appID throws NullPointerException once at least one assignment exists.
            if (appID.equals(promotionAppAssignmentPO.getAppID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasBudgetSource() {
        // Resolves the budget source through the manager just to test it; a stored ID that
        // resolves to nothing counts as no source.
        return (this.getBudgetSource() != null);
    }

    @Override
    public PromotionAppAssignmentPO assignAppID(String pApplicationUUID, String pDomainUUID) {
        PromotionAppAssignmentPOFactory promotionAppAssignmentPOFactory = (PromotionAppAssignmentPOFactory) NamingMgr.getInstance()
                        .lookupFactory(PromotionAppAssignmentPO.class);
        PromotionAppAssignmentPO promotionAppAssignmentPO = null;
        // Each call creates a new assignment; an existing one for the same app is not checked.
        promotionAppAssignmentPO = promotionAppAssignmentPOFactory.create(pApplicationUUID, pDomainUUID, this);
        return promotionAppAssignmentPO;
    }
}
