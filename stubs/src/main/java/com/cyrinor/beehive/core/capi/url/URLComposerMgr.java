/* Stand-in of the host's URL composer manager: hands out a new URL composer. */
package com.cyrinor.beehive.core.capi.url;

public class URLComposerMgr
{
    public URLComposer getURLComposer()
    {
        return new com.cyrinor.beehive.core.internal.url.URLCompositionAdapter();
    }
}
