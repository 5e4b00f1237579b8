/* Stand-in of the host ORM's cache modes; the in-memory engine holds every object, whatever the mode. */
package com.cyrinor.beehive.orm.capi.common;

public enum CacheMode
{
    DEFAULT, NO_CACHING, CACHING
}
