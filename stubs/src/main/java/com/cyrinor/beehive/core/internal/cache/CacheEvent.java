/* Stand-in of the host server's cache event: distributed on the "cache" channel when the server's caches
   are to be cleared. */
package com.cyrinor.beehive.core.internal.cache;

import java.io.Serializable;

public class CacheEvent implements Serializable
{
    private static final long serialVersionUID = 1L;
}
