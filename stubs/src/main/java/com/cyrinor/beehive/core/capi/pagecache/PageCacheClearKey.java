/* Stand-in of the host server's page cache clear key: the keywords of the cached pages to clear, in the sites
   given. */
package com.cyrinor.beehive.core.capi.pagecache;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Collection;

public class PageCacheClearKey
{
    private final Collection<String> keywords;
    private final Collection<Domain> sites;

    public PageCacheClearKey(Collection<String> keywords, Collection<Domain> sites)
    {
        this.keywords = keywords;
        this.sites = sites;
    }

    public Collection<String> getKeywords()
    {
        return keywords;
    }

    public Collection<Domain> getSites()
    {
        return sites;
    }

    @Override
    public String toString()
    {
        return "PageCacheClearKey(" + keywords + " in " + sites + ")";
    }
}
