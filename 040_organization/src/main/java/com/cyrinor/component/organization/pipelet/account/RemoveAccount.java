package com.cyrinor.component.organization.pipelet.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

import java.util.Iterator;

/**
* This pipelet deletes an account object from the persistence layer, optionally together
* with its account transactions.
*
*/
public class RemoveAccount extends Pipelet {
	
    /**
	 * Id of the input parameter
	 */
	public static final String IO_ACCOUNT_NAME = "Account";

	private String cfg_removeTransactions;
	private AccountMgr accountMgr = null;
	
	private boolean removeAccountTransactions = false;
	
	/**
	 * Initializes this pipelet. After init() the pipelet instance will receive multiple execute() calls until the
	 * destroy() call.
	 */
	public void init() throws PipelineInitializationException, SystemException
	{
		// Read once in init(), so a change to the RemoveTransactions setting takes effect only
		// when the pipelet is initialized again.
		cfg_removeTransactions = (String)getConfiguration().get("RemoveTransactions");

		NamingMgr namingMgr = NamingMgr.getInstance();
		accountMgr = (AccountMgr)namingMgr.lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");
		
		// Only the text "true", in any letter case, turns on transaction removal; a missing value
		// or any other text keeps it off.
		if (cfg_removeTransactions != null && cfg_removeTransactions.equalsIgnoreCase("True"))
		{
		    removeAccountTransactions = true;
		}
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
		
		Account account = (Account)dict.get(IO_ACCOUNT_NAME);
		
		// A missing account stops the pipeline with an exception instead of returning a result
		// code, so nothing is removed.
		if (account == null)
		{
		    throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNT_NAME + "' not available in pipeline dictionary.");
		}
		
		// Transactions are removed before the account so none of them is left pointing at a
		// deleted account; with the setting off, only the account itself is removed.
		if (removeAccountTransactions)
		{
		    // An account without transactions gives an empty iterator, and the loop then does
		    // nothing.
		    Iterator transactions = accountMgr.getTransactions(account);
		    while (transactions.hasNext())
		    {
		        AccountTransaction transaction = (AccountTransaction)transactions.next();
		        accountMgr.removeTransaction(transaction);
		    }
		}
		
		accountMgr.removeAccount(account);
		
		return result;
	}
}
