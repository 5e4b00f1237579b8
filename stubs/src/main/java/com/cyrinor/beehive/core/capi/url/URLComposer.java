/* Stand-in of the host's URL composer: composes the URLs of actions (see URLCompositionAdapter, the server's
   composition, and the parts' composers that wrap another one). */
package com.cyrinor.beehive.core.capi.url;

import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.internal.url.URLAction;
import com.cyrinor.beehive.core.internal.url.URLParameterSet;
import java.net.URL;

public interface URLComposer
{
    /** The URL of the action with the parameters; with protocol, host and port null a URL without them. */
    String createURL(boolean appendSID, String protocol, String host, String port, URLAction action,
                    URLParameterSet parameters);

    /** protocol://host[:port] (null for the web server's). */
    URL createURLPrefix(String protocol, String host, String port);

    Request getRequest();

    void setURLRewritingEnabled(boolean enabled);

    boolean isURLRewritingEnabled();

    /** The URL of the web server for the protocol. */
    URL getWebServerURL(String protocol);

    URLRewriteHandler getURLRewriteHandler();

    void setURLRewriteHandler(URLRewriteHandler handler);
}
