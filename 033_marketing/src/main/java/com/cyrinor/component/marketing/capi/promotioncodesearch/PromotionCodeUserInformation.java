package com.cyrinor.component.marketing.capi.promotioncodesearch;

/**
 * Contains information about the user a promotion code is assigned to.
 */
public interface PromotionCodeUserInformation
{
    /**
     * Gets the first name.
     *
     * @return the first name
     */
    String getFirstName();

    /**
     * Gets the last name.
     *
     * @return the last name
     */
    String getLastName();

    /**
     * Gets the customer no.
     *
     * @return the customer no
     */
    String getCustomerNo();

    /**
     * Returns the login of the user.
     *
     * @return the login of the user
     */
    String getLogin();

    /**
     * Gets the customerType's localization key.
     *
     * @return the customerType's localization key
     */
    String getCustomerTypeLocalizationKey();

    /**
     * Checks if is disabled.
     *
     * @return true, if user is disabled
     */
    boolean isDisabled();
}
