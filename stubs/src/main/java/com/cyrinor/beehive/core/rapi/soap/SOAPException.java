/* Stand-in of the host's SOAP exception: a SOAP fault (Axis's AxisFault) with a fault code such as
   "SOAP-ENV:Client" or "SOAP-ENV:Server". */
package com.cyrinor.beehive.core.rapi.soap;

import org.apache.axis.AxisFault;

import javax.xml.namespace.QName;

public class SOAPException extends AxisFault
{
    private static final long serialVersionUID = 1L;

    public static final String ENVELOPE_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";

    public SOAPException(String message, String faultCode)
    {
        this(message, faultCode, null);
    }

    public SOAPException(String message, String faultCode, Throwable cause)
    {
        super(new QName(ENVELOPE_NAMESPACE, faultCode.substring(faultCode.indexOf(':') + 1)),
                        cause == null ? message : message + ": " + cause, null, null);
        detail = cause;
    }
}
