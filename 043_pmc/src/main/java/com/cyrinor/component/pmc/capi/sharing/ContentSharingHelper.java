package com.cyrinor.component.pmc.capi.sharing;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.component.foundation.capi.assignment.Assignment;

import java.util.Collection;
import java.util.Map;
import java.util.SortedSet;

/**
 * Helper used to decide where a business object is shared or local to the current domain only This is based on the
 * FXLO settings.
 */
public interface ContentSharingHelper
{
    /**
     * @return the set of domains containing the current domain and all its parents
     */
    public SortedSet<Domain> getDomainsAsSet();

    /**
     * @return the Collection of domainUUIDs containing the current domain and all its parents
     */
    public Collection<String> getDomainUUIDsAsSet();

    /**
     * @return the map containing the current domain and all its parents. Each domain is accompanied by a priority (level
     *         in the domain tree).
     */
    public Map<Domain, Integer> getDomainsAsMap();

    /**
     * @return the collection of domains, to which an object should be replicated when this object is supposed to be
     *         shared
     */
    public Collection<Domain> getSharingTargetDomains();

    /**
     * @return if sharing is enabled
     */
    public boolean isSharingEnabled();

    /**
     * Returns all shared Assignment business objects for a given Assignment business objects, e.g. all shared attribute
     * value assignments for a given collection of shared attribute value assignments
     * 
     * @param fullAssignments
     * @return the collection of shared values
     */
    public <E extends PersistentObject & Assignment<?, ?>> Collection<E> getSharedAssignments(
                    Collection<E> fullAssignments);

    /**
     * Returns all non-shared Assignment business objects for a given Assignment business objects, e.g. all local
     * attribute value assignments for a given collection of shared attribute value assignments
     * 
     * @param fullAssignments
     * @return the collection of local values
     */
    public <E extends PersistentObject & Assignment<?, ?>> Collection<E> getLocalAssignments(
                    Collection<E> fullAssignments);

    /**
     * @return if given domain is leaf, i.e. has no children
     */
    public boolean isLeafDomain(Domain domain);

    /**
     * @return the (direct) parent domain of the given domain
     */
    public Domain getParent(Domain domain);

    /**
     * @return the (direct) parent domain of the domain this helper has been retrieved for
     */
    public Domain getParent();

}
