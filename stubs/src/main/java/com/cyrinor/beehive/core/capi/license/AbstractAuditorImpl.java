/* Stand-in of the host server's base class of license auditors: an auditor of a period that is asked without
   one reports from the beginning of time up to now. */
package com.cyrinor.beehive.core.capi.license;

import java.util.Date;

import org.w3c.dom.Element;

public abstract class AbstractAuditorImpl implements Auditor
{
    @Override
    public void append(Element recipient) throws AuditException
    {
        append(recipient, new Date(0), new Date());
    }
}
