/* Stand-in of the host server's license auditor: appends its part of the license audit report (an XML
   element) to the report's root element. The stand-in's report is com.cyrinor.standin.LicenseAudit. */
package com.cyrinor.beehive.core.capi.license;

import org.w3c.dom.Element;

public interface Auditor
{
    void append(Element recipient) throws AuditException;
}
