/* Stand-in of the host server's URL rewrite handler: what the server's URL composition calls to make the
   short URL of a pipeline URL and to find the pipeline URL of a short one. */
package com.cyrinor.beehive.core.capi.url;

import com.cyrinor.beehive.core.capi.domain.Domain;

public interface URLRewriteHandler
{
    /** The short URL of the pipeline URL of that application URL ID, or null if there is none. */
    StringBuffer compact(String protocol, String host, String port, String serverGroup, Domain domain, String locale,
                    String appUrlId, String currency, String pipeline, String pgID, String query);

    /** The short URL of the pipeline URL of the handler's application, or null if there is none. */
    StringBuffer compact(String protocol, String host, String port, String serverGroup, Domain domain, String locale,
                    String currency, String pipeline, String pgID, String query);

    /** The pipeline URL of the short URL, or null if there is none. */
    String expand(String protocol, String host, String port, String path, String query);
}
