package com.cyrinor.component.mvc.internal.filter;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

/**
 * The primary key of the assignment of a user group to a catalog filter: the filter's UUID and the group's ID and
 * domain.
 */
public class FilterGroupAssignmentPOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    /**
     * A group ID counts only within its domain, so the key holds the group's domain as well.
     */
    private final String catalogFilterID;
    private final String userGroupID;
    private final String userGroupDomainID;

    public FilterGroupAssignmentPOKey(String catalogFilterID, String userGroupID, String userGroupDomainID)
    {
        this.catalogFilterID = catalogFilterID;
        this.userGroupID = userGroupID;
        this.userGroupDomainID = userGroupDomainID;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof FilterGroupAssignmentPOKey && keyAttributes().equals(((FilterGroupAssignmentPOKey)o).keyAttributes());
    }

    @Override
    public int hashCode()
    {
        // Hashes the three fields in order. Objects.hash accepts nulls among them.
        return Objects.hash(catalogFilterID, userGroupID, userGroupDomainID);
    }
}
