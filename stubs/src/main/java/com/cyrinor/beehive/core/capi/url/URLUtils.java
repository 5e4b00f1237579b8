/* Stand-in of the host server's URLUtils. */
package com.cyrinor.beehive.core.capi.url;

public final class URLUtils
{
}
