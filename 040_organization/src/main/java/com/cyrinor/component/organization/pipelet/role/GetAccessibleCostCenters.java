package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 *
 * Gets all cost centers that the user can access through his/her roles. The
 * accessible cost centers are made available as Iterator in the output
 * parameter CostCenters.
 *
 * <P>
 *
 * Input parameters of pipelet <CODE>GetAccessibleCostCenters.</CODE>
 *
 * <EM>User</EM> contains the user instance.
 *
 * <EM>Organization</EM> contains an instance of the organization that the user
 *    should have access to cost centers for. This parameter is mandatory.
 *
 * Output parameters of pipelet <CODE>GetAccessibleCostCenters.</CODE>
 * <EM>CostCenters</EM> an Iterator with the cost centers to which the user has
 *    access.
 * <EM>CostCenterMap</EM> a java.util.Map with the cost centers. The Map will contain the
 *    complete set of cost centers the user has access to. Access rights are not considered,
 *     parameter is used to enhance performance.
 *
 * <P>
 *
 * Available configuration parameters for pipelet
 * <CODE>GetAccessibleCostCenters</CODE>.
 *
 * <EM>MasterRoleID</EM>: the name of the master role that serves as the
 * criterion for selecting roles.
 *
 * <EM>ChildRoleID</EM>: the ID of the role that serves as the criterion for
 * selecting cost centers if no master role is specified.
 *
 * If neither is specified, all roles of the user that are organization roles
 * will be selected implicitly.
 *
 */
public class GetAccessibleCostCenters extends Pipelet
{
    /**
     * Input parameter user instance.
     */
    public static final String IO_USER_NAME = "User";

    /**
     * Input parameter organization instance.
     */
    public static final String IO_ORGANIZATION_NAME = "Organization";

    /**
     * Output parameter iterator with cost centers to which the user has access.
     */
    public static final String IO_COSTCENTERS_NAME = "CostCenters";

    /**
     * Output parameter java.util.Map with cost centers to which the user has access.
     *  The idea for this Map is to minimize the selection of values out of the cost centers
     *  Iterator (IO_COSTCENTERS_NAME) e.g. by Controller classes, wherever an easy way to
     *  access can be used.
     */
    public static final String IO_COSTCENTERMAP_NAME = "CostCenterMap";

    /**
     * Name of the configuration parameter that specifies the child role ID.
     */
    public static final String CN_CHILD_ROLE_ID = "ChildRoleID";

    /**
     * Read once in init(); a null or blank value makes execute() fall through to the child role or
     * all-roles branch.
     */
    private String cfg_masterRoleID;
    private OrganizationRoleMgr orgRoleMgr;
    /**
     * The empty default is overwritten in init() by the configuration value, which may be null, so
     * execute() checks for both null and empty.
     */
    private String cfg_childRoleID = "";

    /**
     * Method called after the Pipelet is instantiated or reloaded.
     *
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        cfg_childRoleID = (String) this.getConfiguration().get(CN_CHILD_ROLE_ID);
        cfg_masterRoleID = (String) this.getConfiguration().get("MasterRoleID");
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
        User user = (User) dict.get(IO_USER_NAME);
        if (user == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'User' not available in pipeline dictionary.");
        }
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter 'Organization' not available in pipeline dictionary.");
        }
        // A master role ID that is only whitespace counts as absent. The master role takes
        // precedence, so a configured ChildRoleID is ignored whenever MasterRoleID is set.
        if (cfg_masterRoleID != null && cfg_masterRoleID.trim().length() > 0)
        {
            UserGroup role = orgRoleMgr.getRoleByID(organization, cfg_masterRoleID);
            if (role != null)
            {
                Iterator cci = orgRoleMgr.createCostCenterIterator(user, role);
                dict.put(IO_COSTCENTERS_NAME, cci);
            }
            else
            {
                // On an unresolved master role, nothing is put under CostCenters, so the map built
                // below stays empty. The pipelet still returns PIPELET_NEXT rather than failing.
                Logger.log(
                    LogScope.ERROR,
                    "organization",
                    this,
                    "organization.Error",
                    "Could not resolve master role by ID: " + cfg_masterRoleID);
            }
        }
        else
        {
            // Unlike the master role check, this one does not trim, so a whitespace-only
            // ChildRoleID is looked up as a role ID.
            if (cfg_childRoleID != null && !cfg_childRoleID.isEmpty())
            {
                final UserGroup role = orgRoleMgr.getRoleByID(organization, cfg_childRoleID);

                if (role != null)
                {
                    final Iterator cci = orgRoleMgr.createCostCenterIteratorForChildRole(user, role);
                    dict.put(IO_COSTCENTERS_NAME, cci);
                }
                else
                {
                    Logger.error(this, "Could not resolve role by ID: {}", cfg_childRoleID);
                }
            }
            else
            {
                Iterator roles = orgRoleMgr.createRoleIterator(user);
                // Collects cost centers across all of the user's roles, so a cost center reached
                // through several roles appears once. Roles without a cost center are skipped.
                HashSet cch = new HashSet();
                while (roles.hasNext())
                {
                    UserGroup role = (UserGroup) roles.next();
                    CostCenter cc = orgRoleMgr.getCostCenterByRole(role);
                    if (cc != null)
                    {
                        if (!cch.contains(cc))
                        {
                            cch.add(cc);
                        }
                    }
                }
                // Iteration order of a HashSet is unspecified, so callers must not rely on any
                // ordering of CostCenters.
                dict.put(IO_COSTCENTERS_NAME, cch.iterator());
            }
        }

        HashMap map = new HashMap();
        // Reading the iterator back from the dictionary and walking it here exhausts it, so the
        // visited cost centers are put back under CostCenters as a fresh iterator in the same
        // order.
        Iterator ccs = (Iterator) dict.get(IO_COSTCENTERS_NAME);
        if (ccs != null)
        {
            ArrayList list = new ArrayList();
            while (ccs.hasNext())
            {
                CostCenter c = (CostCenter) ccs.next();
                list.add(c);
                // Keyed by UUID, so entries that share a UUID collapse into a single entry.
                map.put(c.getUUID(), c);
            }
            dict.put(IO_COSTCENTERS_NAME, list.iterator());
        }
        // Always put, even as an empty map, so downstream steps can rely on CostCenterMap being
        // present.
        dict.put(IO_COSTCENTERMAP_NAME, map);

        return PIPELET_NEXT;
    }


}
