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

/**
 * This pipelet binds the specified account transaction to the specified account.
 */
public class BindAccountTransaction extends Pipelet
{
    /**
     * Named input parameter referring to the account transaction object added to an account.
     */
    public static final String IO_ACCOUNTTRANSACTION_NAME = "AccountTransaction";

    /**
     * Named input parameter referring to the account which consists the account transaction.
     */
    public static final String IO_ACCOUNT_NAME = "Account";

    /**
     * This is set once in init() and shared by every execute() call of this pipelet instance.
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
     * Binds the given account transaction to the given account.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Both inputs are checked before the bind, so nothing is bound when either one is missing.
        AccountTransaction accountTransaction = (AccountTransaction)dict.get(IO_ACCOUNTTRANSACTION_NAME);
        if (accountTransaction == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNTTRANSACTION_NAME
                            + "' not available in pipeline dictionary.");
        }

        Account account = (Account)dict.get(IO_ACCOUNT_NAME);
        if (account == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNT_NAME
                            + "' not available in pipeline dictionary.");
        }

        // Any failure inside the bind propagates as an exception; there is no error exit, so 1 is
        // the only return value.
        accountMgr.bind(account, accountTransaction);

        return 1;
    }

}
