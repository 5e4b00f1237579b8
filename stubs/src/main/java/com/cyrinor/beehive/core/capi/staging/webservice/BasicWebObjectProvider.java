/* Stand-in of the host server's BasicWebObjectProvider. */
package com.cyrinor.beehive.core.capi.staging.webservice;

public class BasicWebObjectProvider implements WebObjectProvider
{
}
