package com.cyrinor.component.organization.pipelet.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

import java.util.HashMap;
import java.util.Iterator;

/**
* This pipelet takes an iterator (AccountTransactions) and resolves for each
* element (AccountTransaction) the context as a Profile, a Cost Center or a
* Department.
*
*/
public class ResolveAccountTransactions extends Pipelet {
	
    /**
	 * Id of the input parameter
	 */
	public static final String IO_ACCOUNTTRANSACTIONS_NAME = "AccountTransactions";
	
	/**
	 * Id of the output parameter
	 */
	public static final String IO_TRANSACTIONDEPARTMENTS_NAME = "TransactionDepartments";
	
	/**
	 * Id of the output parameter
	 */
	public static final String IO_TRANSACTIONCOSTCENTERS_NAME = "TransactionCostCenters";

	/**
	 * Id of the output parameter
	 */
	public static final String IO_TRANSACTIONUSERS_NAME = "TransactionUsers";

	private OrganizationStructureMgr orgStructureMgr = null;
	
	private ProfileMgr profileMgr = null;
	
	/**
	 * Initializes this pipelet. After init() the pipelet instance will receive multiple execute() calls until the
	 * destroy() call.
	 */
	public void init() throws PipelineInitializationException, SystemException
	{
		NamingMgr namingMgr = NamingMgr.getInstance();
		orgStructureMgr = (OrganizationStructureMgr)namingMgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
		// The profile manager is looked up by the short name "ProfileMgr", while the organization
		// manager uses its full interface name.
		profileMgr = (ProfileMgr)NamingMgr.getInstance().lookupManager("ProfileMgr");
	}

	/**
	 * callback method
	 * 
	 * @param dict The pipeline dictionary.
	 * @return always 1.
	 * @throws SystemException
	 */
	public int execute(PipelineDictionary dict)	throws PipeletExecutionException, SystemException
	{
		int result = 1;
		
		// The iterator is consumed by the loop below, so the caller cannot walk it again after
		// this pipelet runs.
		Iterator accountTransactions = (Iterator)dict.get(IO_ACCOUNTTRANSACTIONS_NAME);
		
		if (accountTransactions == null)
		{
		    throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNTTRANSACTIONS_NAME + "' not available in pipeline dictionary.");
		}

		//create empty hash tables for the result sets
		HashMap departmentsMap = new HashMap();
		HashMap costCentersMap = new HashMap();
		HashMap profilesMap = new HashMap();
		
		AccountTransaction transaction = null;
        while (accountTransactions.hasNext())
        {
       		transaction = (AccountTransaction)accountTransactions.next();
       		resolveAccountTransaction(transaction, departmentsMap, costCentersMap, profilesMap);
		}
       
        //add the newly created account transaction mappings to the PDict
       	dict.put(IO_TRANSACTIONCOSTCENTERS_NAME, costCentersMap);
		dict.put(IO_TRANSACTIONDEPARTMENTS_NAME, departmentsMap);
		dict.put(IO_TRANSACTIONUSERS_NAME, profilesMap);
		
		return result;
	}
	
	/**
	 * resolves the context for the given account transaction instance and adds it to the related hashmap
	 */
	protected void resolveAccountTransaction(AccountTransaction accountTransaction, HashMap departmentsMap,
											 HashMap costCentersMap, HashMap profilesMap) throws SystemException
	{
		
		Iterator accounts = accountTransaction.createAccountsIterator();
		Account account = null;
		
		// A transaction can belong to several accounts of the same type; each match then replaces
		// the earlier value for that UUID, so only the last account's context is kept.
		while (accounts.hasNext())
		{
			account = (Account)accounts.next();
			
			// type codes: 1 = user profile, 2 = department, 3 = cost center
			if (account.getTypeCode() == 1)
			{
				// For type 1 the context ID is wrapped as a User to look up that user's profile.
				Profile profile = profileMgr.getProfile(new User(account.getContextID()));
				if(profile != null)
				{	
					profilesMap.put(accountTransaction.getUUID(), profile);
				}
			}
			else if (account.getTypeCode() == 2)
			{
				// This warning is logged once for every department account found, not once per
				// call.
				Logger.warn(this,
						"ResolveAccountTransactions pipelet may not work for departments in the future. "
								+ "Departments will be removed from Platform.",
						new Object[0]);
				Department department = orgStructureMgr.getDepartmentByUUID(account.getContextID());
				if(department != null)
				{					
					departmentsMap.put(accountTransaction.getUUID(), department);
				}
			}
			else if (account.getTypeCode() == 3)
			{
				Logger.warn(this,
						"ResolveAccountTransactions pipelet may not work for cost centers in the future. "
								+ "Cost centers will be removed from Platform.",
						new Object[0]);
				CostCenter costCenter = orgStructureMgr.getCostCenterByUUID(account.getContextID());
				if(costCenter != null)
				{					
					costCentersMap.put(accountTransaction.getUUID(), costCenter);
				}
			}
		}
	}
}
