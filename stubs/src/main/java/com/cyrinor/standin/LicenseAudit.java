/* Stand-in server: the license audit report, as the host makes it: an XML document whose root element
   "audit" each bound license auditor, and each that a cartridge registered with the AuditMgr, appends its part
   to, for a period. A pipeline makes one with 'create Audit instance com.cyrinor.standin.LicenseAudit' and reads
   Audit:Report (from the beginning of time up to now) or Audit:report(From, To). */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.license.AuditException;
import com.cyrinor.beehive.core.capi.license.AuditMgr;
import com.cyrinor.beehive.core.capi.license.Auditor;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LicenseAudit
{
    private final List<Auditor> auditors;

    @Inject
    public LicenseAudit(Set<Auditor> auditors, AuditMgr auditMgr)
    {
        this.auditors = new ArrayList<>(auditors);
        this.auditors.addAll(auditMgr.getAuditors());
    }

    /** The report of every auditor, as XML text. */
    public String getReport() throws Exception
    {
        return report(new Date(0), new Date());
    }

    /** The report of every auditor for the period, as XML text. */
    public String report(Date from, Date to) throws Exception
    {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement("audit");
        document.appendChild(root);
        for (Auditor auditor : auditors)
        {
            try
            {
                auditor.append(root, from, to);
            }
            catch(AuditException e)
            {
                root.appendChild(document.createComment(auditor.getClass().getSimpleName() + " failed: " + e.getMessage()));
            }
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource(document), new StreamResult(out));
        return out.toString();
    }
}
