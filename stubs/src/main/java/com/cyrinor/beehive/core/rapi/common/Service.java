/* Stand-in of the host's remote service: a collection of methods that remote systems call over SOAP (see
   com.cyrinor.standin.SOAPServer). A part binds its service interface in its naming module (bindService). */
package com.cyrinor.beehive.core.rapi.common;

import java.rmi.Remote;

public interface Service extends Remote
{
}
