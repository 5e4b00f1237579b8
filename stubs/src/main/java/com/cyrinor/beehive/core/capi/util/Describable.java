/* Stand-in of the host server's describable object: a description per locale. */
package com.cyrinor.beehive.core.capi.util;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

public interface Describable
{
    String getDescription();

    String getDescription(LocaleInformation locale);

    void setDescription(String description, LocaleInformation locale);
}
