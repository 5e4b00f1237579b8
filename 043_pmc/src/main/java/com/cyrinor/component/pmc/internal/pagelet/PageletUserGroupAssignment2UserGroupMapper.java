package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.base.Function;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * The enumeration type {@code PageletUserGroupAssignment2UserGroupMapper} provides a reusable mapper
 * for mapping user group assignment to user groups for usage in transform methods of collection classes.
 * 
 */
public enum PageletUserGroupAssignment2UserGroupMapper implements Function<Assignment<Pagelet, UserGroup>, UserGroup>
{

    /**
     * A single enum constant gives a stateless, shareable mapper.
     */
    INSTANCE;

    @Override
    public UserGroup apply(Assignment<Pagelet, UserGroup> assignment)
    {
        // Returns the target user group of the assignment, which may be null if the group cannot
        // be resolved.
        return assignment.getTo();
    }

}
