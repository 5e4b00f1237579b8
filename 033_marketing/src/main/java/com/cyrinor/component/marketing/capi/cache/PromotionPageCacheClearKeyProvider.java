package com.cyrinor.component.marketing.capi.cache;

import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKey;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKeyProvider;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheKeywordsProvider;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The <code>PromotionPageCacheClearKeyProvider</code> class is responsible for evaluating cache clear
 * keys for the page cache for promotions.
 */
@Deprecated
public class PromotionPageCacheClearKeyProvider implements PageCacheClearKeyProvider, PageCacheKeywordsProvider
{
    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKeyProvider
     * #canProvideCacheClearKey(java.lang.Object)
     */
    /**
    * Checks if a promotion instance was passed.
    * 
    * @return true if an instance of promotion was passed, otherwise false.
     */    
    public boolean canProvideCacheClearKey(Object obj)
    {
        // provideCacheClearKey casts without checking, so callers must pass this test first.
        return (obj instanceof Promotion);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKeyProvider
     * #provideCacheClearKey(java.lang.Object)
     */
    /**
    * Get instance of a PageCacheClearKey.
    * 
    * @return instance of a PageCacheClearKey
     */    
    public PageCacheClearKey provideCacheClearKey(Object obj)
    {
        // Throws ClassCastException for anything but a Promotion.
        Promotion promotion = (Promotion)obj;

        // Only the UUID is used here, unlike getKeywords, which also adds the class name. Clearing
        // therefore hits only pages tagged with this promotion.
        Collection<String> keywords = new HashSet<String>(1);
        // The uuid of every promotion is a keyword
        keywords.add(promotion.getUUID());

        Collection<Domain> affectedSites = new HashSet<Domain>(1);
        // Clearing is limited to the single site owning the promotion's domain.
        affectedSites.add(promotion.getDomain().getSite());

        return new PageCacheClearKey(keywords, affectedSites);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.beehive.core.capi.pagecache.PageCacheKeywordsProvider
     * #getKeywords(java.lang.Object)
     */
    /**
    * Provides keyword for instances of Promotion.class and ClassCacheClearKey.class.
    * 
    * @return collection of keywords.
     */
    public Collection<String> getKeywords(Object obj)
    {
        Set<String> keywords = new HashSet<String>();

        if (obj instanceof Promotion)
        {
            Promotion promotion = (Promotion)obj;

            // every promotion's uuid is a keyword
            keywords.add(promotion.getUUID());

            // Add Promotion class name as keyword
            keywords.add(Promotion.class.getName());
        }
        else if (obj instanceof ClassCacheClearKey)
        {
            Class<?> selectiveClass = ((ClassCacheClearKey)obj).getIdentifiedClass();

            // A key for Promotion or any subtype maps to the Promotion class-name keyword, which
            // every promotion page carries.
            if (Promotion.class.isAssignableFrom(selectiveClass))
            {
                keywords.add(Promotion.class.getName());
            }
        }

        // Empty for any other object, or for class keys unrelated to Promotion.
        return keywords;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.beehive.core.capi.pagecache.PageCacheKeywordsProvider
     * #canProvideKeywords(java.lang.Object)
     */
    /**
    * Checks if a promotion.class or ClassCacheClearKey.class instance was passed.
    * 
    * @return true if an instance of promotion.class or ClassCacheClearKey.class was passed, otherwise false.
     */
    public boolean canProvideKeywords(Object obj)
    {
        // Must match the two branches handled in getKeywords.
        return ((obj instanceof Promotion) || (obj instanceof ClassCacheClearKey));
    }
}
