/* Stand-in of the host server's manager of URL rewrite handlers, by application: the stand-in configures no
   rewriting for an application, so none has a handler. */
package com.cyrinor.beehive.core.capi.url;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

public class URLRewriteHandlerMgr
{
    /** The rewrite handler of the application: none. */
    public URLRewriteHandler getHandler(Application application)
    {
        return null;
    }

    /** The rewrite handler of the site's default application: none. */
    public URLRewriteHandler getHandler(Domain site)
    {
        return null;
    }

    /** The domain that a URL names by its short name. */
    public Domain getDomainByShortName(String shortName)
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByName(shortName);
    }
}
