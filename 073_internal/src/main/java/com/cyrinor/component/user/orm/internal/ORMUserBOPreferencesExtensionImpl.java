/*
 * Reads and writes a user's preferences on the data sheet of the user's BasicProfilePO: order
 * confirmation e-mails, locale, language, currency and time zone. The constructor loads that
 * profile once, by the user's ID. Locale and language are stored as locale ID strings and turned
 * back into LocaleInformation through the locale manager. Getters return null when the user has no
 * profile, and getPreferredLanguage falls back to getPreferredLocale when no language is stored.
 */
package com.cyrinor.component.user.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBOPreferencesExtension;

/**
 *  User preference extension implementation.
 *
 */
public class ORMUserBOPreferencesExtensionImpl extends AbstractBusinessObjectExtension<UserBO> implements UserBOPreferencesExtension
{

    /**
     * Null when the user has no profile; each getter checks for that before it reads the data
     * sheet.
     */
    private final BasicProfilePO userProfilePO;

    private final LocaleMgr LOCALE_MGR;

    /**
     * Constructor
     *
     * @param extensionID the ID of the extension
     * @param extendedObject the user to extend
     */
    public ORMUserBOPreferencesExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
        Profile profile = new User(extendedObject.getID()).getProfile();

        // A null profile is accepted and kept as null, and any other profile type is rejected, so
        // the cast below cannot fail.
        if (profile == null || profile instanceof BasicProfilePO)
        {
            userProfilePO = (BasicProfilePO) profile;
        }
        else
        {
            throw new IllegalArgumentException("This implementation supports ONLY BasicProfilePO backed users. The received profile is "
                    + profile.getClass());
        }

        // Looked up once per extension and used by getPreferredLocale to map a stored locale ID
        // back to a LocaleInformation.
        LOCALE_MGR = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");
    }

    @Override
    public Boolean isOrderConfirmationEmails()
    {
        // Stays null for a user without a profile, so callers can tell "no profile" apart from a
        // stored false.
        Boolean result = null;
        if (userProfilePO != null)
        {
            result = userProfilePO.getDataSheet().isMailConfirmation();
        }
        return result;
    }

    @Override
    public LocaleInformation getPreferredLocale()
    {
        String localeID = null;

        if (userProfilePO != null)
        {
            localeID = userProfilePO.getDataSheet().getPreferredLocale();
        }

        // A null or empty stored ID yields null without calling the locale manager; any other ID
        // is passed to getLocaleBy.
        return localeID != null && !localeID.isEmpty() ? LOCALE_MGR.getLocaleBy(localeID) : null;
    }

    @Override
    public void setPreferredLocale(LocaleInformation locale)
    {
        // Unlike the getters that guard against it, the setters dereference
        // the profile directly, so they throw NullPointerException for unregistered users.
        if (locale == null)
        {
            userProfilePO.getDataSheet().setPreferredLocale(null);
        }
        else
        {
            // Only the locale ID is stored, so getPreferredLocale resolves it anew through the
            // locale manager on each read.
            userProfilePO.getDataSheet().setPreferredLocale(locale.getLocaleID());
        }
    }

    @Override
    public LocaleInformation getPreferredLanguage()
    {
        String localeID = userProfilePO != null ? userProfilePO.getDataSheet().getPreferredLanguage() : null;
        if (localeID == null || localeID.isEmpty())
        {
            // No profile, or a null or empty stored language, falls back to the preferred locale,
            // which may itself be null.
            return getPreferredLocale();
        }
        else
        {
            // Resolves the ID through a fresh lookup of the locale manager, by the same name the
            // constructor uses, rather than through the field.
            LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");
            return localeMgr.getLocaleBy(localeID);
        }
    }

    @Override
    public void setPreferredLanguage(LocaleInformation language)
    {
        if (language == null)
        {
            userProfilePO.getDataSheet().setPreferredLanguage(null);
        }
        else
        {
            userProfilePO.getDataSheet().setPreferredLanguage(language.getLocaleID());
        }
    }

    @Override
    public String getPreferredCurrency()
    {
        // Currency and time zone are kept and returned as plain strings, with no resolution step.
        return userProfilePO != null ? userProfilePO.getDataSheet().getPreferredCurrency() : null;
    }

    @Override
    public void setPreferredCurrency(String currency)
    {
        userProfilePO.getDataSheet().setPreferredCurrency(currency);
    }

    @Override
    public String getPreferredTimezone()
    {
        return userProfilePO != null ? userProfilePO.getDataSheet().getPreferredTimeZoneID() : null;
    }

    @Override
    public void setPreferredTimezone(String timezone)
    {
        userProfilePO.getDataSheet().setPreferredTimeZoneID(timezone);
    }

}
