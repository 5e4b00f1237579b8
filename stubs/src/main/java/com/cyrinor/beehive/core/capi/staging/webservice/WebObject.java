/* Stand-in of the host server's WebObject. */
package com.cyrinor.beehive.core.capi.staging.webservice;

public class WebObject
{
}
