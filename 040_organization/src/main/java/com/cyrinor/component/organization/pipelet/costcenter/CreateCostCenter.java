package com.cyrinor.component.organization.pipelet.costcenter;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

/**
 * <P>
 * 
 * <H4>Pipelet input and output parameters</H4>
 * The following reflects the required contract this pipelet has to fulfill:<BR>
 * <P>
 * <B>Input Dictionary Parameters:</B><BR>
 * <table>
 * <tr>
 * <td>CostCenterID</td><td>obligatory and necessarily unique;
 * must be set for the creation of a costcenter</td>
 * </tr>
 * <tr>
 * <td>CostCenterName</td> <td>obligatory</td>
 * </tr>
 * <tr>
 * <td>ErpID</td><td>non-obligatory; if set, the parameter will be set for the created CostCenter object</td>
 * </tr>
 * <tr>
 * <td>CostCenterDesc</td><td>non-obligatory; if set, the parameter will be set for the created CostCenter object</td>
 * </tr>
 * <tr>
 * <td>CostCenterAdminGroup</td><td>non-obligatory; if set, the parameter will be set for the created CostCenter object</td>
 * </tr>
 * <tr>
 * <td>LocaleInformation</td><td>non-obligatory; locale for name and description, defaults to the lead locale</td>
 * </tr>
 * <tr>
 * <td>Organization</td><td>obligatory</td>
 * </tr>
 * </table>
 * </p>
 * <P>
 * <B>Output Dictionary Parameter:</B><BR>
 * <table>
 * <tr>
 * <td>CostCenter</td><td>always returned after successful execution</td>
 * </tr>
 * </table>
 * 
 * <P>
 * <B>Return Codes:</B><BR>
 * <table>
 * <tr>
 * <td>2</td><td>if the CostCenterID is not unique or an OrganizationException occurred</td>
 * </tr>
 * <tr>
 * <td>1</td><td>after successful execution</td>
 * </tr>
 * </table>
 * 
 * <P>
 * <B>Severity and Message ID:</B><BR>
 * <table>
 * <tr>
 * <td>DEBUG, organization.StdInfo1</td><td>Pipelet executed successfully</td>
 * </tr>
 * <tr>
 * <td>ERROR, organization.orgCreationError</td><td>Creation Error (e.g. id not unique), the exception is logged</td>
 * </tr>
 * <tr>
 * <td>ERROR, organization.MissingValue</td><td>no lead locale available</td>
 * </tr>
 * </table>
 * 
 * 
 */
@Deprecated
public class CreateCostCenter extends Pipelet {
	
	/**
	 * Pipeline Dictionary I/O Parameter CostCenterID
	 */ 
	public static final String IO_COSTCENTERID_NAME = "CostCenterID";
	/**
	 * Pipeline Dictionary I/O Parameter CostCenterName
	 */
	public static final String IO_COSTCENTERNAME_NAME = "CostCenterName";
	/**
	 * Pipeline Dictionary I/O Parameter ErpID
	 */
	public static final String IO_ERPID_NAME = "ErpID";
	/**
	 * Pipeline Dictionary I/O Parameter CostCenterDesc
	 */
	public static final String IO_COSTCENTERDESC_NAME = "CostCenterDesc";
	/**
	 * Pipeline Dictionary I/O Parameter CostCenterAdminGroup
	 */
	public static final String IO_COSTCENTERADMINGROUP_NAME = "CostCenterAdminGroup";
    

	/**
	 * Pipeline Dictionary I/O Parameter Organization
	 */
	public static final String IO_ORGANIZATION_NAME = "Organization";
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
	 * Pipelet calls the {@code createCostCenter} method of the
	 * OrganizationStructureMgr. For this CostCenterID has to be unique, otherwise
	 * no CostCenter will be created and the return code 2 is returned (Error
	 * Port). CostCenterName and CostCenterDesc are set on the new CostCenter,
	 * if they are not empty. The same is valid for ErpID and
	 * CostCenterAdminGroup. After execution the new CostCenter object is stored in
	 * the PipelineDictionary.
	 * 
	 * 
	 * @param dict
	 *                Pipeline Dictionary
	 * 
	 * @throws PipeletExecutionException
	 *                    if the pipelet execution fails.
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {

		// ID and name are both checked for null before any manager lookup, so missing input fails
		// without side effects.
		String costCenterID = (String) dict.get(IO_COSTCENTERID_NAME);
		if (costCenterID == null) {
			throw new PipeletExecutionException("Mandatory input parameter 'CostCenterID' not available in pipeline dictionary.");
		}

		String costCenterName = (String) dict.get(IO_COSTCENTERNAME_NAME);
		if (costCenterName == null) {
			throw new PipeletExecutionException("Mandatory input parameter 'CostCenterName' not available in pipeline dictionary.");
		}

		// ErpID, description and admin group are optional; null or empty values are simply not
		// applied below.
		String erpID = (String) dict.get(IO_ERPID_NAME);

		String costCenterDesc = (String) dict.get(IO_COSTCENTERDESC_NAME);
		UserGroup costCenterAdminGroup = (UserGroup) dict.get(IO_COSTCENTERADMINGROUP_NAME);

		Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);
		if (organization == null) {
			throw new PipeletExecutionException("Mandatory input parameter 'Organization' not available in pipeline dictionary.");
		}


		NamingMgr nmgr = NamingMgr.getInstance();	
		if (nmgr == null) {
			throw new PipeletExecutionException("NamingMgr not found.");
		}
		
		OrganizationStructureMgr mgr = (OrganizationStructureMgr) nmgr.lookupManager(com.cyrinor.component.organization.capi.OrganizationStructureMgr.class.getName());
	     
		if (mgr == null) {
			throw new PipeletExecutionException("OrganizationStructureMgr not found.");
		}

		// The uniqueness check is scoped to the given organization, so the same ID may exist in
		// another organization.
		CostCenter costcenter = mgr.getCostCenterByID(costCenterID,
				organization); 
		
		// A duplicate ID goes to the error port rather than throwing, and no cost center is
		// created.
		if (costcenter != null) {
			Logger.log(LogScope.ERROR, "organization", this, "organization.orgCreationError", "CostCenterID not unique!");
			return PIPELET_ERROR;
		}
		
	    try {
			// Creation happens before any attribute is set, so an attribute setter failing later
			// leaves a created cost center without those values.
			costcenter = mgr.createCostCenter(costCenterID, organization);
			Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1",
				"CostCenter successfully created!");
		}
		catch (OrganizationException oe) {
			Logger.log(LogScope.ERROR, "organization", this, "organization.orgCreationError", oe.toString());
			return PIPELET_ERROR;
		}
		
		// The null test is always true after the earlier mandatory check; an empty name is
		// accepted as input but not stored.
		if (costCenterName != null && costCenterName.length() != 0)	{
			// getLocale is evaluated separately here and for the description, so the LocaleMgr
			// lookup can run twice.
			costcenter.setDisplayName(costCenterName, getLocale(dict));
		}
		if (erpID != null && erpID.length() != 0) {
			costcenter.setERPID(erpID);
		}
		if (costCenterDesc != null && costCenterDesc.length() != 0) {
			costcenter.setDescription(costCenterDesc,getLocale(dict));
		}
		if (costCenterAdminGroup != null) {
			Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", "AdminUserGroup: "+costCenterAdminGroup.getID());
			costcenter.setAdminUserGroup(costCenterAdminGroup);
		}

		dict.put(IO_COSTCENTER_NAME, costcenter);
		return PIPELET_NEXT;
	}
	

	/*
	 * 
	 * Method retrieves the LocaleInformation from the PipelineDictionary object or
	 * falls back to the lead locale.
	 * 
	 */
	protected LocaleInformation getLocale(PipelineDictionary dict) throws SystemException, PipeletExecutionException {
		// retrieve objects from pipeline dictionary
		LocaleInformation locale = (LocaleInformation) dict.get("LocaleInformation");
		// Only when no LocaleInformation is passed is the lead locale used.
		if (locale == null) {
			// retrieve lead locale
			LocaleMgr lmgr = (LocaleMgr) com.cyrinor.beehive.core.capi.naming.NamingMgr.getInstance().lookupManager("LocaleMgr");
			if (lmgr == null) {
				throw new PipeletExecutionException("LocaleMgr not found.");
			}	
      
			locale = lmgr.getLeadLocale();
			// A missing lead locale is only logged; null is returned and passed on to the setters.
			if (locale == null) {
				Logger.log(LogScope.ERROR, "organization", this, "organization.MissingValue", "LocaleInformation");
			} 
		}
		return locale;
	}
}
