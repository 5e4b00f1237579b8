package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.FilterCondition;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class creates departments master roles for the organization from
 * all permission groups whose ID starts with the department master role
 * prefix <code>DMR_</code>.
 *
 */
public class CreateDepartmentMasterRoles extends Pipelet
{
    public static final String IO_ORGANIZATION_NAME    = "Organization"; // STRING_LITERAL
    public static final String IO_ROLES_NAME    = "Roles"; // STRING_LITERAL

    /**
     * Both managers are looked up once in init and reused by every execute call.
     */
    private RoleMgr roleMgr         = null;
    private OrganizationRoleMgr orgRoleMgr = null;

    /**
     * @pipeline.method-fc PIPDOC:METH_INITIALIZE
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // Retrieving RoleMgr
        roleMgr =
            (RoleMgr) NamingMgr.getInstance().lookupManager("RoleMgr"); // STRING_LITERAL

        // Checked only after the RoleMgr lookup above, which calls getInstance without a null
        // check.
        NamingMgr namingMgr = NamingMgr.getInstance();
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found"); // STRING_LITERAL
        }

        // Retrieving OrganizationRoleMgr
        orgRoleMgr = (OrganizationRoleMgr)
            namingMgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr"); // STRING_LITERAL
        if (orgRoleMgr == null)
        {
             throw new PipelineInitializationException("OrganizationRoleMgr not found"); // STRING_LITERAL
        }
    }

    /**
     * @pipeline.method-fc PIPDOC:METH_EXECUTE
     *
     * This method retrieves the permission groups from the RoleMgr and keeps
     * only those whose ID starts with the department master role prefix.
     * For each of them a department master role is created in the organization
     * and added to a vector.
     *
     * @param    dict    the input dictionary from the pipeline
     * @return   the pipelet routing value
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Get Organization
        Organization organization  = (Organization)dict.get(IO_ORGANIZATION_NAME);
        // Organization is the only mandatory input; the roles to copy come from RoleMgr, not from
        // the dictionary.
        if(organization == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'Organization' not available in pipeline dictionary."); // STRING_LITERAL
        }

        //Roles
        Vector userGroups = new Vector();

        // Get iterator from createDepartmentPermissionGroupIterator
        Iterator deptPermissionGroups = createDepartmentPermissionGroupIterator();

        // creates a department master role for each matching permission group
        while(deptPermissionGroups.hasNext())
        {
            // Only roles passing the prefix filter arrive here, so the cast matches what RoleMgr
            // returns.
            Role deptPermissionGroup = (Role)deptPermissionGroups.next();
            try
            {
                // A failure for one permission group is logged and skipped, so Roles may be
                // shorter than the filtered list, and the pipelet still ends on PIPELET_NEXT.
                UserGroup ug = orgRoleMgr.createDepartmentMasterRole(organization,deptPermissionGroup);
                userGroups.addElement(ug);
            }
            catch(OrganizationException oe)
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Exception", oe); // STRING_LITERAL
            }
        }
        // An organization with no matching permission groups still yields an empty iterator, not
        // null.
        dict.put(IO_ROLES_NAME, userGroups.iterator());
        return(PIPELET_NEXT);
    }

    /**
     * Returns an iterator over the permission groups whose ID starts with
     * the department master role prefix.
     *
     * @return java.util.Iterator
     * @exception SystemException
     */
    private Iterator createDepartmentPermissionGroupIterator() throws SystemException
    {
        // Retrieving permission groups from RoleMgr
        Iterator permissionGroups = null;

        // The filter below is applied lazily while the caller iterates, not while building this
        // iterator.
        permissionGroups = roleMgr.createRolesIterator();

        //filter permission groups
        FilterIterator deptPermissionGroups = new FilterIterator(permissionGroups, new FilterCondition()
        {
            public boolean isValid(Object anObject)
            {
                try
                {
                    // Case sensitive: "DMR_Buyer" matches, "dmr_Buyer" does not.
                    return ((Role)anObject).getID().startsWith("DMR_"); // STRING_LITERAL
                }
                catch (SystemException re)
                {
                    // A role whose ID cannot be read is logged and excluded instead of aborting
                    // the whole iteration.
                    Logger.log(LogScope.ERROR, "organization", this, "organization.Exception", re); // STRING_LITERAL
                }
                return false;
            }
        });

        return deptPermissionGroups;
    }


}
