package com.cyrinor.component.organization.pipelet.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;

import java.util.Date;
import java.util.Iterator;

/**
 * This pipelet fetches the transactions related to a given account. This list may optionally be restricted to a given
 * period of time (the pipelet parameters <code>IO_FROMDATE_NAME</code> and <code>IO_TODATE_NAME</code> are mandatory
 * then). The following pipeline parameters are used by this pipelet:
 * <p>
 * <ul>
 * <li><code>IO_ACCOUNT_NAME</code>is the account for which transactions are fetched.
 * <li><code>IO_FROMDATE_NAME</code> is the optional transactions validity (from date).
 * <li><code>IO_TODATE_NAME</code> is the optional transactions validity (to date).
 * <li><code>IO_ACCOUNTTRANSACTIONS_NAME</code> is the fetched account transactions.
 * </ul>
 */

public class GetAccountTransactions extends Pipelet
{
    // constants for input and output parameters
    public static final String IO_ACCOUNT_NAME = "Account";
    public static final String IO_FROMDATE_NAME = "FromDate";
    public static final String IO_TODATE_NAME = "ToDate";
    public static final String IO_ACCOUNTTRANSACTIONS_NAME = "AccountTransactions";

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
     * Fetches the account transactions.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check input variables
        Account account = (Account)dict.get(IO_ACCOUNT_NAME);
        if (account == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNT_NAME
                            + "' not available in pipeline dictionary.");
        }

        Date fromDate = (Date)dict.get(IO_FROMDATE_NAME);
        Date toDate = (Date)dict.get(IO_TODATE_NAME);
        Iterator transactions = null;
        // The range is applied only when both dates are set; with only one of them set, the dates
        // are ignored and all transactions are fetched, with no error exit.
        if (fromDate != null && toDate != null)
        {
            transactions = accountMgr.getTransactions(account, fromDate, toDate);
        }
        else
        {
            transactions = accountMgr.getTransactions(account);
        }

        // The iterator is put into the dictionary as returned and is not copied; the only possible
        // result is 1.
        dict.put(IO_ACCOUNTTRANSACTIONS_NAME, transactions);
        return 1;
    }
}
