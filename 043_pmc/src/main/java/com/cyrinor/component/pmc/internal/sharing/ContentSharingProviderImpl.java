/*
 * Finds the content repository domain of an application, and follows the sharing-parent preference
 * from one domain to the next to build the chain of domains whose content a domain shares.
 * getSharingPath builds that chain, starting with the domain itself. getSharingTargetDomainsSorted
 * checks the chain of every known domain and keeps each domain whose chain reaches the given one,
 * ordered by chain length. Both injected managers are used on every walk, so a preference change
 * shows up in the next call.
 */
package com.cyrinor.component.pmc.internal.sharing;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * The content sharing of the content repository domains: the content repository of an application is
 * its site; a domain shares the content of the domain that its preference ContentSharingParent names
 * (and so of that domain's sharing parents).
 */
public class ContentSharingProviderImpl implements ContentSharingProvider
{
    /** The domain preference that names the domain whose content a domain shares. */
    public static final String SHARING_PARENT = "ContentSharingParent";

    @Inject
    private DomainMgr domainMgr;

    @Inject
    private DomainPreferenceMgr preferenceMgr;

    @Override
    public Domain getContentRepositoryDomainByApplication(Application application)
    {
        return application.getSite();
    }

    @Override
    public Domain getContentRepositoryDomainByCurrentApplication()
    {
        return getContentRepositoryDomainByApplication(AppContextUtil.getCurrentAppContext().getApplication());
    }

    private Domain sharingParent(Domain domain)
    {
        // A preference value of any type is turned into a domain name by toString. A missing
        // preference returns null, which ends the walk in getSharingPath.
        Object parent = preferenceMgr.getPreference(SHARING_PARENT, domain);
        return parent == null ? null : domainMgr.getDomainByName(parent.toString());
    }

    @Override
    public Path getSharingPath(Domain domain)
    {
        LinkedList<Domain> domains = new LinkedList<>();
        // The contains check stops the walk at the first domain already on the path, so a
        // preference cycle such as A naming B and B naming A gives the path [A, B] instead of
        // looping. A null start domain gives an empty path.
        for (Domain d = domain; d != null && !domains.contains(d); d = sharingParent(d))
        {
            domains.addLast(d);
        }
        return new Path(domains);
    }

    @Override
    public Collection<Domain> getSharingTargetDomains(Domain domain)
    {
        return getSharingTargetDomainsSorted(domain);
    }

    @Override
    public List<Domain> getSharingTargetDomainsSorted(Domain domain)
    {
        List<Domain> result = new ArrayList<>();
        for (Iterator<Domain> it = domainMgr.createDomainsIterator(); it.hasNext();)
        {
            Domain d = it.next();
            if (getSharingPath(d).contains(domain))
            {
                result.add(d);
            }
        }
        // Each sort key rebuilds the domain's path. With linear chains, nearer sharers come first:
        // if C names D as parent and D names none, D's path [D] has size 1 and sorts before C's
        // path [C, D] of size 2. List.sort is stable, so equal sizes keep the iterator's order.
        result.sort(Comparator.comparingInt(d -> getSharingPath(d).size()));
        return result;
    }
}
