/* Stand-in of the host server's session of the back office (as opposed to a storefront session). */
package com.cyrinor.beehive.core.internal.request;

import com.cyrinor.beehive.core.capi.request.Session;

public class BackofficeSession extends Session
{
}
