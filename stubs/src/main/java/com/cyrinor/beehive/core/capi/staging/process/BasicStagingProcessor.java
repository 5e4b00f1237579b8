/* Stand-in of the host server's basic staging processor: the hooks that a staging process calls on its
   processor while it publishes its components (see com.cyrinor.standin.StagingProcess); the basic
   processor has nothing to do in them. */
package com.cyrinor.beehive.core.capi.staging.process;

import java.io.Serializable;
import java.util.List;

public class BasicStagingProcessor implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Called after the components are published. */
    @SuppressWarnings("rawtypes")
    public void onPostPublicationHook(StagingContext ctx, List components) throws PublicationException
    {
    }

    /** Called after the caches are refreshed. */
    @SuppressWarnings("rawtypes")
    public void onPostRefreshCacheHook(StagingContext ctx, List components) throws PublicationException
    {
    }

    /** Called after the components are published, before the caches are refreshed. */
    @SuppressWarnings("rawtypes")
    public void onPreRefreshCacheHook(StagingContext ctx, List components) throws PublicationException
    {
    }
}
