/* Stand-in of the host server's process chain manager: loads a chain from its XML definition file. The
   stand-in reads the plainest form of it: the root element names the chain (attribute name), and its first
   child element is the chain's task (attribute name), e.g.
     <chain name="Shoes Import Process Chain"><sequence name="Shoes Import"/></chain> */
package com.cyrinor.beehive.core.capi.process;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.internal.process.xml.ChainElement;

import java.io.File;

import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;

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
}
