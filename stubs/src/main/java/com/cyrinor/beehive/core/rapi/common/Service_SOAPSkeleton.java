/* Stand-in of the host's base class of the generated SOAP skeletons of services: the SOAP server (see
   com.cyrinor.standin.SOAPServer) hands each call's method element to the skeleton of the service, which
   decodes the arguments, calls the service and encodes the result. */
package com.cyrinor.beehive.core.rapi.common;

import com.cyrinor.beehive.core.rapi.soap.SOAPException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Service_SOAPSkeleton
{
    /** Calls the method of the service; this base knows no method. */
    public StringBuffer dispatch(Object service, Element xml, String methodName) throws SOAPException
    {
        throw new SOAPException("No method '" + methodName + "' in the service " + service.getClass().getName(), "SOAP-ENV:Client");
    }

    /** The first argument element of the method element. */
    protected Element getFirstArgument(Element methodElement) throws SOAPException
    {
        for (Node child = methodElement.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                return (Element)child;
            }
        }
        throw new SOAPException("The call <" + methodElement.getTagName() + "> has no argument", "SOAP-ENV:Client");
    }
}
