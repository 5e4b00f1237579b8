package com.cyrinor.component.pricing.binding.impex;

import com.cyrinor.beehive.core.capi.impex.binding.ConversionUtils;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Maps between Date objects and their ImpEx date-time string representation for the JAXB objects which represent
 * ImpEx objects.
 */
public class Adapter1 extends XmlAdapter<String, Date>
{
    /**
     * @see javax.xml.bind.annotation.adapters.XmlAdapter#unmarshal(java.lang.Object)
     */
    @Override
    public Date unmarshal(final String value)
    {
        // Parses the ImpEx date-time pattern when unmarshalling; a value that does not match is
        // handled by ConversionUtils.
        return ConversionUtils.parseImpexDateTimePattern(value);
    }

    /**
     * @see javax.xml.bind.annotation.adapters.XmlAdapter#marshal(java.lang.Object)
     */
    @Override
    public String marshal(final Date date)
    {
        // Formats the date with the same ImpEx pattern, so unmarshal and marshal round-trip.
        return ConversionUtils.printImpexDateTimePattern(date);
    }
}
