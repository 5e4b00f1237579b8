/*
 * Bridges impex date-time strings and Date fields for JAXB, handing both directions to
 * ConversionUtils.
 */
package com.cyrinor.component.profanitycheck.binding.impex;

import com.cyrinor.beehive.core.capi.impex.binding.ConversionUtils;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts between impex date/time strings and {@link Date} values.
 */
public class Adapter1 extends XmlAdapter<String, Date>
{

    @Override
    public Date unmarshal(String value)
    {
        // Reading XML runs ShortLinkType's valid-from and valid-to elements through this method.
        return ConversionUtils.parseImpexDateTimePattern(value);
    }

    @Override
    public String marshal(Date value)
    {
        return ConversionUtils.printImpexDateTimePattern(value);
    }

}
