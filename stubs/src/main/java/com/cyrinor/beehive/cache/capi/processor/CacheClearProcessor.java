/* Stand-in of the host server's CacheClearProcessor. */
package com.cyrinor.beehive.cache.capi.processor;

public final class CacheClearProcessor
{
}
