/*
 * For each rebate applied to a newly created order whose promotion has a budget, the handler works
 * out the redeemed amount as a positive value in the order's display price type and asks the
 * rebate manager whether an exhausted or a percentage-threshold notification is due. It sends the
 * matching email and then calls checkBudgetExhausted on the promotion. Mail goes from invoke to
 * sendEMail, which reads the template and sender preferences, then to processEMail, which fills
 * the template and hands it to the inherited processMail. One HandlerResultImpl is passed through
 * these calls and reassigned from their return values, so failures from every rebate collect in
 * it.
 */
package com.cyrinor.component.marketing.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.preference.ApplicationPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.PreferenceNotFoundException;
import com.cyrinor.beehive.core.capi.preference.ValueTypeViolationException;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.impl.AbstractEmailHandler;
import com.cyrinor.component.handlerchain.capi.impl.EmailContext;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOAppliedRebateExtension;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Disable promotion if budget is exceeded (depends on configuration).<br>
 * What handler does:<br>
 * <ul><li>take promotion offline when exceeded</li><li>send email when budget amount is exceeded.</li><li>send email
 * when budget is lower than configured value.</li></ul>
 * 
 */
@Description("Disable promotion if budget is exceeded (depends on configuration).</br>"
                + "What handler does:</br>"
                + "<ul><li>take promotion offline when exceeded</li>"
                + "<li>send email when budget amount is exceeded.</li>"
                + "<li>send email when budget is lower than configured value.</li></ul>")
public class PromotionBudgetDeactivationOrderCreationHandler extends AbstractEmailHandler<OrderCreationContext>
{
    private static final String PREF_EMAIL_FROM = "BudgetNotificationEmailFrom";

    /**
     * Preference names for the template of each notification kind; sendEMail picks one by its
     * boolean switch.
     */
    private static final String PREF_EMAIL_BUDGET_NOTIFICATION_EXHAUSTED_TEMPLATE = "BudgetNotificationEmailTemplateExhausted";

    private static final String PREF_EMAIL_BUDGET_NOTIFICATION_PERCENTAGE_TEMPLATE = "BudgetNotificationEmailTemplatePercentage";

    /**
     * The two subject constants are set directly as subject text and are never looked up as
     * preferences.
     */
    private static final String PREF_EMAIL_BUDGET_NOTIFICATION_EXHAUSTED_SUBJECT = "Exhausted";

    private static final String PREF_EMAIL_BUDGET_NOTIFICATION_PERCENTAGE_REACHED = "Percentage Reached";

    /**
     * Recorded when the promotion has no notification address, or when sendEMail gets
     * PreferenceNotFoundException for the template or sender preference.
     */
    @Failure("If the preference for the budget notification email is not defined.")
    public static final String ERROR_BUDGET_NOTIFICATION_EMAIL_MISSING = "BudgetNotificationEmailMissing";

    /**
     * Recorded when sendEMail gets ValueTypeViolationException while reading a template or sender
     * preference.
     */
    @Failure("If the preference for the budget notification email is not from type String.")
    public static final String ERROR_WRONG_PREFERENCE_TYPE_BUDGET_NOTIFICATION_EMAIL = "BudgetNotificationEmailWrongPreferenceType";

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private ApplicationPreferenceMgr applicationPreferenceMgr;

    /**
     * Decides, from the persistent promotion and the redeemed amount, whether each notification
     * kind is due.
     */
    @Inject
    private RebateMgr rebateMgr;

    /**
     * Supplies the current request's session, which is put into the email template dictionary.
     */
    @Inject
    private RequestMgr requestMgr;

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);

        // A failure from the shared preparation step ends the handler at once, so no budget is
        // checked or mailed.
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        OrderBO orderBO = context.getOrder().get();
        Application application = currentApplicationProvider.get();
        // The applied rebates come from this order extension, not from the context.
        OrderBOAppliedRebateExtension<?> orderBOAppliedRebateExtension =
                        (OrderBOAppliedRebateExtension<?>) orderBO.getExtension(OrderBOAppliedRebateExtension.class);
        Collection<? extends AppliedRebateBO> appliedRebateBOs = orderBOAppliedRebateExtension.getAppliedRebates();
        // Rebates whose promotion has no budget are dropped here, so only budgeted promotions are
        // checked, mailed or passed to checkBudgetExhausted.
        Collection<AppliedRebateBO> appliedRebateBOsWithBudget = appliedRebateBOs.stream()
                        .filter(appliedRebate -> appliedRebate.getRebateBO().getPromotionBO().hasBudget())
                        .collect(Collectors.toList());
        for (AppliedRebateBO appliedRebateBO : appliedRebateBOsWithBudget)
        {
            PromotionBO promotionBO = appliedRebateBO.getRebateBO().getPromotionBO();
            Money orderPromotionAmount = null;
            // Net amounts are used only when the order shows net prices; any other display type
            // falls back to gross.
            if (PriceType.NET.equals(orderBO.getPriceDisplayType()))
            {
                orderPromotionAmount = appliedRebateBO.getAmountNet();
            }
            else
            {
                orderPromotionAmount = appliedRebateBO.getAmountGross();
            }

            BigDecimal orderPromotionAmountValue = orderPromotionAmount.getValue();
            // Rebate amounts can be negative, so they are flipped before the budget checks; for
            // example -5.00 becomes a Money of 5.00 in the same currency, while 0 and positive
            // values pass through unchanged.
            if (orderPromotionAmountValue.compareTo(new BigDecimal(0)) == -1)
            {
                orderPromotionAmountValue = orderPromotionAmountValue.negate();
                orderPromotionAmount = new Money(orderPromotionAmount.getCurrencyMnemonic(), orderPromotionAmountValue);
            }

            // check if budget is exhausted, then if notification percentage is reached
            if (promotionBO.isSendMailIfBudgetReached() && isBudgetExhaustedNotificationRequired(promotionBO, orderPromotionAmount))
            {
                // The exhausted and percentage checks are independent, so one rebate can trigger
                // both emails. A missing address records a failure and sends no mail, but the loop
                // carries on.
                if (hasBudgetNotificationEMail(result, promotionBO))
                {
                    result = sendEMail(context, result, orderBO, application, promotionBO, appliedRebateBO, true);
                }
            }
            if (promotionBO.isSendMailIfThresholdReached() && isBudgetPercentageNotificationRequired(promotionBO, orderPromotionAmount))
            {
                if (hasBudgetNotificationEMail(result, promotionBO))
                {
                    result = sendEMail(context, result, orderBO, application, promotionBO, appliedRebateBO, false);
                }
            }

            // Runs for every budgeted rebate after both notification checks, whether or not any
            // mail was sent or failed.
            promotionBO.checkBudgetExhausted();

        }

        // The type is set to success after the loop, while any failure entries added during it
        // stay in the result.
        result.setResultType(HandlerResultType.SUCCESS);
        return result;
    }

    /**
     * templateSwitch true selects the exhausted template and subject, false the percentage ones.
     * Preference errors do not propagate: each is logged and turned into a failure on the result,
     * which is returned instead of a mail result.
     */
    private HandlerResultImpl sendEMail(OrderCreationContext context, HandlerResultImpl result, OrderBO orderBO, Application application,
                                        PromotionBO promotionBO, AppliedRebateBO appliedRebateBO, boolean templateSwitch)
    {
        try
        {
            String mailTemplate = null;
            if (templateSwitch)
            {
                mailTemplate = applicationPreferenceMgr.getStringPreference(PREF_EMAIL_BUDGET_NOTIFICATION_EXHAUSTED_TEMPLATE, application);
            }
            else
            {
                mailTemplate =
                                applicationPreferenceMgr.getStringPreference(PREF_EMAIL_BUDGET_NOTIFICATION_PERCENTAGE_TEMPLATE, application);
            }
            // The sender is read after the template, so a missing template ends the call before
            // the sender preference is read.
            String emailFrom = applicationPreferenceMgr.getStringPreference(PREF_EMAIL_FROM, application);
            // Locale and currency come from the order's purchase settings, so the template renders
            // in the buyer's locale and currency.
            EmailContext emailContext =
                            new EmailContext(mailTemplate, orderBO.getPurchaseLocale(), orderBO.getPurchaseCurrency());
            if (templateSwitch)
            {
                emailContext.setSubject(PREF_EMAIL_BUDGET_NOTIFICATION_EXHAUSTED_SUBJECT);
            }
            else
            {
                emailContext.setSubject(PREF_EMAIL_BUDGET_NOTIFICATION_PERCENTAGE_REACHED);
            }
            return processEMail(appliedRebateBO, emailContext, result, emailFrom);
        }
        catch (PreferenceNotFoundException ex)
        {
            if (templateSwitch)
            {
                Logger.debug(this, "Preference '{}' not found.", PREF_EMAIL_BUDGET_NOTIFICATION_EXHAUSTED_TEMPLATE);
            }
            else
            {
                Logger.debug(this, "Preference '{}' not found.", PREF_EMAIL_BUDGET_NOTIFICATION_PERCENTAGE_TEMPLATE);
            }
            // The missing-preference path records the same failure key that
            // hasBudgetNotificationEMail uses for an empty address.
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_BUDGET_NOTIFICATION_EMAIL_MISSING);
            return result;
        }
        catch (ValueTypeViolationException ex)
        {
            Logger.warn(this, "Preference {} has not value type 'String'.", PREF_EMAIL_BUDGET_NOTIFICATION_EXHAUSTED_TEMPLATE);
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_WRONG_PREFERENCE_TYPE_BUDGET_NOTIFICATION_EMAIL);
            return result;
        }
    }

    private HandlerResultImpl processEMail(AppliedRebateBO appliedRebateBO, EmailContext emailContext, HandlerResultImpl result, String emailFrom)
    {
        // Templates can refer to the rebate and to the current session under these two dictionary
        // keys.
        emailContext.addToTemplateDictionary("AppliedRebateBO", appliedRebateBO);
        emailContext.addToTemplateDictionary("CurrentSession", requestMgr.getCurrentRequest().getSession());

        emailContext.setSenderAddress(emailFrom);
        // The recipient is the promotion's own notification address, which invoke has already
        // checked is non-null and non-empty.
        emailContext.addRecipientToAddress(appliedRebateBO.getRebateBO().getPromotionBO().getBudgetNotificationEmail());
        // Sending is done by processMail, inherited from AbstractEmailHandler, whose returned
        // result replaces the one passed in.
        result = processMail(emailContext, result);
        return result;
    }

    private boolean hasBudgetNotificationEMail(HandlerResultImpl result, PromotionBO promotionBO)
    {
        // A null address and an empty string are treated alike. Either case marks the result as
        // failed before false is returned, so calling this check has a side effect.
        if (null == promotionBO.getBudgetNotificationEmail() || promotionBO.getBudgetNotificationEmail().length() == 0)
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_BUDGET_NOTIFICATION_EMAIL_MISSING);
            return false;
        }
        return true;
    }

    /**
     * Determine whether a budget exhausted notification is required or not.
     * 
     * @param promotionBO the promotion object
     * @param amount the amount that was redeemed for making the budget exceeded
     * 
     * @return true if a mail should be sent, otherwise false.
     */
    private boolean isBudgetExhaustedNotificationRequired(PromotionBO promotionBO, Money amount)
    {
        // The rebate manager works on the persistent Promotion, so it is unwrapped from the
        // business object through its persistence extension first.
        Promotion promotion = ((PersistentObjectBOExtension<Promotion>) promotionBO.getExtension(PersistentObjectBOExtension.class))
                        .getPersistentObject();
        return rebateMgr.isBudgetExhaustedNotificationRequired(promotion, amount);
    }

    /**
     * Determine whether a budget notification threshold has been reached in this redemption operation.
     * 
     * @param promotionBO the promotion object
     * @param amount the amount that was redeemed for making the budget reach a new percentage value
     * 
     * @return true if a mail should be sent, otherwise false.
     */
    private boolean isBudgetPercentageNotificationRequired(PromotionBO promotionBO, Money amount)
    {
        Promotion promotion = ((PersistentObjectBOExtension<Promotion>) promotionBO.getExtension(PersistentObjectBOExtension.class))
                        .getPersistentObject();
        return rebateMgr.isBudgetPercentageNotificationRequired(promotion, amount);
    }

    public boolean isTransactional()
    {
        return true;
    }
}
