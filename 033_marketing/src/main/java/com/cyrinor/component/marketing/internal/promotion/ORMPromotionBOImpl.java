package com.cyrinor.component.marketing.internal.promotion;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.provider.CurrentLocaleProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.foundation.capi.content.AdditionalContent;
import com.cyrinor.component.foundation.capi.content.AdditionalContentMgr;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.campaign.CampaignBORepository;
import com.cyrinor.component.marketing.capi.promotion.PromotionUserGroupProvider;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBOAccessibilityHandler;
import com.cyrinor.component.promotion.capi.PromotionBOHasExpiredHandler;
import com.cyrinor.component.promotion.capi.PromotionBOIsActiveHandler;
import com.cyrinor.component.promotion.capi.RebateBO;
import com.cyrinor.component.promotion.capi.RebateBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * Business object implementation of the promotion business object.
 *
 */
public class ORMPromotionBOImpl
        extends AbstractExtensibleObjectBO<PromotionPO>
        implements PromotionBO
{
    /*
     * Extension attribute constants.
     */
    private static final String PROMOTION_DISABLE_MESSAGES = "DisableMessages";
    /**
     * These names are keys of stored extension attributes. Renaming one stops existing values from
     * being read.
     */
    private static final String PROMOTION_USE_EXTERNAL_URL = "UseExternalURL";
    private static final String PROMOTION_TITLE = "Title";
    private static final String PROMOTION_LONG_TITLE = "LongTitle";
    private static final String PROMOTION_RULE_DESCRIPTION = "RuleDescription";
    private static final String PROMOTION_ICON = "Icon";

    /**
     * Each flag caches a result: null means not yet computed. Once set, nothing in this class
     * clears it, so the answer stays fixed for this object's lifetime even if handlers, the
     * current application or the campaign change later.
     */
    private Boolean accessible;
    private Boolean active;
    private Boolean expired;

    /**
     * Built on the first call to getRebateBOs and reused afterwards. Rebates that the rebate
     * repository creates and rebate business objects delete after that call are added and removed.
     */
    private List<RebateBO> rebates = null;

    @Inject
    private AdditionalContentMgr additionalContentMgr;

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private CurrentLocaleProvider currentLocaleProvider;

    @Inject
    private RebateMgr rebateMgr;

    @Inject
    private PromotionUserGroupProvider promotionUserGroupProvider;

    @Inject
    private PerformanceMgr performanceMgr;

    @Inject
    private NamingMgr namingMgr;

    /**
     * The single constructor of this business object implementation.
     *
     * @param delegate the promotion persistent object
     * @param context the business object context
     */
    public ORMPromotionBOImpl(final PromotionPO delegate, final BusinessObjectContext context)
    {
        super(delegate, context);
    }

    /**
     * Deletes this promotion object from repository.
     */
    @Override
    public void delete()
    {
        // The business object is deleted first, and only then is the promotion removed through the
        // rebate manager. The cast relies on the persistent object also being a Promotion.
        super.delete();
        this.rebateMgr.removePromotion((Promotion)this.getPersistentObject());
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.promotion.capi.PromotionBO#getDisplayName(com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public String getDisplayName(final LocaleInformation aLocaleInformation)
    {
        return this.getPersistentObject().getDisplayName(aLocaleInformation);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.component.promotion.capi.PromotionBO#getDescription(com.cyrinor.beehive.core.capi.localization
     * .LocaleInformation)
     */
    public String getDescription(final LocaleInformation aLocaleInformation)
    {
        return this.getPersistentObject().getDescription(aLocaleInformation);
    }

    /**
     * Returns the id of this promotion.
     *
     * @return the promotion id
     */
    public String getPromotionID()
    {
        return this.getPersistentObject().getID();
    }

    /**
     * Copies values from this promotion to the given promotion business object.
     *
     * @param target the promotion bo
     * @throws CloningException if an error occurs
     */
    public void copyInto(final PromotionBO target)
            throws CloningException
    {
        // The target must expose a PersistentObjectBOExtension whose persistent object is a
        // PromotionPO; otherwise the cast fails. Only the persistent objects are copied, and this
        // object's cached flags and rebates are not.
        PromotionPO targetPO =
            (PromotionPO)((PersistentObjectBOExtension)target.getExtension(PersistentObjectBOExtension.class))
                            .getPersistentObject();
        this.getPersistentObject().copyInto(targetPO);
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.promotion.capi.PromotionBO#getRebateBOs()
     */
    @Override
    public synchronized List<RebateBO> getRebateBOs()
    {
        // The method is synchronized, so the list is built only once even with concurrent callers.
        // Every caller gets the same mutable list instance rather than a copy.
        if (this.rebates == null)
        {
            final BusinessObjectRepositoryContext boRepositoryContext =
                (BusinessObjectRepositoryContext)this.getContext().getVariable(
                                "CurrentBusinessObjectRepositoryContext");
            RebateBORepository rebateRepository =
                (RebateBORepository)boRepositoryContext.getRepository("RebateBORepository");

            // The list is assigned before it is filled. The method lock keeps other callers from
            // seeing it half-built.
            this.rebates = new ArrayList<>();
            final Collection<RebatePO> rebatePOs = this.getPersistentObject().getRebatePOs();
            for (RebatePO rebatePO : rebatePOs)
            {
                // Each rebate is resolved through the repository by UUID, so the list holds
                // repository business objects in the order the persistent object returns them.
                this.rebates.add(rebateRepository.getRebateBOByID(rebatePO.getUUID()));
            }
        }
        return this.rebates;
    }

    /**
     * Returns the external URL.
     *
     * @return the URL or null
     */
    public String getExternalDetailsURL()
    {
        // An empty stored URL is returned as null, just like a missing one.
        return getNonEmptyString(this.getPersistentObject().getString("ExternalDetailsURL"));
    }

    /**
     * Returns if the promotion currently needs to send a budget notification based on the amount the current user has
     * applied with orders using this promotion.
     *
     * @param orderPromotionAmount amount the current user saved using orders with this promotion
     * @return true if budget notification is required
     */
    public boolean isBudgetNotificationRequired(final Money orderPromotionAmount)
    {
        // The persistent object is passed to the rebate manager as a Promotion, so the cast relies
        // on PromotionPO implementing it.
        return rebateMgr.isBudgetNotificationRequired((Promotion)getPersistentObject(), orderPromotionAmount);
    }

    /**
     * Returns if the promotion currently needs to send a budget percentage notification based on the amount the
     * current user has applied with orders using this promotion.
     *
     * @param anOrderPromotionAmount amount the current user saved using orders with this promotion
     * @return if budget percentage notification is required
     */
    public boolean isBudgetPercentageNotificationRequired(final Money anOrderPromotionAmount)
    {
        return rebateMgr.isBudgetPercentageNotificationRequired((Promotion)getPersistentObject(), anOrderPromotionAmount);
    }

    /**
     * Returns if the promotion currently needs to send a budget exhausted notification based on the amount the current
     * user has applied with orders using this promotion.
     *
     * @param orderPromotionAmount amount the current user saved using orders with this promotion
     * @return if budget exhausted notification is required
     */
    public boolean isBudgetExhaustedNotificationRequired(final Money orderPromotionAmount)
    {
        return rebateMgr.isBudgetExhaustedNotificationRequired((Promotion)getPersistentObject(), orderPromotionAmount);
    }

    /**
     * Returns the budget amount.
     *
     * @return the budget amount
     */
    public Money getBudgetAmount()
    {
        return this.getPersistentObject().getBudgetAmount();
    }

    /**
     * Returns true if promotion is combinable.
     *
     * @return true if combinable
     */
    public boolean isCombinable()
    {
        return this.getPersistentObject().isCombinable();
    }

    /**
     * Returns true if for this promotion multiple usage is allowed.
     *
     * @return true if for this promotion multiple usage is allowed
     */
    public boolean isMultipleAllowed()
    {
        return this.getPersistentObject().isMultipleAllowed();
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.promotion.capi.PromotionBO#getLegalContentMessage(com.cyrinor.beehive.
     * core.capi.localization.LocaleInformation)
     */
    public String getLegalContentMessage(final LocaleInformation aLocaleInformation)
    {
        // An empty legal message is returned as null.
        return getNonEmptyString(this.getPersistentObject().getLegalContentMessage(aLocaleInformation));
    }

    /**
     * Returns the rank of the Promotion which is basically the importance.
     *
     * @return the rank
     */
    public int getRank()
    {
        return this.getPersistentObject().getRank();
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.promotion.capi.PromotionBO#getStartDate()
     */
    @Override
    public Date getStartDate()
    {
        return this.getPersistentObject().getStartDate();
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.promotion.capi.PromotionBO#getEndDate()
     */
    @Override
    public Date getEndDate()
    {
        return this.getPersistentObject().getEndDate();
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.promotion.capi.PromotionBO#isEnabled()
     */
    @Override
    public boolean isEnabled()
    {
        return this.getPersistentObject().isEnabled();
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.promotion.capi.PromotionBO#isCouponCodeRequired()
     */
    public boolean isCouponCodeRequired()
    {
        return this.getPersistentObject().isCouponCodeRequired();
    }

    /**
     * Returns true if for this promotion budget is unlimited.
     *
     * @return true if for this promotion budget is unlimited
     */
    public boolean isUnlimited()
    {
        return this.getPersistentObject().isUnlimited();
    }

    /**
     * Returns id of participant who created the promotion.
     *
     * @return the id of the participant who created the promotion
     */
    public String getCreatorID()
    {
        return this.getPersistentObject().getCreatorID();
    }

    /**
     * Returns currency of this promotion.
     *
     * @return currency of this promotion
     */
    @Override
    public Currency getCurrency()
    {
        return this.getPersistentObject().getCurrency();
    }

    /**
     * Returns budget id of this promotion.
     *
     * @return budget id
     */
    public String getBudgetID()
    {
        return this.getPersistentObject().getBudgetID();
    }

    /**
     * Returns threshold for sending notification emails.
     *
     * @return budget threshold percent value
     */
    public double getBudgetNotificationThreshold()
    {
        return this.getPersistentObject().getBudgetNotificationThreshold();
    }

    /**
     * Returns the email to be used for budget notification.
     *
     * @return budget notification email
     */
    @Override
    public String getBudgetNotificationEmail()
    {
        // An empty notification email is returned as null.
        return getNonEmptyString(this.getPersistentObject().getBudgetNotificationEmail());
    }

    /**
     * Returns true if send email to owner if budget reached otherwise (false) returns false.
     *
     * @return true if send email to owner if budget reached otherwise (false) returns false
     */
    @Override
    public boolean isSendMailIfBudgetReached()
    {
        return this.getPersistentObject().isSendMailIfBudgetReached();
    }

    /**
     * Returns true if send email to owner if threshold reached otherwise (false) returns false.
     *
     * @return true if send email to owner if threshold reached otherwise (false) returns false
     */
    @Override
    public boolean isSendMailIfThresholdReached()
    {
        return this.getPersistentObject().isSendMailIfThresholdReached();
    }

    /**
     * Returns true if single code is used.
     *
     * @return true if single code is used
     */
    public boolean isUseSingleCode()
    {
        return this.getPersistentObject().isUseSingleCode();
    }

    /**
     * Returns single code for this promotion.
     *
     * @return single code
     */
    public String getSingleCode()
    {
        // An empty single code is returned as null.
        return getNonEmptyString(this.getPersistentObject().getSingleCode());
    }

    /**
     * Returns number of redemptions for single code for this promotion.
     *
     * @return quantity of code redemptions
     */
    @Override
    public int getSingleCodeTotal()
    {
        return this.getPersistentObject().getSingleCodeTotal();
    }

    /**
     * Returns true if redemption for customer is unlimited.
     *
     * @return true if redemption for customer is unlimited
     */
    @Override
    public boolean isCodeCustomerUnlimited()
    {
        return this.getPersistentObject().isCodeCustomerUnlimited();
    }

    /**
     * Returns true if total redemption is unlimited.
     *
     * @return true if total redemption is unlimited
     */
    @Override
    public boolean isCodeTotalUnlimited()
    {
        // Integer.MAX_VALUE marks unlimited total redemptions. getSingleCodeTotal returns that raw
        // value in this case, so callers must check this flag before treating the total as a real
        // count.
        return Integer.MAX_VALUE == this.getPersistentObject().getSingleCodeTotal();
    }

    /**
     * Returns the combination type of this promotion.
     *
     * @return int
     */
    public int getCombination()
    {
        return this.getPersistentObject().getCombination();
    }

    /**
     * Returns the ContentActivationType of this promotion.
     *
     * @return int
     */
    public int getContentActivationType()
    {
        return this.getPersistentObject().getContentActivationType();
    }

    /**
     * Returns the start time as Date, when the content of a promotion should be active.
     *
     * @return start time as Date, when the content of a promotion should be active.
     */
    public Date getContentActivationStartDate()
    {
        return this.getPersistentObject().getContentActivationStartDate();
    }

    /**
     * Returns the end time as Date, when the content of a promotion should be inactive.
     *
     * @return end time as Date, when the content of a promotion should be inactive.
     */
    public Date getContentActivationEndDate()
    {
        return this.getPersistentObject().getContentActivationEndDate();
    }

    /**
     * Returns whether the promotion is available.
     *
     * @return true if this promotion is available
     */
    @Override
    public boolean isAvailable()
    {
        return this.getPersistentObject().isAvailable();
    }

    /**
     * Returns target group of promotion.
     *
     * @return UserGroup of promotions customers
     */
    @Override
    @Deprecated
    public UserGroup getTargetGroup()
    {
        return this.getPersistentObject().getTargetGroup();
    }

    /**
     * Returns if promotion has budget.
     *
     * @return Returns if promotion has budget
     */
    @Override
    public boolean hasBudget()
    {
        // A budget counts as present only when the persistent object returns a non-null budget.
        return this.getPersistentObject().getBudget() != null;
    }

    /**
     * Returns budget for promotion.
     *
     * @return Budget of promotion or null if not existing
     */
    @Override
    @Deprecated
    public Budget getBudget()
    {
        return this.getPersistentObject().getBudget();
    }

    /**
     * Disables the promotion if budget is exhausted and budget is relevant for disabling the promotion.
     */
    @Override
    public void checkBudgetExhausted()
    {
        // Nothing happens unless a budget exists and the promotion is flagged to be disabled by
        // it.
        if (hasBudget() && this.getPersistentObject().isDisableByBudget())
        {
            PromotionPO promotion = this.getPersistentObject();
            if (this.rebateMgr.isBudgetExhausted(promotion))
            {
                promotion.setEnabled(false);
            }
            // The exceeded date is passed to the rebate manager whenever the guard holds, not only
            // when the budget is exhausted.
            this.rebateMgr.setBudgetExceededDate(promotion);
        }
    }

    /**
     * Disables the promotion if budget threshold is reached and budget is relevant for disabling the promotion.
     */
    @Override
    public void checkBudgetThresholdReached()
    {
        // Same guard as checkBudgetExhausted. Reaching the threshold also disables the promotion,
        // but no exceeded date is recorded here.
        if (hasBudget() && this.getPersistentObject().isDisableByBudget())
        {
            PromotionPO promotion = this.getPersistentObject();
            if (this.rebateMgr.isBudgetThresholdReached(promotion))
            {
                promotion.setEnabled(false);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.component.promotion.capi.PromotionBO#getAttachments()
     */
    public Collection<AdditionalContent> getAttachments()
    {
        // "All" is passed as the content type to request attachments of every type.
        return getAttachmentsForType("All");
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.component.promotion.capi.PromotionBO#getAttachmentsForType(java.lang.String)
     */
    public Collection<AdditionalContent> getAttachmentsForType(final String contentType)
    {
        // Attachments are resolved for the current request locale, not for a locale chosen by the
        // caller.
        Iterator<AdditionalContent> additionalContents =
            this.additionalContentMgr.createAdditionalContentIterator((ExtensibleObject)this.getPersistentObject(),
                                                                      contentType,
                                                                      currentLocaleProvider.getCurrentLocale());
        // The iterator is drained into a collection, so the result holds all attachments at the
        // time of the call.
        return Iterators.createCollection(additionalContents);
    }

    /**
     * Returns the information, whether the promotion is accessible or not.
     *
     * @return true if the promotion is accessible by the current context, false otherwise.
     */
    @Override
    public boolean isAccessible()
    {
        // Served from the cache after the first evaluation.
        if (accessible != null)
        {
            return accessible;
        }

        // Every registered handler must allow access. The first handler that refuses ends the
        // check, and the remaining handlers and the campaign are not consulted.
        Collection<PromotionBOAccessibilityHandler> handlers = this.getAccessibilityHandlers();
        for (PromotionBOAccessibilityHandler handler : handlers)
        {
            // The sensor is closed by try-with-resources, so the timing ends even on an early
            // return or an exception from the handler.
            try (RuntimeSensor sensor = performanceMgr.start("CLASS",
                                                             "PromotionBOAccessibilityHandler.isAccessible(): "
                                                                                             + handler.getClass()
                                                                                                              .getName()))
            {
                if (!handler.isAccessible(this))
                {
                    accessible = false;
                    return accessible;
                }
            }
        }

        // The campaign is consulted only after all handlers have passed. An assigned campaign's
        // answer becomes the final result.
        CampaignBO campaign = this.getCampaignBO();
        if (campaign != null)
        {
            accessible = campaign.isAccessible();
        }
        else
        {
            // every promotion without assigned campaign is accessible
            accessible = true;
        }

        return accessible;
    }

    /**
     * Returns whether the promotion has expired according to the registered handlers. Without any handler the
     * promotion counts as expired.
     *
     * @return true if the promotion has expired, false otherwise.
     */
    @Override
    @Deprecated
    public boolean hasExpired()
    {
        // Served from the cache after the first evaluation.
        if (expired != null)
        {
            return expired;
        }
        Collection<PromotionBOHasExpiredHandler> handlers = this.getHasExpiredHandlers();
        // With no registered handler, the promotion counts as expired. Registering at least one
        // handler is the only way to get false.
        if (handlers.isEmpty())
        {
            // always expired
            this.expired = true;
            return this.expired;
        }
        for (PromotionBOHasExpiredHandler handler : handlers)
        {
            // One handler reporting expiry is enough. Unlike the other checks, no campaign is
            // consulted here.
            if (handler.hasExpired(this))
            {
                this.expired = true;
                return this.expired;
            }
        }
        this.expired = false;
        return this.expired;
    }

    /**
     * Returns true if the current Promotion is active and false otherwise.<br>
     * All registered handlers have to consider the promotion active. In addition, the campaign has to be active, if
     * one is assigned to the promotion.
     *
     * @return true, if Promotion is active otherwise false
     */
    @Override
    public boolean isActive()
    {
        // Served from the cache after the first evaluation.
        if (active != null)
        {
            return active;
        }

        // Every handler must consider the promotion active. The first one that does not ends the
        // check, and the campaign is never asked.
        Collection<PromotionBOIsActiveHandler> handlers = this.getIsActiveHandlers();
        for (PromotionBOIsActiveHandler handler : handlers)
        {
            try (RuntimeSensor sensor = performanceMgr.start("CLASS",
                                                             "PromotionBOIsActiveHandler.isActive(): "
                                                                                             + handler.getClass()
                                                                                                              .getName()))
            {
                if (!handler.isActive(this))
                {
                    active = false;
                    return active;
                }
            }
        }

        // Reached only when all handlers agree. With no handlers at all, the result depends on the
        // campaign alone, or is true without one.
        CampaignBO campaign = this.getCampaignBO();
        if (campaign != null)
        {
            active = campaign.isActive();
        }
        else
        {
            // none campaign assigned -> deliver true
            active = true;
        }

        return active;
    }

    /**
     * Returns the flag indicating whether message communication is disabled.
     *
     * @return true if message communication is disabled
     */
    @Override
    public boolean isDisableMessages()
    {
        // A missing attribute reads as false. The stored value must be a Boolean or the cast
        // fails.
        Boolean disabledMessages = (Boolean)this.getPersistentObject().getAttribute(PROMOTION_DISABLE_MESSAGES);

        return disabledMessages != null && disabledMessages.booleanValue();
    }

    /**
     * Returns the flag indicating whether external URL for details is used or internal details page.
     *
     * @return true if external URL is used
     */
    public boolean isUseExternalURL()
    {
        // A missing attribute reads as false, which means the internal details page is used.
        Boolean useExternalURL = (Boolean)this.getPersistentObject().getAttribute(PROMOTION_USE_EXTERNAL_URL);

        return useExternalURL != null && useExternalURL.booleanValue();
    }

    /**
     * Returns the shopping cart title of this promotion depending on given locale information.
     *
     * @param aLocaleInformation locale information
     * @return the shopping cart title of this promotion or null if not available
     */
    public String getTitle(final LocaleInformation aLocaleInformation)
    {
        // A missing or empty localized title yields null. The stored value must be a String or the
        // cast fails.
        return getNonEmptyString((String)this.getPersistentObject().getLocalizedAttribute(PROMOTION_TITLE, aLocaleInformation));
    }

    /**
     * Returns the shopping cart long title of this promotion depending on given locale information.
     *
     * @param aLocaleInformation locale information
     * @return the shopping cart long title of this promotion or null if not available
     */
    public String getLongTitle(final LocaleInformation aLocaleInformation)
    {
        return getNonEmptyString((String)this.getPersistentObject()
                        .getLocalizedAttribute(PROMOTION_LONG_TITLE, aLocaleInformation));
    }

    /**
     * Returns the shopping cart rule description of this promotion depending on given locale information.
     *
     * @param aLocaleInformation locale information
     * @return the shopping cart rule description of this promotion
     */
    public String getRuleDescription(final LocaleInformation aLocaleInformation)
    {
        return getNonEmptyString((String)this.getPersistentObject()
                        .getLocalizedAttribute(PROMOTION_RULE_DESCRIPTION, aLocaleInformation));
    }

    /**
     * Returns the shopping cart icon of this promotion depending on given locale information.
     *
     * @param aLocaleInformation locale information
     * @return the shopping cart icon of this promotion
     */
    public String getIcon(final LocaleInformation aLocaleInformation)
    {
        return getNonEmptyString((String)this.getPersistentObject()
                        .getLocalizedAttribute(PROMOTION_ICON, aLocaleInformation));
    }

    /**
     * Returns if the promotion is assigned to the application with the given business object on the domain of the
     * promotion.
     *
     * @param applicationBO the application bo to check
     * @return true if assigned
     * @throws NullPointerException if the input parameter is null
     */
    @Override
    public boolean isAvailableForApplication(final ApplicationBO applicationBO)
    {
        // A null argument throws NullPointerException with this message.
        Preconditions.checkNotNull(applicationBO, "Mandatory input parameter 'applicationBO' must not be null!");

        // Assignment is looked up by application ID only, so applications sharing an ID are
        // treated as the same.
        return ((PromotionPO)this.getExtensibleObject()).hasAppID(applicationBO.getID());
    }

    /**
     * Returns whether the current user belongs to the target group of the promotion.
     *
     * @return true if current user is interested in promotion
     */
    @Override
    public boolean isAssignedToCurrentUser()
    {
        UserGroup targetGroup = getPersistentObject().getTargetGroup();
        // The user counts as assigned only if one of the current user groups equals the target
        // group. With no target group or no current groups, the result is false.
        return this.promotionUserGroupProvider.getCurrentUserGroups().stream().filter(userGroup -> userGroup.equals(targetGroup)).findAny().isPresent();
    }

    /**
     * Assigns the given application to this promotion.
     *
     * @param applicationBO the application business object
     */
    public void assignToApplication(final ApplicationBO applicationBO)
    {
        Preconditions.checkNotNull(applicationBO, "Mandatory input parameter 'applicationBO' must not be null!");

        // An application that is already assigned is skipped, so repeated calls create no
        // duplicate assignment.
        if (applicationBO != null && !this.getPersistentObject().hasAppID(applicationBO.getID()))
        {
            // The assignment is stored under the promotion's own domain, not the application's.
            this.getPromotionAppAssignmentPOFactory().create(applicationBO.getID(),
                                                             this.getPersistentObject().getDomain().getUUID(),
                                                             this.getPersistentObject());
        }
    }

    /**
     * Enables a promotion manually.
     */
    public void enable()
    {
        this.getPersistentObject().setEnabled(true);
    }

    /**
     * Disables a promotion manually.
     */
    public void disable()
    {
        this.getPersistentObject().setEnabled(false);
    }

    /**
     * Sets the start date of a promotion.
     *
     * @param startDate the date to set
     */
    public void setStartDate(final Date startDate)
    {
        this.getPersistentObject().setStartDate(startDate);
    }

    /**
     * Sets the end date of a promotion.
     *
     * @param endDate the date to set
     */
    public void setEndDate(final Date endDate)
    {
        this.getPersistentObject().setEndDate(endDate);
    }

    /**
     * Sets the availability of a promotion.
     *
     * @param flag the information, whether this promotion is available or not.
     */
    public void setAvailable(final boolean flag)
    {
        this.getPersistentObject().setAvailable(flag);
    }

    /**
     * Returns the string if it is not empty, otherwise null.
     *
     * @param aString the string
     * @return the content of the string or null if the string is empty.
     */
    private String getNonEmptyString(final String aString)
    {
        // Both null and "" map to null, while whitespace-only strings are returned unchanged. For
        // example, " " stays " ".
        if (StringUtils.isEmpty(aString))
        {
            return null;
        }
        return aString;
    }

    /**
     * Handlers are taken from the type of the current application. Because results are cached, the
     * application active at the first call decides the answer.
     */
    @ExtensionPoint(id = "isAccessible", type = PromotionBOAccessibilityHandler.class)
    private Collection<PromotionBOAccessibilityHandler> getAccessibilityHandlers()
    {
        // A current application must be available, and it must be an Application for the cast to
        // succeed.
        ApplicationType appType =
            ((Application)this.currentApplicationProvider.get()).getApplicationType();
        return appType.getJavaExtensions(PromotionBOAccessibilityHandler.class, "isAccessible");
    }

    @Deprecated
    @ExtensionPoint(id = "hasExpired", type = PromotionBOHasExpiredHandler.class)
    private Collection<PromotionBOHasExpiredHandler> getHasExpiredHandlers()
    {
        ApplicationType appType =
            ((Application)this.currentApplicationProvider.get()).getApplicationType();
        return appType.getJavaExtensions(PromotionBOHasExpiredHandler.class, "hasExpired");
    }

    @ExtensionPoint(id = "isActive", type = PromotionBOIsActiveHandler.class)
    private Collection<PromotionBOIsActiveHandler> getIsActiveHandlers()
    {
        ApplicationType appType =
            ((Application)this.currentApplicationProvider.get()).getApplicationType();
        return appType.getJavaExtensions(PromotionBOIsActiveHandler.class, "isActive");
    }

    /**
     * Returns the campaign assigned to the promotion or <code>null</code> if none campaign is assigned. The returned
     * campaign is retrieved from the {@link CampaignBORepository}.
     *
     * @return the campaign business object assigned to the promotion or <code>null</code>
     */
    private CampaignBO getCampaignBO()
    {
        // The repository context is read from the business object context under this variable
        // name, and the repository is looked up by name. Both happen even when no campaign is
        // assigned.
        final BusinessObjectRepositoryContext boRepositoryContext =
            (BusinessObjectRepositoryContext)this.getContext().getVariable("CurrentBusinessObjectRepositoryContext");
        final CampaignBORepository repository =
            (CampaignBORepository)boRepositoryContext.getRepository("CampaignBORepository");
        Campaign campaignPO = getPersistentObject().getCampaign();
        // Without a campaign the result is null, which the accessibility and activity checks treat
        // as no restriction.
        return campaignPO == null ? null : repository.getCampaignBOByID(campaignPO.getUUID());
    }

    private PromotionAppAssignmentPOFactory getPromotionAppAssignmentPOFactory()
    {
        // The factory is looked up by the persistent class each time the method is called.
        return (PromotionAppAssignmentPOFactory)this.namingMgr.lookupFactory(PromotionAppAssignmentPO.class);
    }
}
