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

    /** The value as a value of the attribute type: a text is parsed (numbers, booleans) in the locale's format. */
    public static Object convertValue(Object value, int type, LocaleInformation locale)
    {
        if (!(value instanceof String))
        {
            return value;
        }
        String text = ((String)value).trim();
        switch (type)
        {
            case AttributeValue.INTEGER:
                return Integer.valueOf(text);
            case AttributeValue.LONG:
                return Long.valueOf(text);
            case AttributeValue.DOUBLE:
                return Double.valueOf(text);
            case AttributeValue.DECIMAL:
                return new java.math.BigDecimal(text);
            case AttributeValue.BOOLEAN:
                return Boolean.valueOf(text);
            default:
                return value;
        }
    }
}
