package com.cyrinor.component.mvc.capi.filter;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Collection;

/**
 * A catalog filter of a domain: the users of its filter group see the categories that it shows, and their
 * sub-categories. The filter is assigned to the users of its target group and to the user groups bound to it
 * (FilterGroupAssignmentPO).
 */
public interface CatalogFilter extends PersistentObject
{
    /** The filter's ID in its domain (null for a filter made without one). */
    String getID();

    /**
     * The user group whose users see what the filter shows. getCatalogFilters passes over a filter
     * whose group is null, so such a filter reaches no user there.
     */
    UserGroup getFilterGroup();

    /** The user group of the filter's domain whose users (e.g. those of customers) the filter is assigned to. */
    UserGroup getTargetGroup();

    /** The UUIDs of the categories that the filter shows. */
    Collection<String> getCategoryIDs();
}
