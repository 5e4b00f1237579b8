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
 * This pipelet fetches the account transaction with provided uuid.
 * <p>
 * The following pipeline parameters are used by this pipelet:
 * <p>
 * <ul>
 * <li><code>IO_ACCOUNTTRANSACTIONUUID_NAME</code> is the input parameter containing the account's transaction UUID to
 * search.
 * <li><code>IO_ACCOUNTTRANSACTION_NAME</code> is the fetched account transaction.
 * </ul>
 */

public class GetAccountTransactionByUUID extends Pipelet
{
    // constants for input and output parameters
    public static final String IO_ACCOUNTTRANSACTIONUUID_NAME = "AccountTransactionUUID";
    public static final String IO_ACCOUNTTRANSACTION_NAME = "AccountTransaction";

    /**
     * This is set once in init() and reused by every execution.
     */
    private AccountMgr accountMgr = null;

    /**
     * Initializes the pipelet.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // lookup account manager
        accountMgr = (AccountMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");
    }

    /**
     * Fetches the given account transaction.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check input variables
        String accountTransactionUUID = (String)dict.get(IO_ACCOUNTTRANSACTIONUUID_NAME);
        // Only null is rejected; any other string is passed to the manager unchanged.
        if (accountTransactionUUID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNTTRANSACTIONUUID_NAME
                            + "' not available in pipeline dictionary.");
        }

        AccountTransaction accountTransaction = accountMgr.getTransaction(accountTransactionUUID);
        if (accountTransaction != null)
        {
            dict.put(IO_ACCOUNTTRANSACTION_NAME, accountTransaction);
            return 1;
        }
        else
        {
            // Exit 2 means no transaction matches the UUID, and the output key is left untouched.
            return 2;
        }
    }
}
