/* Stand-in of the host server's service marker: a part's service interface extends it, and its naming module
   binds the service (AbstractNamingModule.bindService), which NamingMgr.getService hands out. Remote systems
   call a service's methods over SOAP (see com.cyrinor.standin.SOAPServer). */
package com.cyrinor.beehive.core.rapi.common;

public interface Service
{
}
