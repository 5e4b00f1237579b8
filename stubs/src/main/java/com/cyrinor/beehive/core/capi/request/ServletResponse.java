/* Stand-in of the host server's ServletResponse. */
package com.cyrinor.beehive.core.capi.request;

public class ServletResponse
{
}
