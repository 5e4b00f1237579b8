package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator that serves {@link UserGroup} assignments to an organization.
 * Uses <code>OrganizationUserGroupAssignmentPO</code> Persistent Object instances behind.
 */
public class UserGroupsAssignmentIterator implements Iterator
{
    private Iterator delegate = null;

    /**
     * Constructor
     * @param iterator the delegate iterator that serves <code>OrganizationUserGroupAssignmentPO</code> instances.
     */
    public UserGroupsAssignmentIterator(Iterator iterator)
    {
        delegate = iterator;
    }

    /**
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext()
    {
        return delegate.hasNext();
    }

    /**
     * @return UserGroup
     * @see java.util.Iterator#next()
     */
    public Object next()
    {
        try
        {
            // The delegate must serve OrganizationUserGroupAssignmentPO instances only; any other
            // element type fails here with a ClassCastException.
            OrganizationUserGroupAssignmentPO assignment = (OrganizationUserGroupAssignmentPO)delegate.next();
            // The manager is looked up again on every call, so each element costs one naming
            // lookup plus one user group fetch.
            UserGroupMgr userGroupMgr = (UserGroupMgr)NamingMgr.getInstance().lookupManager("UserGroupMgr");
            UserGroup userGroup = userGroupMgr.getUserGroup(assignment.getUserGroupID(), assignment.getUserGroupDomainID());
            return userGroup;
        }
        catch (SystemException e)
        {
            // A SystemException is rethrown as the unchecked exception that Iterator.next() may
            // declare, and the original cause is not attached.
            throw new NoSuchElementException("Error accessing PO bean instances.");
        }
    }

    /**
     * @see java.util.Iterator#remove()
     */
    public void remove()
    {
        // Removal goes to the underlying assignment iterator, not to the returned user group.
        delegate.remove();
    }
}
