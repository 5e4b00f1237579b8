/*
 * Answers content sharing questions for one domain from the sharing path and target domains that
 * the provider resolves once in the constructor. The path is a sorted set of domains with a leaf;
 * assignments whose domain equals the leaf count as local and all others as shared. A null path
 * means sharing is off and the set-style methods return empty results.
 */
package com.cyrinor.component.pmc.internal.sharing;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ContentSharingHelperImpl implements ContentSharingHelper
{
    private ContentSharingProvider.Path resolvedPathToRoot;

    private Collection<Domain> sharingTargetDomains;

    public ContentSharingHelperImpl(final Domain domain, final ContentSharingProvider provider)
    {
        // Resolved once; later changes to the provider's sharing setup are not seen by this
        // helper.
        resolvedPathToRoot = provider.getSharingPath(domain);
        sharingTargetDomains = provider.getSharingTargetDomains(domain);
    }

    @Override
    public SortedSet<Domain> getDomainsAsSet()
    {
        if (resolvedPathToRoot == null)
        {
            return new TreeSet<>();
        }
        return resolvedPathToRoot;
    }

    @Override
    public Collection<String> getDomainUUIDsAsSet()
    {
        if (resolvedPathToRoot == null)
        {
            return Collections.emptySet();
        }
        // Collections2.transform returns a live view, so UUIDs are read from the path each time
        // the collection is iterated.
        return Collections2.transform(resolvedPathToRoot, new Function<Domain, String>()
        {

            @Override
            public String apply(final Domain domain)
            {
                return domain.getUUID();
            }
        });
    }

    @Override
    public Map<Domain, Integer> getDomainsAsMap()
    {
        final Map<Domain, Integer> ret = new HashMap<>();
        // Numbers the domains from 1 in the set's sort order: a path of three domains maps them to
        // 1, 2 and 3; a null or empty path gives an empty map.
        int value = 1;
        for (final Domain d : getDomainsAsSet())
        {
            ret.put(d, value++); // NOSONAR
        }
        return ret;
    }

    @Override
    public Collection<Domain> getSharingTargetDomains()
    {
        return sharingTargetDomains;
    }

    @Override
    public boolean isSharingEnabled()
    {
        // Needs at least two domains on the path; a path holding only one domain reports sharing
        // as off.
        return (resolvedPathToRoot != null) && (resolvedPathToRoot.size() > 1);
    }

    @Override
    public <E extends PersistentObject & Assignment<?, ?>> Collection<E> getSharedAssignments(final Collection<E> assignments)
    {
        return Collections2.filter(assignments, new Predicate<PersistentObject>()
        {
            @Override
            public boolean apply(final PersistentObject persistentObject)
            {
                // Filtered live view evaluated on iteration; null elements are left out, and
                // iterating it needs a non-null path.
                return persistentObject != null ? !resolvedPathToRoot.getLeaf().equals(persistentObject.getDomain()) : false;
            }
        });
    }

    @Override
    public <E extends PersistentObject & Assignment<?, ?>> Collection<E> getLocalAssignments(final Collection<E> assignments)
    {
        return Collections2.filter(assignments, new Predicate<PersistentObject>()
        {
            @Override
            public boolean apply(final PersistentObject persistentObject)
            {
                // Same test as the shared filter but not negated; null elements appear in neither
                // result.
                return persistentObject != null ? resolvedPathToRoot.getLeaf().equals(persistentObject.getDomain()) : false;
            }
        });
    }

    @Override
    public boolean isLeafDomain(final Domain domain)
    {
        // Returns false whenever sharing is off, even when the domain is the path's only member.
        return isSharingEnabled() ? resolvedPathToRoot.getLeaf().equals(domain) : false;
    }

    @Override
    public Domain getParent(final Domain d)
    {
        return resolvedPathToRoot.getParent(d);
    }

    @Override
    public Domain getParent()
    {
        return getParent(resolvedPathToRoot.getLeaf());
    }
}
