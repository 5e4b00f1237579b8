/* Stand-in of the host server's PageCacheClearKey. */
package com.cyrinor.beehive.core.capi.pagecache;

public class PageCacheClearKey
{
}
