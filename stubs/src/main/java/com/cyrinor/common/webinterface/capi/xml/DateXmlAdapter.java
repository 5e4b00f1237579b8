/* Stand-in of the host's web interface: dates in XML as ISO 8601 instants (UTC). */
package com.cyrinor.common.webinterface.capi.xml;

import java.time.Instant;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DateXmlAdapter extends XmlAdapter<String, Date>
{
    @Override
    public Date unmarshal(String value)
    {
        return value == null ? null : Date.from(Instant.parse(value));
    }

    @Override
    public String marshal(Date value)
    {
        return value == null ? null : value.toInstant().toString();
    }
}
