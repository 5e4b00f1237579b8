package com.cyrinor.component.organization.pipelet.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

/**
* This pipelet deletes an account transaction object from the persistence layer.
*
*/
public class RemoveAccountTransaction extends Pipelet {
	
    /**
	 * Id of the input parameter
	 */
	public static final String IO_ACCOUNTTRANSACTION_NAME = "AccountTransaction";
	
	private AccountMgr accountMgr = null;
	
	/**
	 * Initializes this pipelet. After init() the pipelet instance will receive multiple execute() calls until the
	 * destroy() call.
	 */
	public void init() throws PipelineInitializationException, SystemException
	{
		NamingMgr namingMgr = NamingMgr.getInstance();
		// The manager is looked up once and shared by every later execute() call on this instance.
		accountMgr = (AccountMgr)namingMgr.lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");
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
		
		// The transaction is taken only from the dictionary key "AccountTransaction".
		AccountTransaction accountTransaction = (AccountTransaction)dict.get(IO_ACCOUNTTRANSACTION_NAME);
		
		// Without a transaction the pipelet throws, so it never reaches the manager with null.
		if (accountTransaction == null)
		{
		    throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNTTRANSACTION_NAME + "' not available in pipeline dictionary.");
		}
		// This deletes the transaction itself, not only its link to an account;
		// UnbindAccountTransaction only drops the link.
		accountMgr.removeTransaction(accountTransaction);
		
		return result;
	}
}
