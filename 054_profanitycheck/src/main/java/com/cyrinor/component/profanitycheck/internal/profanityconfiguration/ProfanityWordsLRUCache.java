package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.rapi.util.LRUHashtable;
import com.cyrinor.beehive.core.rapi.util.TransactionalLRUHashtable;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * Caching the compiled Pattern of the actual ProfanityCheckConfiguration
 *
 */
public class ProfanityWordsLRUCache
{
    /**
     * Both tables are keyed by configuration UUID and must change together: a pattern is only
     * valid alongside the lastModified value stored with it.
     */
    private LRUHashtable patternCache;
    private LRUHashtable configLastModifiedCache;

    /**
     * Holder idiom: the singleton is created on first getInstance call, and class initialization
     * makes that thread safe.
     */
    private static class InstanceHolder
    {
        static final ProfanityWordsLRUCache instance = new ProfanityWordsLRUCache();
    }

    private ProfanityWordsLRUCache()
    {
        patternCache = new TransactionalLRUHashtable();
        configLastModifiedCache = new TransactionalLRUHashtable();
    }

    public static ProfanityWordsLRUCache getInstance()
    {
        return InstanceHolder.instance;
    }

    /**
     * Method puts compiled pattern object into LRUCache. ProfanityCheckConfiguration data is used
     * to store its lastModified date with the given pattern.
     * 
     * @param profanityCheckConfiguration
     *            - ProfanityCheckConfiguration whose UUID will be used as LRUCache key
     * @param regexPattern
     *            - Pattern object of compiled regex which will be stored in LRUCache
     */
    synchronized public void putRegexPattern(ProfanityCheckConfiguration profanityCheckConfiguration, Pattern regexPattern)
    {
        // Null arguments are ignored, so a null pattern is never stored.
        if (regexPattern != null && profanityCheckConfiguration != null)
        {
            patternCache.put(profanityCheckConfiguration.getUUID(), regexPattern);
            configLastModifiedCache.put(profanityCheckConfiguration.getUUID(), profanityCheckConfiguration.getLastModified());
        }
    }

    /**
     * Method returns compiled pattern from LRUCache data for ProfanityCheckConfiguration UUID. If
     * lastModified date is different then we need to remove it from LRUCache since it is not used
     * anymore.
     * 
     * @param profanityCheckConfiguration
     *            - ProfanityCheckConfiguration whose UUID will be used as LRUCache key
     * @return Pattern object of compiled regex from LRUCache associated with provided
     *         ProfanityCheckConfiguration or null if there is no Pattern associated with this
     *         ProfanityCheckConfiguration in LRUCache.
     */
    synchronized public Pattern getRegexPattern(ProfanityCheckConfiguration profanityCheckConfiguration)
    {
        Pattern regexPattern = null;
        if (profanityCheckConfiguration != null)
        {
            Date lastModifiedDateFromCache = (Date) configLastModifiedCache.get(profanityCheckConfiguration.getUUID());
            // Uses getLastModified() as the receiver, so a cache miss (null from the cache)
            // compares as unequal rather than throwing. A configuration with null lastModified
            // would throw here.
            if (profanityCheckConfiguration.getLastModified().equals(lastModifiedDateFromCache))
            {
                regexPattern = (Pattern) patternCache.get(profanityCheckConfiguration.getUUID());
            }
            else
            {
                // remove pattern and date from caches.
                configLastModifiedCache.remove(profanityCheckConfiguration.getUUID());
                // Stale entries are dropped on read, so outdated patterns do not stay in the
                // cache.
                patternCache.remove(profanityCheckConfiguration.getUUID());
            }
        }
        return regexPattern;
    }

    /**
     * Removes Pattern objects from LRUCache associated to the given ProfanityCheckConfiguration UUID
     * 
     * @param profanityCheckConfiguration
     *            for which Pattern objects must be removed from LRUCache.
     */
    synchronized public void removeRegexPattern(ProfanityCheckConfiguration profanityCheckConfiguration)
    {
        // Unlike the other methods, there is no null check; a null configuration throws here.
        configLastModifiedCache.remove(profanityCheckConfiguration.getUUID());
        patternCache.remove(profanityCheckConfiguration.getUUID());
    }

    /**
     * Removes all entries from LRUCache 
     */
    synchronized public void clear()
    {
        configLastModifiedCache.clear();
        patternCache.clear();
    }
}
