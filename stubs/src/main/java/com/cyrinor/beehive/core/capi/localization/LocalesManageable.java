/* Stand-in of the host server's interface of objects whose locales can be managed. */
package com.cyrinor.beehive.core.capi.localization;

import java.util.Collection;

public interface LocalesManageable
{
    void addLocale(LocaleInformation locale);

    Collection<LocaleInformation> getLocales();

    LocaleInformation getDefaultLocale();

    void removeLocale(LocaleInformation locale) throws IllegalArgumentException;

    void setDefaultLocale(LocaleInformation locale);
}
