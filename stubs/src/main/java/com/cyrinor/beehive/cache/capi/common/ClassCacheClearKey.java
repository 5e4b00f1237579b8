/* Stand-in of the host server's ClassCacheClearKey. */
package com.cyrinor.beehive.cache.capi.common;

public class ClassCacheClearKey implements CacheClearKey
{
}
