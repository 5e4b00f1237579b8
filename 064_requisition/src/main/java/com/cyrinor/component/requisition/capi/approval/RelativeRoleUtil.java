package com.cyrinor.component.requisition.capi.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

/**
 * Provides helper methods for relative roles
 */
public class RelativeRoleUtil
{
    /**
     * Relative path for the owner's own department.
     */
    public final static String RELATIVEPATH_THIS = "this";
    /**
     * Plain "parent" means one level up; any other path starting with "parent" carries an explicit
     * level.
     */
    public final static String RELATIVEPATH_PARENT = "parent";

    /**
     * Returns the concrete department role for a relative role and an originating department. Throws an
     * OrganizationException if the relative role can not be resolved under the given context.
     *
     * @throws OrganizationException
     * @throws SystemException
     */
    public static UserGroup resolveRelativeRole(Department department, UserGroup masterRole, String relativePath) throws OrganizationException, SystemException
    {
        // Any null argument is a caller error, so it is reported as an unchecked exception rather
        // than an OrganizationException.
        if (((department == null) || (masterRole == null)) || (relativePath == null))
        {
            throw new IllegalArgumentException("Null not allowed.");
        }

        /*
         * Decode relative path and get relative department
         */
        Department dep = null;

        if (relativePath.equals(RELATIVEPATH_THIS))
        {
            dep = department;
        }
        else if (relativePath.equals(RELATIVEPATH_PARENT))
        {
            // Same result as an explicit level of 1.
            dep = getParent(department, 1);
        }
        else if (relativePath.startsWith(RELATIVEPATH_PARENT))
        {
            int l = 0;

            try
            {
                // Skips the seven characters after "parent" and drops the last character. For
                // "parent(2)" the text "2" is parsed.
                String level = relativePath.substring(RELATIVEPATH_PARENT.length() + 1, relativePath.length() - 1);
                l = Integer.parseInt(level);
            }
            catch (RuntimeException ex)
            {
                // A path too short to cut or a level that is not a number surfaces as an
                // OrganizationException, not a runtime error.
                throw new OrganizationException("Nested exception: " + ex.getMessage());
            }

            // A level of 0 gives back the department itself. A negative level is rejected in
            // getParent.
            dep = getParent(department, l);
        }
        else
        {
            throw new OrganizationException("Unsupported relative path expression: '" + relativePath + "'.");
        }

        /*
         * Resolve the concrete role for the given department
         */
        OrganizationRoleMgr rolemgr = (OrganizationRoleMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");
        // Looks up the concrete role that the master role has in the resolved department.
        UserGroup role = rolemgr.getDepartmentRoleByDMR(dep, masterRole);

        if (role == null)
        {
            // A missing role is an error, never a null return.
            throw new OrganizationException("Department role could not be found for department '" + department.getID()
                                            + "' and master role '" + masterRole.getName()
                                            + "'.");
        }

        return role;
    }

    /**
     * Returns the parent department on level "levels".
     *
     * @return department on level hierarchy
     * @throws OrganizationException
     * @throws SystemException
     */
    protected static Department getParent(Department department, int levels) throws OrganizationException, SystemException
    {
        // Negative levels are rejected before the walk starts.
        if (levels < 0)
        {
            throw new OrganizationException("Negative levels not allowed");
        }

        Department r = department;

        // Walks one parent per level. For levels 2 the result is the grandparent.
        for (int t = levels; t > 0; --t)
        {
            r = r.getParent();

            // Reaching the top of the hierarchy before the count runs out is an error, never a
            // null result.
            if (r == null)
            {
                throw new OrganizationException("Department '" + department.getID() + "' is not at least " + levels
                                                + " levels deep in the hiearchy.");
            }
        }

        return r;
    }
}
