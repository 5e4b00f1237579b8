/*
 * Turns each master role from the pipeline dictionary into a cost center role of the given cost
 * center. init looks up the OrganizationRoleMgr once and keeps it in orgRoleMgr. execute reads
 * MasterRoles and CostCenter, calls createCostCenterRoleFromCMR for each master role, and puts an
 * iterator over the created roles under Roles. init has to run before execute, because execute
 * uses orgRoleMgr without checking it for null.
 */
package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;
import java.util.Vector;

/**
 *  This class creates costcenter roles from master roles.</br>
 */
public class CreateCostCenterRolesFromMasterRoles extends Pipelet
{
    /**
     * Dictionary key for an Iterator whose elements are each cast to UserGroup; an element of
     * another type fails with a ClassCastException.
     */
    public static final String IO_MASTERROLES_NAME  = "MasterRoles"; // STRING_LITERAL
    public static final String IO_COSTCENTER_NAME         = "CostCenter"; // STRING_LITERAL
    /**
     * Output key; its iterator covers only the roles whose creation succeeded, so it can be
     * shorter than the input or empty.
     */
    public static final String IO_ROLES_NAME = "Roles"; // STRING_LITERAL

    /**
     * Set once by init and shared by every execute call on this instance.
     */
    private OrganizationRoleMgr orgRoleMgr = null;

    /**
     * @pipeline.method-fc PIPDOC:METH_INITIALIZE
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        NamingMgr namingMgr = NamingMgr.getInstance();
        // A missing naming manager stops initialization here, before the lookup below could fail.
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found"); // STRING_LITERAL
        }

        // Retrieving OrganizationRoleMgr
        orgRoleMgr = (OrganizationRoleMgr)
            namingMgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr"); // STRING_LITERAL
        // If the manager is not registered, initialization fails, so execute never runs with a
        // null manager.
        if (orgRoleMgr == null)
        {
             throw new PipelineInitializationException("OrganizationRoleMgr not found"); // STRING_LITERAL
        }
    }

    /**
     * @pipeline.method-fc PIPDOC:METH_EXECUTE
     *
     * Get Masterroles and the target costcenter from the input dictionary
     * and copy the masterroles to roles of the costcenter.
     *
     * @param    dict    the input dictionary from the pipeline
     * @return   the pipelet routing value
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Get Masterroles
        Iterator masterRoles = (Iterator)dict.get(IO_MASTERROLES_NAME);
        // Only a missing MasterRoles value is fatal; an empty iterator yields an empty Roles
        // iterator and PIPELET_NEXT.
        if(masterRoles == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'MasterRoles' not available in pipeline dictionary."); // STRING_LITERAL
        }

        // Get costcenter which receives the roles
        CostCenter costCenter  = (CostCenter)dict.get(IO_COSTCENTER_NAME);
        if(costCenter == null)
        {
             throw new PipeletExecutionException("Mandatory input parameter 'CostCenter' not available in pipeline dictionary."); // STRING_LITERAL
        }

        //Copies of Masterroles
        Vector costCenterRoles = new Vector();

        // The input iterator is consumed here, so later pipelets cannot read it again.
        while(masterRoles.hasNext())
        {
            UserGroup masterRole = (UserGroup)masterRoles.next();
            try
            {
                UserGroup costCenterRole = orgRoleMgr.createCostCenterRoleFromCMR(costCenter, masterRole);
                costCenterRoles.addElement(costCenterRole);
            }
            catch(OrganizationException oe)
            {
                // A failure for one master role is logged and skipped so the rest are still
                // processed; for example, three master roles with one failure give two roles.
                Logger.log(LogScope.ERROR, "organization", this, "organization.Exception", oe); // STRING_LITERAL
            }
        }
        dict.put(IO_ROLES_NAME, costCenterRoles.iterator());
        // Once both inputs are present, execute routes to PIPELET_NEXT even if no role was
        // created.
        return(PIPELET_NEXT);
    }
}
