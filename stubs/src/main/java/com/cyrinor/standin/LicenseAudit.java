/* Stand-in server: the license audit report, as the host makes it: an XML document whose root element
   "audit" each bound license auditor appends its part to. A pipeline makes one with
   'create Audit instance com.cyrinor.standin.LicenseAudit' and reads Audit:Report. */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.license.AuditException;
import com.cyrinor.beehive.core.capi.license.Auditor;

import java.io.StringWriter;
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
    private final Set<Auditor> auditors;

    @Inject
    public LicenseAudit(Set<Auditor> auditors)
    {
        this.auditors = auditors;
    }

    /** The report of every auditor, as XML text. */
    public String getReport() throws Exception
    {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement("audit");
        document.appendChild(root);
        for (Auditor auditor : auditors)
        {
            try
            {
                auditor.append(root);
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
