package com.cyrinor.component.organization.pipelet.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;

/**
 * This pipelet fetches the given account by uuid. The following pipeline parameters are used by this pipelet:
 * <p>
 * <ul>
 * <li><code>IO_ACCOUNTUUID_NAME</code> is the input parameter containing the account's UUID to search.
 * <li><code>IO_ACCOUNT_NAME</code> is the output parameter containing the fetched account.
 * </ul>
 */

public class GetAccountByUUID extends Pipelet
{
    // constants for input and output parameters
    public static final String IO_ACCOUNTUUID_NAME = "AccountUUID";
    public static final String IO_ACCOUNT_NAME = "Account";

    /**
     * This is set once in init() and shared by every execution.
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
     * Fetches the given account.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check input variables
        String accountUUID = (String)dict.get(IO_ACCOUNTUUID_NAME);
        // Only null is rejected; an empty or unknown UUID reaches the manager and takes exit 2 if
        // no account is found.
        if (accountUUID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ACCOUNTUUID_NAME
                            + "' not available in pipeline dictionary.");
        }

        Account account = accountMgr.getAccountByUUID(accountUUID);
        if (account != null)
        {
            dict.put(IO_ACCOUNT_NAME, account);
            return 1;
        }
        else
        {
            // Exit 2 signals that no account matches the UUID, so the output key is not written.
            return 2;
        }
    }

}
