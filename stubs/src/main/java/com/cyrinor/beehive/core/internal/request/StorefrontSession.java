/* Stand-in of the host server's session of a storefront (as opposed to a back office session). */
package com.cyrinor.beehive.core.internal.request;

import com.cyrinor.beehive.core.capi.request.Session;

public class StorefrontSession extends Session
{
}
