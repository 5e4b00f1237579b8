package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;

/**
 * Gets all department master roles that are defined by the organizational unit
 * <em>Organization</em> and returns them in the output parameter <em>Roles</em>.
 *
 * <p>
 *
 * Input parameters of GetDepartmentMasterRoles:
 *
 * <em>Organization</em>: the relevant organization for which the roles are searched.
 *
 * <p>
 *
 * Output parameters of GetDepartmentMasterRoles:
 *
 * <em>Roles</em>: an Iterator with all organizational department master roles.
 *
 */
public class GetDepartmentMasterRoles extends Pipelet
{

    /**
     * Static reference to the input parameter.
     */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /**
     * Static reference to the output parameter.
     */
    public static final String IO_ROLES_NAME = "Roles";

    private OrganizationRoleMgr orgRoleMgr;

    /**
     * Method called after the Pipelet is instantiated or reloaded.
     *
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // NamingMgr is checked here so that a missing naming service shows up as an initialization
        // error rather than a NullPointerException.
        NamingMgr naming = NamingMgr.getInstance();
        if (naming == null)
        {
            throw new PipelineInitializationException("NamingMgr not found");
        }

        orgRoleMgr = (OrganizationRoleMgr) naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");

        if (orgRoleMgr == null)
        {
            throw new PipelineInitializationException("OrganizationRoleMgr not found");
        }
    }

    /**
     * Execution method of this pipelet.
     *
     * @param dict the pipeline dictionary
     * @return PIPELET_NEXT
     * @exception PipeletExecutionException if a mandatory input parameter is missing
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Organization' not available in pipeline dictionary.");
        }
        // The result iterator is single-pass. Walking it once leaves nothing for a later step.
        Iterator deptMasterRoles = orgRoleMgr.createDepartmentMasterRoleIterator(organization);
        dict.put(IO_ROLES_NAME, deptMasterRoles);
        return PIPELET_NEXT;
    }


}
