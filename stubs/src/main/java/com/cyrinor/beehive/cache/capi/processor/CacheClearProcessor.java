/* Stand-in of the host server's cache clear processor: the log marker of its messages. */
package com.cyrinor.beehive.cache.capi.processor;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public final class CacheClearProcessor
{
    public static final Marker CACHECLEAR_PROCESSING_MARKER = MarkerFactory.getMarker("CACHECLEAR_PROCESSING");

    private CacheClearProcessor()
    {
    }
}
