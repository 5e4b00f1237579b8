package com.cyrinor.component.pmc.binding.impex;

import com.cyrinor.beehive.core.capi.impex.binding.ConversionUtils;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts XML schema date/time to a Java type and vice versa.
 * 
 */
public class Adapter1 extends XmlAdapter<String, Date>
{
    /**
     * Default constructor.
     */
    public Adapter1()
    {
        super();
    }

    @Override
    public Date unmarshal(String value)
    {
        // Parsing uses the shared impex date/time pattern, so imported and exported dates keep one
        // format.
        return ConversionUtils.parseImpexDateTimePattern(value);
    }

    @Override
    public String marshal(Date value)
    {
        // Printing uses the same impex pattern as unmarshal, so a value round-trips through XML
        // unchanged.
        return ConversionUtils.printImpexDateTimePattern(value);
    }

}
