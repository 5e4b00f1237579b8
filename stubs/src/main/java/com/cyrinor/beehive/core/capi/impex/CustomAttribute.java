/* Stand-in of the host server's custom attribute as ImpEx writes it: an attribute value (name, type code,
   locale, value; a multiple value as an iterator) with its locale as XML names it. */
package com.cyrinor.beehive.core.capi.impex;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;

public interface CustomAttribute extends AttributeValue
{
    /** The locale ID as XML writes it (xml:lang): with '-' in place of '_'. */
    default String getXMLLocaleID()
    {
        return getLocaleID().replace('_', '-');
    }
}
