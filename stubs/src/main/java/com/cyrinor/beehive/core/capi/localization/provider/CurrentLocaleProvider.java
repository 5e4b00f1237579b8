/* Stand-in of the host's provider of the locale of the current request. */
package com.cyrinor.beehive.core.capi.localization.provider;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

public interface CurrentLocaleProvider
{
    LocaleInformation getCurrentLocale();
}
