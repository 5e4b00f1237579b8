package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import java.util.Date;

/**
 * Pipelet that writes the budget settings of a promotion from the dictionary and hands the budget
 * amount, source, dates and locale to the rebate manager. Inputs left out of the dictionary mostly
 * leave the matching promotion setting unchanged.
 */
public class UpdatePromotionBudget extends Pipelet {

    /**
     * The instance of the rebate manager.
     */
    private RebateMgr rebateMgr = null;

    // pipeline dictionary input names
    /**
     * Promotion
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Budget amount
     */
    public static final String DN_BUDGET_AMOUNT = "BudgetAmount";
    
    /**
     * Start date
     */
    public static final String DN_START_DATE = "StartDate";

    /**
     * End date
     */
    public static final String DN_END_DATE = "EndDate";
    
    /**
     * Budget source
     */
    public static final String DN_BUDGET_SOURCE = "BudgetSource";
    
    /**
     * Budget notification threshold
     */
    public static final String DN_BUDGET_NOTIFICATION_THRESHOLD = "BudgetNotificationThreshold";
    
    /**
     * Budget notification email
     */
    public static final String DN_BUDGET_NOTIFICATION_EMAIL = "BudgetNotificationEmail";

    /**
     * If true, the promotion will be disabled by budget
     */
    public static final String DN_DISABLE_BY_BUDGET = "DisableByBudget";

    /**
     * Send mail if budget reached?
     */
    public static final String DN_SEND_MAIL_IF_BUDGET_REACHED = "SendMailIfBudgetReached";

    /**
     * Send mail if threshold reached?
     */
    public static final String DN_SEND_MAIL_IF_THRESHOLD_REACHED = "SendMailIfThresholdReached";

    /**
     * is unlimited?
     */
    public static final String DN_UNLIMITED = "Unlimited";

    /**
     * Budget id.
     */
    public static final String DN_BUDGET_ID = "BudgetID";

    /**
     * Locale.
     */
    public static final String DN_LOCALE = "Locale";
    
    /**
     * Standard pipelet execute method. This pipelet updates the budget
     * settings of a promotion.
     *
     * @param dict
     *            pipeline dictionary
     * @return execution state
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException {

        // get input parameter from dictionary
        Promotion promotion = (Promotion)dict.get(DN_PROMOTION);
        if (null == promotion) {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROMOTION
                                                    + "' not available in pipeline dictionary.");
        }
        
        // When Unlimited is absent, none of the notification, budget id or flag settings below are
        // touched; only the rebate manager update runs.
        Boolean unlimited = (Boolean)dict.get(DN_UNLIMITED);
        
        if (null != unlimited) {
            // set unlimited flag
            promotion.setUnlimited(unlimited);
            
            // if unlimited, the budget notification settings are reset
            if (promotion.isUnlimited()) {
                // Switching to unlimited clears every notification setting, so a later switch back
                // to limited starts from empty email, zero threshold and all flags off unless the
                // dictionary supplies them again.
                promotion.setBudgetNotificationEmail("");
                promotion.setBudgetNotificationThreshold(0.0);
                promotion.setDisableByBudget(false);                
                // No mail notification should be send.
                promotion.setSendMailIfBudgetReached(false);
                promotion.setSendMailIfThresholdReached(false);
            }
            else {
                // notification email
                String budgetNotificationEmail = (String)dict.get(DN_BUDGET_NOTIFICATION_EMAIL);
                // A null email keeps the stored address, but an empty string overwrites it.
                if (budgetNotificationEmail != null) {
                    promotion.setBudgetNotificationEmail(budgetNotificationEmail);
                }
                
                // budget id
                String budgetId = (String)dict.get(
                    UpdatePromotionBudget.DN_BUDGET_ID);
                if (budgetId != null) {
                    promotion.setBudgetID(budgetId);
                }
                
                // disable by budget?
                Boolean disableByBudget = (Boolean)dict.get(DN_DISABLE_BY_BUDGET);
                if (disableByBudget != null) {
                    promotion.setDisableByBudget(disableByBudget);
                }
                
                // send mail if budget reached?
                Boolean sendMailIfBudgetReached = (Boolean)dict.get(DN_SEND_MAIL_IF_BUDGET_REACHED);
                if (null != sendMailIfBudgetReached) {
                    promotion.setSendMailIfBudgetReached(sendMailIfBudgetReached);
                }
                
                // send mail if threshold reached?
                Boolean sendMailIfThresholdReached = (Boolean)dict.get(DN_SEND_MAIL_IF_THRESHOLD_REACHED);
                if (null != sendMailIfThresholdReached) {
                    promotion.setSendMailIfThresholdReached(sendMailIfThresholdReached);
                }

                // budget notification threshold
                Double budgetNotificationThreshold = (Double) dict.get(DN_BUDGET_NOTIFICATION_THRESHOLD);                
                // The threshold is taken only when SendMailIfThresholdReached is true in this same
                // call. If that flag is absent, the threshold is reset to 0.0 even when the
                // promotion already had the flag on.
                try {
                    // set notification threshold only, if send mail if threshold reached
                    if (null != budgetNotificationThreshold && null != sendMailIfThresholdReached && sendMailIfThresholdReached) {
                        promotion.setBudgetNotificationThreshold(budgetNotificationThreshold.doubleValue());
                    }
                    else {
                        promotion.setBudgetNotificationThreshold(0.0);
                    }                
                }
                catch (NumberFormatException e) {
                    // The threshold is zeroed before the exception so the promotion is not left
                    // holding the previous threshold.
                    promotion.setBudgetNotificationThreshold(0.0);
                    throw new PipeletExecutionException("Invalid budget notification threshold.");
                }
            }            
        }
      
        Date endDate = (Date)dict.get(DN_END_DATE);
        Date startDate = (Date)dict.get(DN_START_DATE);
        Money budgetAmount = (Money)dict.get(DN_BUDGET_AMOUNT);

        // A missing budget amount becomes zero in the promotion currency, for example zero USD for
        // a USD promotion. If the promotion has no currency, null is passed on.
        if (null == budgetAmount && null != promotion.getCurrency()) {
            budgetAmount = Money.getZeroMoney(promotion.getCurrency().getMnemonic());
        }
        
        String budgetSource = (String)dict.get(DN_BUDGET_SOURCE);

        // update the promotion budget
        LocaleInformation locale = (LocaleInformation)dict.get(DN_LOCALE);
        // Dates, source and locale are passed through unchecked, so null values are forwarded as
        // they are.
        rebateMgr.updatePromotionBudget(promotion, budgetSource, budgetAmount, startDate, endDate, locale);
        
        return PIPELET_NEXT;
    }

    /**
     * Initializes the pipelet and looks up the rebate manager.
     */
    @Override
    public void init() throws PipelineInitializationException {

        super.init();
        // The manager is looked up once per pipelet instance, and init fails so that execute never
        // runs with a null manager.
        rebateMgr = (RebateMgr)NamingMgr.getManager(RebateMgr.class);
        if (null == rebateMgr) {
            throw new PipelineInitializationException("RebateMgr could not be initialized.");
        }
    }
}
