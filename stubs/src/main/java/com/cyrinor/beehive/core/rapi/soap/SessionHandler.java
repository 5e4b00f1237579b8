/* Stand-in of the host's SOAP session handler: keeps the session ID that a remote system gave a stub, so that
   the stub's next calls go on in that session. */
package com.cyrinor.beehive.core.rapi.soap;

public interface SessionHandler
{
    String getRequestSessionID(SOAPStub stub);

    void handleResponseSessionID(String sessionID, SOAPStub stub);
}
