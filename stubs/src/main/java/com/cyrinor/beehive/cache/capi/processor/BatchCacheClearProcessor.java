/* Stand-in of the host server's batch cache clear processor: the host gathers the clear requests of a time and
   clears them in one go; the stand-in has no batches and clears at once through the instant processor. */
package com.cyrinor.beehive.cache.capi.processor;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BatchCacheClearProcessor
{
    private final InstantCacheClearProcessor instantCacheClearProcessor;

    @Inject
    public BatchCacheClearProcessor(InstantCacheClearProcessor instantCacheClearProcessor)
    {
        this.instantCacheClearProcessor = instantCacheClearProcessor;
    }

    public void batchCacheClear(Date date, Object[] objects)
    {
        instantCacheClearProcessor.processCacheClear(objects);
    }
}
