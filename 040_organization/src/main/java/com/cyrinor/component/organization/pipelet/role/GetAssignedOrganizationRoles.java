package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Selects from a list of roles those that are assigned to a given user and
 * puts the filtered list in output parameters, both as Iterator and as
 * Hashtable.
 *
 * <p>
 *
 * Input parameters of GetAssignedOrganizationRoles:
 *
 * <em>Roles</em>: an Iterator over the role groups that should be checked for
 * the group membership of the user.
 *
 * <em>User</em>: the user to check for group membership.
 *
 * <p>
 *
 * Output parameters of GetAssignedOrganizationRoles:
 *
 * <em>UserRoles</em>: an Iterator over the UserGroups that are assigned to the
 * User and part of Roles.
 *
 * <em>UserRolesSize</em>: The number of entries in the iterator UserRoles.
 *
 * <em>UserRolesHash</em>: the same information over a Hashtable to get key and values pairs
 * which allow an easier access, if this is needed.
 *
 * <p>
 *
 * Configuration parameter of GetAssignedOrganizationRoles:
 *
 * <em>Membership</em>: The type of membership for the user search. Allowed
 * values are 'Direct', 'Indirect' and 'All'. This configuration parameter will
 * be mapped to the corresponding membership types of the UserGroupMgr.
 * The default value is 'All'.
 *
 */
public class GetAssignedOrganizationRoles extends Pipelet
{
    /**
     * The input parameter Roles contains the relevant roles
     */
    public static final String IO_ROLES_NAME = "Roles";

    /**
     * The input parameter User contains the user to check
     */
    public static final String IO_USER_NAME = "User";

    /**
     * The Output parameter UserRoles contains the users roles in an iterator
     */
    public static final String IO_USERROLES_NAME = "UserRoles";

    /**
     * The integer output parameter UserRolesSize contains the size of the Iterator
     */
    public static final String IO_USERROLESSIZE_NAME = "UserRolesSize";

    /**
     * The Output parameter UserRolesHash contains the users roles in an hashtable
     */
    public static final String IO_USERROLESHASH_NAME = "UserRolesHash";

    /**
     * The name of the configuration parameter that specifies the membership of
     * the role to the user.
     */
    public static final String CN_MEMBERSHIP = "Membership";

    /**
     * Holds the raw configuration value. Any value other than "Direct" or "Indirect", including
     * null, falls back to "All".
     */
    private String cfg_membership = "";
    private UserGroupMgr userGroupMgr;
    // membership type passed to the UserGroupMgr: 0 = direct, 1 = indirect, 2 = all
    int memberships;


    /**
     * Method called after the Pipelet is instantiated or reloaded.
     */
    public void init() throws PipelineInitializationException
    {
        // String comparison is exact and case-sensitive; for example "direct" maps to membership 2
        // (all).
        cfg_membership = (String) this.getConfiguration().get(CN_MEMBERSHIP);
        if ("Direct".equals(cfg_membership))
        {
            memberships = 0;
        }
        else
        {
            if ("Indirect".equals(cfg_membership))
            {
                memberships = 1;
            }
            else
            {
                memberships = 2;
            }
        }
        NamingMgr naming = NamingMgr.getInstance();
        userGroupMgr = (UserGroupMgr) naming.lookupManager("UserGroupMgr");
        if (userGroupMgr == null)
        {
            throw new PipelineInitializationException("UserGroupMgr not found.");
        }
    }

    /**
     * Executes the Pipelet GetAssignedOrganizationRoles.
     *
     * @param dict
     *            the PipelineDictionary that is passed to this Pipelet by the
     *            pipeline that references it
     * @return the return code that indicates what should happen next
     * @exception PipeletExecutionException
     *                is thrown if a runtime exception occurred during pipelet
     *                execution. For example,
     *            <ul>
     *            <li>a mandatory parameter is not present or has an invalid
     *            value.</li>
     *
     *            </ul>
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Iterator roles = (Iterator) dict.get(IO_ROLES_NAME);
        if (roles == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Roles' not available in pipeline dictionary.");
        }
        User user = (User) dict.get(IO_USER_NAME);
        if (user == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'User' not available in pipeline dictionary.");
        }
        Vector assignedRolesVector = new Vector();
        Hashtable assignedRolesHash = new Hashtable();
        // For "All", each role is tested directly without first loading the user's groups.
        if (memberships == 2)
        {
            while (roles.hasNext())
            {
                UserGroup ug = (UserGroup) roles.next();
                if (userGroupMgr.isUserInUserGroup(user, ug))
                {
                    assignedRolesVector.add(ug);
                    assignedRolesHash.put(ug.getID(), ug);
                }
            }
        }
        else
        {
            // Holds the UUIDs of the user's groups for the chosen membership type, so each role
            // can be pre-filtered with a set lookup.
            HashSet groups = new HashSet();
            Iterator userGroups = userGroupMgr.createUserGroupsIterator(user, memberships);
            while (userGroups.hasNext())
            {
                UserGroup ug = (UserGroup) userGroups.next();
                groups.add(ug.getUserGroupInformation().getUUID());
            }
            while (roles.hasNext())
            {
                UserGroup ug = (UserGroup) roles.next();
                if (groups.contains(ug.getUserGroupInformation().getUUID()))
                {
                    // A role must pass both the UUID pre-filter and the membership check before it
                    // is accepted.
                    if (userGroupMgr.isUserInUserGroup(user, ug))
                    {
                        assignedRolesVector.add(ug);
                        // Keyed by role ID, so two roles with the same ID leave only the later one
                        // in the Hashtable, while the Vector keeps both. UserRolesSize can then
                        // exceed the Hashtable's size.
                        assignedRolesHash.put(ug.getID(), ug);
                    }
                }
            }
        }
        dict.put(IO_USERROLES_NAME, assignedRolesVector.iterator());
        // The count is taken from the Vector, because the returned iterator cannot report its own
        // size.
        dict.put(IO_USERROLESSIZE_NAME, new Integer(assignedRolesVector.size()));
        dict.put(IO_USERROLESHASH_NAME, assignedRolesHash);
        return PIPELET_NEXT;
    }


}
