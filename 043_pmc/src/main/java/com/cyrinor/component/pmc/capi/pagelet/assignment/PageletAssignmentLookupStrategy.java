package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.foundation.capi.assignment.AssignmentByUUIDLookupStrategy;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Collection;
import java.util.Date;

/**
 * A PageletAssignmentLookupStrategy is used to look up assignments of Pagelets. The search stores parameters with which a lookup is
 * performed.
 */
public interface PageletAssignmentLookupStrategy<T> extends AssignmentByUUIDLookupStrategy<Pagelet, T>
{
    /**
     * Sets the date for which the assignments should be looked up
     * @param date
     */
    public void setSearchParameterDate(Date date);

    /**
     * Sets whether invalid assignments should be part of the search or not
     * @param active
     */
    public void setSearchParameterActive(boolean active);

    /**
     * Sets the position of the pagelet(s) to search for
     * @param position
     */
    public void setSearchParameterPosition(double position);

    /**
     * Sets user groups to restrict the search to assignments whose pagelets can be accessed by users of these groups.
     * @param userGroups
     */
    public void setSearchParameterUserGroups(Collection<UserGroup> userGroups);

    /**
     * Sets the model to search in
     * @param pageletModel
     *            the model to search in
     */
    public void setSearchParameterPageletModel(PageletModelRepository pageletModel);

    /**
     * Returns the assignment according to the current context and search parameters
     */
    @Override
    public PageletAssignment<T> getAssignment();
}
