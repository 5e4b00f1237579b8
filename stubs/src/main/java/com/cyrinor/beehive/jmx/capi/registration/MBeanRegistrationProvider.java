/* Stand-in of the host's provider that registers managed beans with the MBean server (a cache is given one;
   the stand-in has no MBean server). */
package com.cyrinor.beehive.jmx.capi.registration;

public interface MBeanRegistrationProvider
{
}
