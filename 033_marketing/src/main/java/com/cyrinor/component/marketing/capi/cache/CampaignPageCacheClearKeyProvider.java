/*
 * Supplies page cache invalidation data for campaigns. canProvideCacheClearKey gates
 * provideCacheClearKey, which builds a clear key from the campaign UUID limited to the campaign's
 * site. canProvideKeywords gates getKeywords, which tags pages with the UUID and the Campaign
 * class name, so either one campaign or the whole class can be cleared.
 */
package com.cyrinor.component.marketing.capi.cache;

import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKey;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKeyProvider;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheKeywordsProvider;
import com.cyrinor.component.marketing.capi.campaign.Campaign;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The <code>CampaignPageCacheClearKeyProvider</code> class is responsible for evaluating cache clear keys for the
 * page cache for Campaigns.
 *
 */
public class CampaignPageCacheClearKeyProvider implements PageCacheClearKeyProvider, PageCacheKeywordsProvider
{

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKeyProvider
     * #canProvideCacheClearKey(java.lang.Object)
     */
    public boolean canProvideCacheClearKey(Object obj)
    {
        return (obj instanceof Campaign);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKeyProvider
     * #provideCacheClearKey(java.lang.Object)
     */
    @Override
    public PageCacheClearKey provideCacheClearKey(Object obj)
    {
        // The cast relies on canProvideCacheClearKey having returned true; any other object throws
        // ClassCastException.
        Campaign campaign = (Campaign)obj;

        Collection<String> keywords = new HashSet<String>();
        keywords.add(campaign.getUUID());

        // Capacity 1 because exactly one site is added.
        Collection<Domain> affectedSites = new HashSet<Domain>(1);
        affectedSites.add(campaign.getDomain().getSite());

        // The key holds only the UUID, not the class name, so only pages tagged with this campaign
        // are cleared, and only on its site.
        return new PageCacheClearKey(keywords, affectedSites);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.beehive.core.capi.pagecache.PageCacheKeywordsProvider
     * #getKeywords(java.lang.Object)
     */
    public Collection<String> getKeywords(Object obj)
    {
        Set<String> keywords = new HashSet<String>();

        if (obj instanceof Campaign)
        {
            Campaign campaign = (Campaign)obj;

            // The uuid of every campaign is a keyword
            keywords.add(campaign.getUUID());

            // Add Campaign class name as keyword
            keywords.add(Campaign.class.getName());
        }
        else if (obj instanceof ClassCacheClearKey)
        {
            // A class key clears by type: if it names Campaign or a subtype, only the class name
            // is returned, matching every page tagged with it.
            Class<?> selectiveClass = ((ClassCacheClearKey)obj).getIdentifiedClass();

            if (Campaign.class.isAssignableFrom(selectiveClass))
            {
                keywords.add(Campaign.class.getName());
            }
        }

        // Other objects, or class keys for unrelated classes, get an empty set rather than null.
        return keywords;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.beehive.core.capi.pagecache.PageCacheKeywordsProvider
     * #canProvideKeywords(java.lang.Object)
     */
    public boolean canProvideKeywords(Object obj)
    {
        // Accepts the same two types that getKeywords handles.
        return ((obj instanceof Campaign) || (obj instanceof ClassCacheClearKey));
    }
}
