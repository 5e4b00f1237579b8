/* Stand-in of the host server's page cache search words provider of persistent objects: the UUID of a
   persistent object is the search word of the pages of the site of its domain. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.pagecache.PageCacheSearchWordsProvider;

import java.util.Arrays;
import java.util.Map;

public class PersistentObjectSWProviderImpl implements PageCacheSearchWordsProvider
{
    @Override
    public void addSearchWordsFor(Map<String, String[]> words, Object object)
    {
        if (!(object instanceof PersistentObject) || ((PersistentObject)object).getDomain() == null)
        {
            return;
        }
        PersistentObject po = (PersistentObject)object;
        Domain site = po.getDomain().isSite() ? po.getDomain() : po.getDomain().getSite();
        String[] existing = words.getOrDefault(site.getDomainName(), new String[0]);
        String[] all = Arrays.copyOf(existing, existing.length + 1);
        all[existing.length] = po.getUUID();
        words.put(site.getDomainName(), all);
    }
}
