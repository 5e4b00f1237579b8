/* Stand-in of the host's base class of SOAP stubs: a stub calls the methods of a remote service by posting a
   SOAP envelope (its body block is the method element) to the service's URL (see ConnectionProperties), as
   the connection's user (HTTP basic authentication; the registration domain in the header
   X-Registration-Domain), in the session that its session handler keeps (header X-Session-ID). Axis parses
   the response envelope; a SOAP fault in it is thrown as an AxisFault. */
package com.cyrinor.beehive.core.rapi.soap;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Base64;

public abstract class SOAPStub
{
    /** The start of a SOAP envelope with the namespaces that body blocks use. */
    public static final String ENVELOPE_START = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAPException.ENVELOPE_NAMESPACE
                    + "\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\""
                    + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                    + "<SOAP-ENV:Body>";
    public static final String ENVELOPE_END = "</SOAP-ENV:Body></SOAP-ENV:Envelope>";

    private final ConnectionProperties connectionProperties;
    private SessionHandler sessionHandler;

    protected SOAPStub(ConnectionProperties connectionProperties)
    {
        this.connectionProperties = connectionProperties;
    }

    public ConnectionProperties getConnectionProperties()
    {
        return connectionProperties;
    }

    public void setSessionHandler(SessionHandler sessionHandler)
    {
        this.sessionHandler = sessionHandler;
    }

    /** Posts the method call (the body block) to the service and gives the connection of the response. */
    protected URLConnection dispatchMethodCall(String serviceName, StringBuffer bodyBlock) throws RemoteException
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection)URI.create(connectionProperties.getServiceURL(serviceName)).toURL()
                            .openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"\"");
            String credentials = connectionProperties.getUserLogin() + ":" + connectionProperties.getUserPassword();
            connection.setRequestProperty("Authorization",
                            "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            connection.setRequestProperty("X-Registration-Domain", connectionProperties.getUserRegistrationDomain());
            String sessionID = sessionHandler == null ? null : sessionHandler.getRequestSessionID(this);
            if (sessionID != null)
            {
                connection.setRequestProperty("X-Session-ID", sessionID);
            }
            try (OutputStream out = connection.getOutputStream())
            {
                out.write((ENVELOPE_START + bodyBlock + ENVELOPE_END).getBytes(StandardCharsets.UTF_8));
            }
            return connection;
        }
        catch(IOException e)
        {
            throw new SOAPException("Cannot call the service " + serviceName, "SOAP-ENV:Client", e);
        }
    }

    /** The first element of the response's body; a fault is thrown. The session handler learns the session ID. */
    protected Element getPayload(URLConnection soapConnection) throws RemoteException
    {
        HttpURLConnection connection = (HttpURLConnection)soapConnection;
        try
        {
            int status = connection.getResponseCode();
            String sessionID = connection.getHeaderField("X-Session-ID");
            if (sessionID != null && sessionHandler != null)
            {
                sessionHandler.handleResponseSessionID(sessionID, this);
            }
            try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream())
            {
                if (in == null)
                {
                    throw new SOAPException("The service answered HTTP " + status + " without a message", "SOAP-ENV:Server");
                }
                SOAPBodyElement body = new Message(in).getSOAPEnvelope().getFirstBody();
                if (body instanceof SOAPFault)
                {
                    throw ((SOAPFault)body).getFault();
                }
                if (body == null)
                {
                    throw new SOAPException("The response has an empty body", "SOAP-ENV:Server");
                }
                return body.getAsDOM();
            }
        }
        catch(AxisFault e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new SOAPException("Cannot read the response", "SOAP-ENV:Client", e);
        }
    }

    /** The element "result" of the payload. */
    protected Element getResultElement(Element payload) throws SOAPException
    {
        for (Node child = payload.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child.getNodeType() == Node.ELEMENT_NODE && "result".equals(child.getLocalName() != null ? child.getLocalName() : child.getNodeName()))
            {
                return (Element)child;
            }
        }
        throw new SOAPException("The response <" + payload.getTagName() + "> has no result", "SOAP-ENV:Client");
    }
}
