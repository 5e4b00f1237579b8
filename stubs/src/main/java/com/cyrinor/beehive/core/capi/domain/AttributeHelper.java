/* Stand-in of the host server's attribute helper: sets a custom attribute value of an extensible object,
   of the given type, localized when a locale is given. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

public final class AttributeHelper
{
    private AttributeHelper()
    {
    }

    public static void setValue(ExtensibleObject object, String name, int type, LocaleInformation locale, Object value)
    {
        ((ExtensibleObjectPO)object).putObject(name, value, locale, type);
    }
}
