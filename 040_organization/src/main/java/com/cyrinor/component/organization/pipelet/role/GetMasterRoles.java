package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;

/**
 * This class retrieves a list of Roles for displaying. Depending on configuration parameter 'Type', two different list will be returned:
 * <ul>
 * <li>Department Master Roles
 * <li>Cost Center Master Roles
 * </ul>
 * 
 * @input Organization The organization - must not be null
 * @output Roles The list of roles (as iterator)
 * 
 * @pipelet GetMasterRoles
 * 
 * @pipelet.comment This class retrieves a list of Roles for displaying. Depending on configuration parameter 'Type', two
 *                  different list will be returned:
 *                  <ul>
 *                  <li>Department Master Roles
 *                  <li>Cost Center Master Roles
 *                  </ul>
 * @pipelet.input Organization [com.cyrinor.component.organization.capi.Organization] The Organization - must not
 *                                                                                      be null
 * 
 * @pipelet.output Roles [java.util.Iterator] The list of roles (as iterator)
 * 
 * @pipelet.type ROLE
 * 
 */
public class GetMasterRoles extends Pipelet
{
    /** Pipeline key for input parameter 'Organization'. */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /** Pipeline key for output parameter 'Roles'. */
    public static final String IO_ROLES_NAME = "Roles";

    private String cfg_type;

    /**
     * Fixed once in init. Only the exact text "Department Master Roles" sets it to true; any other
     * non-blank value, including a misspelling, selects cost center master roles.
     */
    private boolean type; // department=true, cost center=false

    private OrganizationRoleMgr orgRoleMgr;

    /**
     * Reads the configuration and resolves the role manager once, so execute can run without doing
     * any lookups. A missing or blank 'Type' or a missing manager makes the pipelet fail at
     * initialization instead of on first use.
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // Holds the raw 'Type' value from the pipelet configuration, which init requires to be
        // present and not blank.
        cfg_type = null;
        cfg_type = (String) getConfiguration().get("Type");
        if ((cfg_type == null) || (cfg_type.trim().length() == 0))
        {
            throw new PipelineInitializationException("Mandatory attribute 'Type' was not found in pipelet configuration.");
        }

        NamingMgr namingMgr = NamingMgr.getInstance();
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found");
        }

        this.orgRoleMgr = ((OrganizationRoleMgr) namingMgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr"));
        if (this.orgRoleMgr == null)
        {
            throw new PipelineInitializationException("OrganizationRoleMgr not found");
        }

        // The match is exact and case-sensitive, and it tests the untrimmed value, so surrounding
        // whitespace makes the pipelet fall through to cost center roles.
        if (cfg_type.equals("Department Master Roles"))
        {
            this.type = true;
        }
        else
        {
            this.type = false;
        }
    }

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATION_NAME
                            + "' not available in pipeline dictionary.");
        }

        Iterator roles;

        // Both branches put their iterator under the same 'Roles' key, so the pipeline cannot tell
        // from the output which kind of master role list it received.
        if (this.type == true)
        {
            roles = orgRoleMgr.createDepartmentMasterRoleIterator(organization);
            dict.put(IO_ROLES_NAME, roles);
            Logger.log(LogScope.DEBUG, "organization", this, "Type: Department Master Roles");
        }
        else
        {
            roles = orgRoleMgr.createCostCenterMasterRoleIterator(organization);
            dict.put(IO_ROLES_NAME, roles);
            Logger.log(LogScope.DEBUG, "organization", this, "Type: CostCenter Master Roles");
        }

        return PIPELET_NEXT;
    }

}
