/* Stand-in of the host server's license auditor: appends its part of the license audit report (an XML
   element) to the report's root element, for the report's period (an auditor that counts all there is reports
   the same for any period). The stand-in's report is com.cyrinor.standin.LicenseAudit. */
package com.cyrinor.beehive.core.capi.license;

import java.util.Date;

import org.w3c.dom.Element;

public interface Auditor
{
    void append(Element recipient) throws AuditException;

    default void append(Element recipient, Date startDate, Date endDate) throws AuditException
    {
        append(recipient);
    }
}
