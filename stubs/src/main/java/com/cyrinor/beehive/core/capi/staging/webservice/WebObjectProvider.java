/* Stand-in of the host server's WebObjectProvider. */
package com.cyrinor.beehive.core.capi.staging.webservice;

public interface WebObjectProvider
{
}
