package com.cyrinor.component.user.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

/**
 * Extension for {@link UserBO} which provides user preferences.
 * 
 */
public interface UserBOPreferencesExtension extends BusinessObjectExtension<UserBO>
{
    /**
     * Extension ID.
     */
    public static final String EXTENSION_ID = "UserBOPreferencesExtension";

    /**
     * Returns whether the User want to receive Order Confirmation Emails
     * 
     * @return value of order confirmation flag
     */
    public Boolean isOrderConfirmationEmails();

    /**
     * Returns the User preferred Locale
     * 
     * @return The User preferred Locale
     */
    public LocaleInformation getPreferredLocale();

    /**
     * Sets the {@code LocaleInformation} of the User
     * 
     * @param newLocale
     */
    public void setPreferredLocale(LocaleInformation newLocale);

    /**
     * Returns the User preferred Language
     * 
     * @return The User preferred Language
     */
    public LocaleInformation getPreferredLanguage();

    /**
     * Sets the preferred Language of the User
     * 
     * @param newLocale
     */
    public void setPreferredLanguage(LocaleInformation newLocale);

    /**
     * Returns the User preferred Currency
     * 
     * @return The User preferred Currency
     */
    public String getPreferredCurrency();

    /**
     * Sets the User preferred Currency
     * 
     * @param newCurrency
     */
    public void setPreferredCurrency(String newCurrency);

    /**
     * Returns the User preferred TimeZone
     * 
     * @return The User preferred TimeZone
     */
    public String getPreferredTimezone();

    /**
     * Sets the User preferred {@code TimeZone}
     * 
     * @param timeZoneID
     */
    public void setPreferredTimezone(String timeZoneID);

}
