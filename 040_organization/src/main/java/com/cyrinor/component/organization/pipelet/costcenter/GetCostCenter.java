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
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

/**
 * This pipelet retrieves and returns the CostCenter associated to an input identifier. 
 * <P>
 * <H4>Pipelet input and output parameters</H4>
 * The following reflects the required contract this pipelet has to fulfill:<BR>
 * <P>
 * <B>Input Dictionary Parameters:</B><BR>
 * <table data-widthcols="2,11">
 * <tr>
 * <td data-valign="top">CostCenterUUID</td><td>mandatory identifier of a CostCenter</td>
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
 * <table data-widthcols="2,11">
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
 * <table data-widthcols="2,11">
 * <tr>
 * <td data-valign="top">DEBUG, organization.Debug</td><td>Pipelet executed successfully.</td>
 * </tr>
 * </table>
 *
 * @deprecated use {@link OrganizationStructureMgr#getCostCenterByUUID(String)} instead
 */
@Deprecated
public class GetCostCenter extends Pipelet {
	/**
	 * Pipeline Dictionary I/O Parameter CostCenterUUID
	 */
	public static final String IO_COSTCENTERUUID_NAME = "CostCenterUUID";
	
	/**
	 * Pipeline Dictionary I/O Parameter CostCenter
	 */
	public static final String IO_COSTCENTER_NAME = "CostCenter";
	

	/**
	 * Initialization of the pipelet
	 * 
	 * @throws com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException
	 *                 if pipelet initialization fails.
	 */
	public void init() throws PipelineInitializationException, SystemException {
	}

	/**
	 * Pipelet retrieves and returns the CostCenter associated to an input identifier.
	 * 
	 * 
	 * @param dict
	 *                Pipeline Dictionary
	 * 
	 * @throws PipeletExecutionException
	 *                    if the pipelet execution fails.
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
		// input parameters
		String costCenterUUID = (String) dict.get(IO_COSTCENTERUUID_NAME);	
		// Only null is rejected; an empty or unknown UUID reaches the manager and ends on the
		// error port if nothing is found.
		if (costCenterUUID == null) {
			throw new PipeletExecutionException("Mandatory input parameter 'CostCenterUUID' not available in pipeline dictionary.");
		}
		// get OrganizationStructureMgr
		NamingMgr nmgr = NamingMgr.getInstance();	
		if (nmgr == null) {
			throw new PipeletExecutionException("NamingMgr not found.");
		}
		
		// The manager is looked up on every execution instead of being cached in init.
		OrganizationStructureMgr mgr =  (OrganizationStructureMgr) nmgr.lookupManager(com.cyrinor.component.organization.capi.OrganizationStructureMgr.class.getName());	     
		if (mgr == null) {
			throw new PipeletExecutionException("OrganizationStructureMgr not found.");
		}
		
		CostCenter costcenter = mgr.getCostCenterByUUID(costCenterUUID);
		// A failed lookup returns code 2 without logging and without touching the CostCenter key,
		// so an older value from the dictionary may remain.
		if (costcenter == null) {
			return PIPELET_ERROR;
		}
		
		// Logged only on success; the error path above leaves no log entry.
		Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
				"CostCenter successfully retrieved!");
		
		dict.put(IO_COSTCENTER_NAME, costcenter);
		return PIPELET_NEXT;
	}
}
