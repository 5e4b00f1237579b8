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
* This pipelet removes the association between an account and an account transaction. The objects
* are not deleted from the persistence layer.
*
*/
public class UnbindAccountTransaction extends Pipelet {

    /**
     * Id of the input parameter
     */
	public static final String IO_ACCOUNTTRANSACTION_NAME = "AccountTransaction";
	
	/**
	 * Id of the optional input parameter
	 */
	public static final String IO_ACCOUNT_NAME = "Account";
	
	private AccountMgr accountMgr = null;
	
	/**
	 * Initializes this pipelet. After init() the pipelet instance will receive multiple execute() calls until the
	 * destroy() call.
	 */
	public void init() throws PipelineInitializationException, SystemException
	{
		NamingMgr namingMgr = NamingMgr.getInstance();
		accountMgr = (AccountMgr)namingMgr.lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");
	}

	/**
	 * callback method to unbind a transaction from an account. 
	 * if no account is defined the pipeline will try to use associated accounts from transaction
	 * 
	 * @param dict The pipeline dictionary.
	 * @return always 1.
	 * @throws SystemException
	 */
	public int execute(PipelineDictionary dict)	throws PipeletExecutionException, SystemException
	{
		int result = 1;
		
		AccountTransaction accountTransaction = (AccountTransaction)dict.get(IO_ACCOUNTTRANSACTION_NAME);
		
		if (accountTransaction == null)
		{
		    throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNTTRANSACTION_NAME + "' not available in pipeline dictionary.");
		}

		// Account is optional: when given, only that one link is removed; when absent, every
		// account bound to the transaction is unbound.
		Account account = (Account)dict.get(IO_ACCOUNT_NAME);
		
		// Neither branch deletes the account or the transaction; only the association between them
		// is removed.
		if (account != null)
		{
			accountMgr.unbind(account, accountTransaction);
		}
		else
		{    
			// A transaction with no accounts gives an empty iterator, and the call then does
			// nothing.
			Iterator accounts = accountTransaction.createAccountsIterator();
			Account acc = null;
			while (accounts.hasNext())
			{
				acc = (Account)accounts.next();
				accountMgr.unbind(acc, accountTransaction);
			}
		}
		return result;
	}
}
