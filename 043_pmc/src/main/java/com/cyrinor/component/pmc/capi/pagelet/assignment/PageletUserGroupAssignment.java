package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

/**
 * A Pagelet UserGroup Assignment assigns to a Pagelet (or another object which may have pagelets) a user group
 *
 */
public interface PageletUserGroupAssignment extends PersistentObject, Assignment<Pagelet, UserGroup>
{

    /**
     * Pagelet side of the assignment; the user group returned by getUserGroup is the target side
     * of Assignment<Pagelet, UserGroup>.
     */
    Pagelet getPagelet();

    UserGroup getUserGroup();

}
