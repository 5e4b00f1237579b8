package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.foundation.capi.content.AdditionalContent;
import com.cyrinor.component.organization.capi.budget.Budget;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The promotion business object.
 */
public interface PromotionBO extends BusinessObject
{
    /**
     * Delete this business object.
     */
    void delete();

    /**
     * Copy method.
     *
     * @param promotion     Target promotion business object
     * @throws CloningException if cloning promotion failed
     */
    void copyInto(PromotionBO promotion) throws CloningException;

    /**
     * Get all rebates for promotion.
     *
     * @return All rebates for promotion.
     */
    List<RebateBO> getRebateBOs();

    /**
     * Returns the id of the promotion. The id is unique within a
     * promotion repository.
     *
     * @return  The id of the promotion.
     */
    String getPromotionID();

    /**
     * Returns an external URL to get more details about the promotion.
     *
     * @return  An external URL to get more details about the promotion.
     */
    String getExternalDetailsURL();

    /**
     * Returns true if the budget exhausted test notification conditions are met.
     *
     * @return True if the budget exhausted test notification conditions are met.
     * @param amount The amount spent (possibly zero).
     */
    boolean isBudgetNotificationRequired(Money amount);

    /**
     * Returns true percentage related notification is required.
     *
     * @param amount The amount spent (possibly zero).
     * @return True if notification is to be sent.
     */
    boolean isBudgetPercentageNotificationRequired(Money amount);

    /**
     * Returns true if exhausted related notification is required.
     *
     * @param amount The amount spent (possibly zero).
     * @return True if notification is to be sent.
     */
    boolean isBudgetExhaustedNotificationRequired(Money amount);

    /**
     * Returns the order limit amount for this promotion.
     *
     * @return The order limit amount for this promotion.
     */
    Money getBudgetAmount();

    /**
     * Returns true if this promotion is combinable, otherwise false.
     *
     * @return True if this promotion is combinable, otherwise false.
     */
    boolean isCombinable();

    /**
     * Returns true if this promotion can be applied multiple times in a row, otherwise false.
     *
     * @return True if this promotion can be applied multiple times in a row, otherwise false.
     */
    boolean isMultipleAllowed();

    /**
     * Returns the legal content message for this promotion.
     *
     * @param locale  The locale information object to select the language.
     * @return The legal content message for this promotion.
     */
    String getLegalContentMessage(LocaleInformation locale);

    /**
     * Returns the display name of the promotion.
     *
     * @param locale  The locale information object to select the language.
     * @return The display name of the promotion.
     */
    String getDisplayName(LocaleInformation locale);

    /**
     * Returns the description of the promotion.
     *
     * @param locale  The locale information object to select the language.
     * @return The description of the promotion.
     */
    String getDescription(LocaleInformation locale);

    /**
     * Returns the rank of the promotion. Note: for compatibility reasons it may be assumed that negative
     * values are higher in the rank than positive ones, but this behavior may change in a future release.
     *
     * @return  The rank of the promotion.
     */
    int getRank();

    /**
     * Returns the start date of the promotion.
     *
     * @return  The start date of the promotion. Might be <code>null</code>.
     */
    Date getStartDate();

    /**
     * Returns the end date of the promotion.
     *
     * @return  The end date of the promotion. Might be <code>null</code>.
     */
    Date getEndDate();

    /**
     * Returns true if the promotion is enabled; an enabled promotion might not be active when
     * the start date and end date do not allow it.
     *
     * @return  True if the promotion is enabled.
     */
    boolean isEnabled();

    /**
     * Returns true if the promotion can be activated only via coupon codes.
     *
     * @return True if the promotion can be activated only via coupon codes.
     */
    boolean isCouponCodeRequired();

    /**
     * Returns true if the promotion can be used unlimited, otherwise false.
     *
     * @return True if the promotion can be used unlimited, otherwise false.
     */
    boolean isUnlimited();

    /**
     * Returns the creator id.
     *
     * @return  The creator id.
     */
    String getCreatorID();

    /**
     * Returns the currency of the promotion.
     *
     * @return  The currency of the promotion.
     */
    Currency getCurrency();

    /**
     * Returns the external budget id.
     *
     * @return  The external budget id.
     */
    String getBudgetID();

    /**
     * Returns the budget threshold.
     *
     * @return The budget threshold.
     */
    double getBudgetNotificationThreshold();

    /**
     * Returns the email of the notification rule.
     *
     * @return  The email of the notification rule.
     */
    String getBudgetNotificationEmail();

    /**
     * Returns if the user should receive a budget email.
     *
     * @return  True if the user should receive a budget email; otherwise false.
     */
    boolean isSendMailIfBudgetReached();

    /**
     * Returns if the user should receive a notification email.
     *
     * @return  True if the user should receive a notification email; otherwise false.
     */
    boolean isSendMailIfThresholdReached();

    /**
     * Returns if single code is used on the promotion.
     *
     * @return True if single code is used on the promotion.
     */
    boolean isUseSingleCode();

    /**
     * Returns the single code.
     *
     * @return The single code.
     */
    String getSingleCode();

    /**
     * Returns the single code total (maximum redemptions).
     *
     * @return The redemption maximum.
     */
    int getSingleCodeTotal();

    /**
     * Is a customer allowed to use the single code more than once.
     *
     * @return True if unlimited reuse per customer is allowed otherwise false.
     */
    boolean isCodeCustomerUnlimited();

    /**
     * Check if single code can be used by all customers.
     *
     * @return True if single code can not be used by all customers.
     */
    boolean isCodeTotalUnlimited();

    /**
     * Returns the combination setting of this promotion.
     *
     * @return  The combination setting of this promotion.
     */
    int getCombination();

    /**
     * Returns the type for content activation.
     *
     * @return  The type for content activation.
     */
    int getContentActivationType();

    /**
     * Returns the promotion's content activation start date.
     *
     * @return The content activation start date.
     */
    Date getContentActivationStartDate();

    /**
     * Returns the promotion's content activation end date.
     *
     * @return The content activation end date.
     */
    Date getContentActivationEndDate();

    /**
     * Returns whether this promotion is at the moment eligible to be applied by the given
     * user or not.
     * <p>
     * In contrast to method {@code isActive}, it does not only check for
     * enabled, activeTime, budget and rules to be satisfied but also if the
     * <code>user</code> is authorized (TargetGroup) and if the promotion is
     * <code>custom</code>.
     *
     * @return True if promotion is active and if user is authorized otherwise false.
     * @deprecated use {@link PromotionHandlerFactory#getIsActiveHandler()} instead.
     */
    boolean isAvailable();

    /**
     * Returns the user group for which this promotion is available.
     *
     * @return  The user group for which this promotion is available; <code>null</code>
     *          if the promotion is of type custom and not public and not assigned
     *          directly to a user account.
     */
    UserGroup getTargetGroup();

    /**
     * Returns the budget of this promotion.
     *
     * @return  The budget of this promotion.
     * @deprecated use {@link PromotionBO#getBudgetID()} instead
     */
    @Deprecated
    Budget getBudget();

    /**
     * Returns if this promotion contains a budget.
     *
     * @return  True if this promotion contains a budget.
     */
    boolean hasBudget();

    /**
     * This method checks if the budget was exhausted (reached its
     * order limit) and makes the necessary order budget notifications
     * if so.
     * The method sends the exhausted email if the budget is exhausted
     * and deletes/disables this promotion if the delete or disable
     * flag was set, when the budget was created.
     */
    void checkBudgetExhausted();

    /**
     * This method checks if the budget of this promotion is
     * collecting orders before it is exhausted.
     * The method sends the status notification mail if the budget threshold
     * was reached. If the budget wasn't set up properly then a
     * LoggingWarning is written.
     */
    void checkBudgetThresholdReached();

    /**
     * This method checks whether this promotion is accessible in the current
     * context.
     *
     * @return  true if is accessible, otherwise false.
     * @deprecated use {@link PromotionHandlerFactory#getAccessibilityHandler()}.isAccessible(promotion) instead.
     */
    boolean isAccessible();

    /**
     * Returns whether this promotion has expired or not.
     * <p>
     * If a promotion has expired and is disabled, it can't be re-enabled.
     *
     * @return True if promotion has expired otherwise false.
     * @deprecated use {@link PromotionBOHasExpiredHandler} instead.
     */
    @Deprecated
    boolean hasExpired();

    /**
     * Returns whether the promotion is currently active or not.
     *
     * @return  True, if the promotion current active, otherwise false.
     * @deprecated use {@link PromotionBOIsActiveHandler} instead.
     */
    boolean isActive();

    /**
     * Return all attachments assigned to the promotion.
     *
     * @return All attachments assigned to the promotion.
     */
    Collection<AdditionalContent> getAttachments();

    /**
     * Return all attachments assigned to the promotion for a specific type.
     *
     * @param type The type of the attachments.
     * @return All attachments assigned to the promotion for a specific type.
     */
    Collection<AdditionalContent> getAttachmentsForType(String type);

    /**
     * Returns Message type setting for this promotion's rendering.
     *
     * @return Message type setting for this promotion's rendering.
     */
    boolean isDisableMessages();

    /**
     * Returns whether external URI defined.
     *
     * @return  Whether external URI defined.
     */
    boolean isUseExternalURL();

    /**
     * Returns the short title of the promotion.
     *
     * @param locale  The locale information object to select the language.
     * @return The short title of the promotion.
     */
    String getTitle(LocaleInformation locale);

    /**
     * Returns the long title of the promotion.
     *
     * @param locale  The locale information object to select the language.
     * @return The long title of the promotion.
     */
    String getLongTitle(LocaleInformation locale);

    /**
     * Returns the rule description of the promotion.
     *
     * @param locale  The locale information object to select the language.
     * @return The rule description of the promotion.
     */
    String getRuleDescription(LocaleInformation locale);

    /**
     * Returns the relative URI of the icon of the promotion.
     *
     * @param locale   A specific locale or null for default locale.
     * @return The relative URI of the icon of the promotion.
     */
    String getIcon(LocaleInformation locale);

    /**
     * Returns is the promotion available for the application.
     *
     * @param application application object
     * @return true if promotion is for the application object
     */
    boolean isAvailableForApplication(ApplicationBO application);

    /**
     * Returns is the promotion is currently assigned to the current user or not.
     * This method can be used only for public promotion (without target group).
     *
     * @return true if promotion is assigned to the current user or not.
     */
    boolean isAssignedToCurrentUser();

    /**
     * Assign the promotion to the application.
     *
     * @param application application object
     */
    void assignToApplication(ApplicationBO application);

    /**
     * Enables the promotion, which is automatically done by the setter methods of this
     * business object.
     *
     */
    void enable();

    /**
     * Disables the promotion, which is automatically done by the setter methods of this
     * business object.
     *
     */
    void disable();

    /**
     * Sets the start date of the promotion.
     *
     * @param startDate  The start date of the promotion.
     */
    void setStartDate(Date startDate);

    /**
     * Sets the end date of the promotion.
     *
     * @param endDate  The end date of the promotion.
     */
    void setEndDate(Date endDate);

    /**
     * @deprecated Setter is currently not supported.
     * Sets the available promotion flag.
     *
     * @param available The available promotion flag.
     */
    @Deprecated
    void setAvailable(boolean available);
}
