/* Stand-in of the host's action of a URL. */
package com.cyrinor.beehive.core.internal.url;

public interface URLAction
{
    /** The action as the URL names it. */
    String getAction();
}
