package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Tells how content is shared between the content repository domains: the sharing path of a domain
 * runs from the domain itself up to the topmost domain that shares its content, and the content of a
 * domain is shared into the domains below it (its sharing targets).
 */
public interface ContentSharingProvider extends Provider
{
    /** The content repository domain of the application. */
    Domain getContentRepositoryDomainByApplication(Application application);

    /** The content repository domain of the current application. */
    Domain getContentRepositoryDomainByCurrentApplication();

    /** The sharing path of the domain. */
    Path getSharingPath(Domain domain);

    /** The domain and the domains that its content is shared into. */
    Collection<Domain> getSharingTargetDomains(Domain domain);

    /** The sharing targets, each after the domains above it. */
    List<Domain> getSharingTargetDomainsSorted(Domain domain);

    /**
     * The domains of a sharing path, ordered from the leaf, the domain that the path was found for, up
     * to the topmost one.
     */
    class Path extends TreeSet<Domain>
    {
        private static final long serialVersionUID = 1L;

        private final List<Domain> domains;

        /** @param domains the domains from the leaf up to the topmost one */
        public Path(List<Domain> domains)
        {
            // Orders the set by position in the list, so iteration runs from the leaf to the top.
            // indexOf scans the list, so each comparison is linear in its length.
            super(Comparator.comparingInt(domains::indexOf));
            // The list is kept as given; changing it later changes both the ordering and getLeaf.
            this.domains = domains;
            // A domain listed twice is kept once, at its first position.
            addAll(domains);
        }

        public Domain getLeaf()
        {
            // An empty list makes this throw an IndexOutOfBoundsException.
            return domains.get(0);
        }

        /** The domain above the domain on the path, or null. */
        public Domain getParent(Domain domain)
        {
            int i = domains.indexOf(domain);
            // Null both for the topmost domain and for a domain not on the path. Example: for [a,
            // b, c], getParent(b) is c and getParent(c) is null.
            return i >= 0 && i + 1 < domains.size() ? domains.get(i + 1) : null;
        }
    }
}
