/* Stand-in of the host server's nameable object: a display name per locale. */
package com.cyrinor.beehive.core.capi.util;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

public interface Nameable
{
    String getDisplayName();

    String getDisplayName(LocaleInformation locale);

    void setDisplayName(String displayName, LocaleInformation locale);
}
