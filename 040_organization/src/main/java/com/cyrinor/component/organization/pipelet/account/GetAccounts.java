package com.cyrinor.component.organization.pipelet.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.account.AccountMgr;

/**
 * This pipelet fetches the accounts related to a given domain. The following pipeline parameters are used by this
 * pipelet:
 * <p>
 * <ul>
 * <li><code>IO_DOMAIN_NAME</code>is the domain for which accounts are fetched.
 * <li><code>IO_ACCOUNTS_NAME</code> is the fetched accounts.
 * </ul>
 */

public class GetAccounts extends Pipelet
{
    // constants for input and output parameters
    public static final String IO_DOMAIN_NAME = "Domain";
    public static final String IO_ACCOUNTS_NAME = "Accounts";

    /**
     * This is set once in init() and reused by every execution.
     */
    private AccountMgr accountMgr = null;

    /**
     * Initializes the pipelet
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // lookup account manager
        accountMgr = (AccountMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");
    }

    /**
     * Fetches the accounts
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check input parameters
        Domain domain = (Domain)dict.get(IO_DOMAIN_NAME);
        if (domain == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_DOMAIN_NAME
                            + "' not available in pipeline dictionary.");
        }

        // The result is stored without checking it, so an empty result still takes exit 1.
        dict.put(IO_ACCOUNTS_NAME, accountMgr.getAccounts(domain));
        return 1;
    }

}
