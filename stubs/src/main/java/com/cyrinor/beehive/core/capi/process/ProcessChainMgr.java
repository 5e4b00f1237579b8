/* Stand-in of the host server's process chain manager: loads a chain from its XML definition file, and
   writes a chain as XML. The stand-in reads the plainest form of it: the root element names the chain
   (attribute name), and its first child element is the chain's task (attribute name), e.g.
     <chain name="Shoes Import Process Chain"><sequence name="Shoes Import"/></chain>
   It writes each element with its type as the tag, its attributes, its parameters (<parameter name=".."
   multi="..">content</parameter>), its elements and its error handler (<error>element</error>). */
package com.cyrinor.beehive.core.capi.process;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.internal.process.xml.ChainElement;

import java.io.File;

import java.io.StringWriter;

import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@Singleton
public class ProcessChainMgr
{
    /** The chain of the definition file, or null if the file cannot be read as one. */
    public ProcessChain loadChain(Domain domain, String fileName)
    {
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName)).getDocumentElement();
            ChainElement task = null;
            for (Node n = root.getFirstChild(); n != null && task == null; n = n.getNextSibling())
            {
                if (n instanceof Element)
                {
                    task = new ChainElement(((Element)n).getAttribute("name"));
                }
            }
            return new ProcessChain(root.getAttribute("name"), task);
        }
        catch(Exception e)
        {
            Logger.warn(this, "Cannot load the process chain {} of {}: {}", fileName, domain == null ? null : domain.getDomainName(), e.toString());
            return null;
        }
    }

    /** The XML definition of the chain. */
    public String writeChain(ProcessChain chain)
    {
        try
        {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement("chain");
            root.setAttribute("name", chain.getName());
            document.appendChild(root);
            if (chain.getTask() != null)
            {
                root.appendChild(write(document, chain.getTask()));
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        }
        catch(Exception e)
        {
            throw new IllegalStateException("Cannot write the process chain " + chain.getName(), e);
        }
    }

    private Element write(Document document, ChainElement chainElement)
    {
        Element element = document.createElement(chainElement.getType() == null ? "task" : chainElement.getType());
        if (chainElement.getName() != null)
        {
            element.setAttribute("name", chainElement.getName());
        }
        chainElement.getAttributes().forEach(element::setAttribute);
        for (com.cyrinor.beehive.core.internal.process.xml.Parameter parameter : chainElement.getParameters())
        {
            Element p = document.createElement("parameter");
            p.setAttribute("name", parameter.getName());
            p.setAttribute("multi", String.valueOf(parameter.isMulti()));
            p.setTextContent(parameter.getContent());
            element.appendChild(p);
        }
        for (ChainElement child : chainElement.getElements())
        {
            element.appendChild(write(document, child));
        }
        if (chainElement.getError() != null)
        {
            Element error = document.createElement("error");
            error.appendChild(write(document, chainElement.getError().getElement()));
            element.appendChild(error);
        }
        return element;
    }
}
