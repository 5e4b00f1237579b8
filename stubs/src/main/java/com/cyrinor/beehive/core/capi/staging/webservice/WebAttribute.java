/* Stand-in of the host server's WebAttribute. */
package com.cyrinor.beehive.core.capi.staging.webservice;

public class WebAttribute
{
}
