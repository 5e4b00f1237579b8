package com.cyrinor.component.region.capi.geoobject;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

/**
 * The geo object base class
 */
public interface GeoObject extends ExtensibleObject {
    /**
     * Returns the ID of the geo object.
     */
    public String getId();

    /**
     * Returns the localized display name as in cyrinor.beehive.core.capi.localization.LocaleInformation.getDefaultLocale
     * .
     */
    public String getDisplayName();

    /**
     * Returns the localized display name for a given locale.
     * 
     * @param aLocale
     *            the locale for which the name is to be determined
     */
    public String getDisplayName(LocaleInformation aLocale);

    /**
     * Sets the display name for a given locale.
     * 
     * @param aDisplayName
     *            the display name to set
     * @param aLocale
     *            the locale for which the name is to be set
     */
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale);

    /**
     * Returns the localized description as in cyrinor.beehive.core.capi.localization#LocaleInformation.getDefaultLocale
     * .
     */
    public String getDescription();

    /**
     * Returns the localized description for a given locale.
     * 
     * @param aLocale
     *            the locale for which the description is to be determined
     */
    public String getDescription(LocaleInformation aLocale);

    /**
     * Sets the description for a given locale.
     * 
     * @param aDescription
     *            the description to set
     * @param aLocale
     *            the locale for which the description is to be set
     */
    public void setDescription(String aDescription, LocaleInformation aLocale);
}
