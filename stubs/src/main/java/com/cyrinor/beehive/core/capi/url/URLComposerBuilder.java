/* Stand-in of the host server's hook that builds the URL composer of a request around the server's one. */
package com.cyrinor.beehive.core.capi.url;

public interface URLComposerBuilder
{
    URLComposer buildComposer(URLComposer urlComposer);
}
