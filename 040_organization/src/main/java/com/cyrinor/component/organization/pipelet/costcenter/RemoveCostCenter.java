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
 * This class contains the remove method for a CostCenter object. 
 * <p>
 * <H4>Pipelet input and output parameters</H4>
 * The following reflects the required contract this pipelet has to fulfill:<BR>
 * <P>
 * <B>Input Dictionary Parameters:</B><BR>
 * <table>
 * <tr> 
 * <td data-valign="top">CostCenter</td>
 * <td>
 * obligatory
 * </td> 
 * </tr>
 * </table>
 * </p>
 * <P>
 * <B>Output Dictionary Parameter:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">none</td>
 * </tr>
 * </table>
 * 
 * <p>
 * <B>Return Codes:</B><BR>
 * <table data-widthcols="2,11">
 * <tr>
 * <td data-valign="top">1</td><td>always returned after successful execution</td>
 * </tr>
 * </table>
 * </p>
 * 
 * <p>
 * <B>Severity and Message ID:</B><BR>
 * <table data-widthcols="2,11">
 * <tr>
 * <td data-valign="top">DEBUG, organization.Debug</td><td>Pipelet executed successfully.</td>
 * </tr>
 * </table>
 * </p>
 * 
 * 
 *
 * 
 * 
 * 
 * @deprecated use {@link OrganizationStructureMgr#removeCostCenter(CostCenter)} instead
 */
@Deprecated
public class RemoveCostCenter extends Pipelet {

	/**
	 * Pipeline Dictionary I/O Parameter CostCenter
	 */
	public static final String IO_COSTCENTER_NAME = "CostCenter";

   
	/**
	 * Initialization of the pipelet
	 * 
	 */
	public void init() throws PipelineInitializationException, SystemException 
	{
	}

	
	/**
	 * Pipelet calls the method {@link OrganizationStructureMgr#removeCostCenter(CostCenter)
	 * removeCostCenter} from {@link OrganizationStructureMgr}.
	 * If no CostCenter is given, an exception is thrown.
	 * 
	 * @param dict Pipeline Dictionary
	 * 
	 * @throws PipeletExecutionException   if the pipelet execution fails.
	 */
	public int execute(PipelineDictionary dict)
	throws PipeletExecutionException, SystemException 
	{
		CostCenter costCenter = (CostCenter) dict.get(IO_COSTCENTER_NAME);
		
		// The CostCenter must be passed as an object; no lookup by ID or UUID happens here.
		if ( costCenter == null ) {
			throw new PipeletExecutionException(
				"Mandatory input parameter 'CostCenter' not available in pipeline dictionary.");
		}
      
		NamingMgr nmgr = NamingMgr.getInstance();	
		if (nmgr == null) {
			throw new PipeletExecutionException("NamingMgr not found.");
		}
		
		OrganizationStructureMgr mgr = (OrganizationStructureMgr) nmgr.lookupManager(com.cyrinor.component.organization.capi.OrganizationStructureMgr.class.getName());
	     
		if (mgr == null) {
			throw new PipeletExecutionException("OrganizationStructureMgr not found.");
		}

		
        // The CostCenter entry stays in the dictionary after removal, so later steps in the
        // pipeline may still see the removed object.
        mgr.removeCostCenter(costCenter);
		Logger.log(LogScope.DEBUG, "organization", this, 
				"organization.Debug", "CostCenter successfully removed!");
		// There is no error port; any failure during removal propagates as an exception.
		return PIPELET_NEXT;
		
	}
}
