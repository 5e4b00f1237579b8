/* Stand-in of the host server's staging processor decorator: a processor that wraps another one and hands
   each hook on to it; subclasses add their work around that call. */
package com.cyrinor.beehive.core.capi.staging.process;

import java.util.List;

public class StagingProcessorDecorator extends BasicStagingProcessor
{
    private static final long serialVersionUID = 1L;

    private final BasicStagingProcessor decorated;

    public StagingProcessorDecorator(BasicStagingProcessor decorated)
    {
        this.decorated = decorated;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void onPostPublicationHook(StagingContext ctx, List components) throws PublicationException
    {
        decorated.onPostPublicationHook(ctx, components);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void onPostRefreshCacheHook(StagingContext ctx, List components) throws PublicationException
    {
        decorated.onPostRefreshCacheHook(ctx, components);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void onPreRefreshCacheHook(StagingContext ctx, List components) throws PublicationException
    {
        decorated.onPreRefreshCacheHook(ctx, components);
    }
}
