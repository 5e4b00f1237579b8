/* Stand-in of the host's web interface: periods in XML in their ISO 8601 form (P1M, P2W, ...). */
package com.cyrinor.common.webinterface.capi.xml;

import java.time.Period;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class PeriodXmlAdapter extends XmlAdapter<String, Period>
{
    @Override
    public Period unmarshal(String value)
    {
        return value == null ? null : Period.parse(value);
    }

    @Override
    public String marshal(Period value)
    {
        return value == null ? null : value.toString();
    }
}
