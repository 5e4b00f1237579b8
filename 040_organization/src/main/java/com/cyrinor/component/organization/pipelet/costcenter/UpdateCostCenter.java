package com.cyrinor.component.organization.pipelet.costcenter;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.CostCenter;

/**
 * This class contains the update method for a CostCenter object. 
 * <p>
 * <H4>Pipelet input and output parameters</H4>
 * The following reflects the required contract this pipelet has to fulfill:<BR>
 * <P>
 * <B>Input Dictionary Parameters:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">CostCenter</td>
 * <td>
 * obligatory</td>
 * </tr>
 * <tr>
 * <td data-valign="top">CostCenterName</td><td>non-obligatory; if set, the attribute 'CostCenterName' of the CostCenter object will be updated</td>
 * </tr>
 * <tr>
 * <td data-valign="top">ErpID</td><td>non-obligatory; if set, the attribute 'ErpID' of the CostCenter object will be updated</td>
 * </tr>
 * <tr>
 * <td data-valign="top">CostCenterDesc</td><td>non-obligatory; if set, the attribute 'CostCenterDesc' of the CostCenter object will be updated</td>
 * </tr>
 * <tr>
 * <td data-valign="top">CostCenterAdminGroup</td><td>non-obligatory; if set, the attribute 'CostCenterAdminGroup' of the CostCenter object will be updated</td>
 * </tr>
 * <tr>
 * <td data-valign="top">LocaleInformation</td><td>non-obligatory; locale for name and description, defaults to the lead locale</td>
 * </tr>
 * </table>
 * </p>
 * <P>
 * <B>Output Dictionary Parameters:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">none</td>
 * </tr>
 * </table>
 * 
 * <p>
 * <B>Return Codes:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">1</td><td>always returned after successful execution</td>
 * </tr>
 * </table>
 * </p>
 * 
 * 
 *
 * 
 * 
 * 
 * @deprecated use {@link CostCenter#setDisplayName(String, LocaleInformation)},
 * {@link CostCenter#setDescription(String, LocaleInformation)},{@link CostCenter#setERPID(String)} 
 * and {@link CostCenter#setAdminUserGroup(UserGroup)} directly
 */
@Deprecated
public class UpdateCostCenter extends Pipelet {        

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
     * Pipeline Dictionary input/output parameter CostCenter
     * Holds the CostCenter to be updated
     */
	public static final String IO_COSTCENTER_NAME = "CostCenter";
	/**
     * Pipeline Dictionary input parameter LocaleInformation
     */
	public static final String DN_LOCALE_INFORMATION = "LocaleInformation";
	
   
	/**
	 * Initialization of the pipelet
	 * 
	 */
	public void init() throws PipelineInitializationException, SystemException 
	{
	}

	
	/**
	 * Pipelet updates the attributes of the given CostCenter. 
	 *
	 * 
	 * @param dict Pipeline Dictionary
	 * 
	 * @throws PipeletExecutionException   if the pipelet execution fails.
	 */
	public int execute(PipelineDictionary dict)
	throws PipeletExecutionException, SystemException 
	{
		
		// All inputs are read before the mandatory check, so a wrong type in any optional key
		// throws a ClassCastException even when CostCenter is missing.
		LocaleInformation localeInformation = 
			(LocaleInformation) dict.get(DN_LOCALE_INFORMATION);
		String costCenterName = (String) dict.get(IO_COSTCENTERNAME_NAME);
		String erpID = (String) dict.get(IO_ERPID_NAME);
		String costCenterDesc = (String) dict.get(IO_COSTCENTERDESC_NAME);
		UserGroup costCenterAdminGroup = 
			(UserGroup) dict.get(IO_COSTCENTERADMINGROUP_NAME);
		CostCenter costCenter = 
			(CostCenter) dict.get(IO_COSTCENTER_NAME);

		if ( costCenter == null ) {
			throw new PipeletExecutionException(
				"Mandatory input parameter 'CostCenter' not available in pipeline dictionary.");
		}
        
		// The LocaleMgr is looked up even when a locale was passed and is not checked for null,
		// unlike CreateCostCenter.
		LocaleMgr lmgr = (LocaleMgr) 
			NamingMgr.getInstance().lookupManager("LocaleMgr");
		
		// With no LocaleInformation the lead locale is used; it may be null, and that null is
		// passed to the setters.
		LocaleInformation locale = (localeInformation != null) 
			? localeInformation : lmgr.getLeadLocale();
        
		// Unlike creation, an empty string is applied here, so "" overwrites the existing name;
		// only null skips the update.
		if (costCenterName != null) {
			costCenter.setDisplayName(costCenterName, locale );
		}
		if (costCenterDesc != null) {
			costCenter.setDescription(costCenterDesc, locale);
		}
        
		// An empty ErpID is written as is; only a missing key leaves the current value unchanged.
		if (erpID != null) {
			costCenter.setERPID(erpID);
		}
		// A null admin group means "leave unchanged"; this pipelet cannot clear the admin group.
		if (costCenterAdminGroup != null) {
			costCenter.setAdminUserGroup(costCenterAdminGroup);
		}
		
		return PIPELET_NEXT;
	}
}
