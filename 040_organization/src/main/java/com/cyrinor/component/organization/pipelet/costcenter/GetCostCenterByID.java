package com.cyrinor.component.organization.pipelet.costcenter;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

/**
 * This pipelet retrieves and returns the CostCenter associated with a certain CostCenterID. 
 * If the given CostCenterID cannot be assigned to a CostCenter object in the Organization,
 * the error port is activated.
 * <P>
 * <H4>Pipelet input and output parameters</H4>
 * The following reflects the required contract this pipelet has to fulfill:<BR>
 * <P>
 * <B>Input Dictionary Parameters:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">Organization</td>
 * <td>
 * The Organization of the CostCenter is mandatory.</td>
 * </tr>
 * <tr> 
 * <td data-valign="top">CostCenterID</td><td>An identifier for a CostCenter is mandatory.</td>
 * </tr>
 * </table>
 * </p>
 * <P>
 * <B>Output Dictionary Parameter:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">CostCenter</td>
 * <td>
 * returned if execution succeeds</td>
 * </tr>
 * </table>
 * 
 * <P>
 * <B>Return Codes:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">2</td><td>in case of a costCenter object cannot be retrieved</td>
 * </tr>
 * <tr> 
 * <td data-valign="top">1</td><td>if execution succeeds</td>
 * </tr>
 * </table>
 * 
 * <P>
 * <B>Severity and Message ID:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">DEBUG, organization.Debug</td><td>Pipelet executed successfully.</td>
 * </tr>
 * </table>
 * 
 * 
 *
 * @deprecated use {@link OrganizationStructureMgr#getCostCenterByID(String, Organization)} instead
 */
@Deprecated
public class GetCostCenterByID extends Pipelet {
	
	/**
	 * Pipeline Dictionary I/O Parameter Organization
	 */
	public static final String IO_ORGANIZATION_NAME = "Organization";
	/**
	 * Pipeline Dictionary I/O Parameter CostCenterID
	 */
	public static final String IO_COSTCENTERID_NAME = "CostCenterID";
	/**
	 * Pipeline Dictionary Output Parameter CostCenter
	 */
	public static final String IO_COSTCENTER_NAME = "CostCenter";
	

	/**
	 * Initialization of the pipelet
	 * 
	 * @throws com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException
	 *                 if pipelet initialization fails.
	 */
	public void init() throws PipelineInitializationException, SystemException {
		// Nothing todo 
	}

	/**
	 *  
	 * This pipelet retrieves and returns the CostCenter associated with a certain CostCenterID.
	 * 
	 * 
	 * @param dict  Pipeline Dictionary
	 * 
	 * @throws PipeletExecutionException  if the pipelet execution fails.
	 * 
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException { 
		// input parameters 
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
        // The organization is checked before the ID; both are required because IDs are only unique
        // within one organization.
        if (organization == null) {
            throw new PipeletExecutionException("Mandatory input parameter 'Organization' not available in pipeline dictionary.");
        }
        // The ID is cast to String; an ID stored as another type fails with a ClassCastException
        // instead of this message.
        String costCenterID = (String) dict.get(IO_COSTCENTERID_NAME);
		if (costCenterID == null) {
			throw new PipeletExecutionException("Mandatory input parameter 'CostCenterID' not available in pipeline dictionary.");
		}
        // get OrganizationStructureMgr
        NamingMgr nmgr = NamingMgr.getInstance();
        if (nmgr == null) {
            throw new PipeletExecutionException("NamingMgr not found.");
        }

        // The manager is resolved per call; a missing registration surfaces as an execution
        // exception rather than an error port.
        OrganizationStructureMgr mgr =  (OrganizationStructureMgr) nmgr.lookupManager(com.cyrinor.component.organization.capi.OrganizationStructureMgr.class.getName());	     
        if (mgr == null) {
            throw new PipeletExecutionException("OrganizationStructureMgr not found.");
        }
       
        // The lookup is restricted to the given organization, so the same ID in another
        // organization is not found.
        CostCenter costcenter = mgr.getCostCenterByID(costCenterID, organization);
		if (costcenter == null) {
			// A missing cost center takes the error port (code 2), and the output key stays
			// untouched.
			return PIPELET_ERROR;
		}
		Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "CostCenter successfully retrieved!");
		dict.put(IO_COSTCENTER_NAME, costcenter);
		return PIPELET_NEXT;
	}
}
