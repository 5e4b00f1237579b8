package com.cyrinor.component.organization.pipelet.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;

/**
 * This pipelet fetches the account for the given account owner and type code.
 * <p>
 * The following pipeline parameters are used by this pipelet:
 * <p>
 * <ul>
 * <li><code>IO_OWNER_NAME</code> is the account owner.
 * <li><code>DN_TYPE_CODE</code> is the typecode of the account to be fetched.
 * <li><code>IO_ACCOUNT_NAME</code> is the fetched account.
 * </ul>
 * <p>
 * The following pipelet configuration parameter is used by this pipelet:
 * <p>
 * <ul>
 * <li><code>CN_DEFAULT_TYPE_CODE</code> is the default typecode of the account. It is used, if the input parameter
 * <code>DN_TYPE_CODE</code> is not set. If neither is set, the pipelet fails.
 * </ul>
 */

public class GetAccountByOwner extends Pipelet
{
    /**
     * Named input parameter referring to the account owner.
     */
    public static final String IO_OWNER_NAME = "Owner";

    /**
     * Named output parameter referring to the fetched account.
     */
    public static final String IO_ACCOUNT_NAME = "Account";

    /**
     * This is set once in init() and reused by every execution.
     */
    private AccountMgr accountMgr = null;

    // field for pipelet configuration (defaults are defined)
    private Integer cfg_TypeCode = null;

    /**
     * The type code of account which has to be used during search.
     */

    public static final String CN_DEFAULT_TYPE_CODE = "DefaultTypeCode";

    /**
     * The type code of account which has to be used during search. Parameter could be specified in the pipeline
     * dictionary or in pipelet configuration.
     */
    public static final String DN_TYPE_CODE = "TypeCode";

    /**
     * Initializes the pipelet.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        if (getConfiguration().get(CN_DEFAULT_TYPE_CODE) != null)
        {
            try
            {
                // The configuration value must be a String, because any other type fails the cast,
                // which is not caught.
                cfg_TypeCode = Integer.valueOf((String)getConfiguration().get(CN_DEFAULT_TYPE_CODE));
            }
            catch (NumberFormatException ex)
            {
                // On a parse error cfg_TypeCode stays null, so execute() later fails unless the
                // dictionary supplies a type code.
                Logger.error(this, "Invalid number format", ex);
            }
        }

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
        PersistentObject owner = (PersistentObject)dict.get(IO_OWNER_NAME);
        if (owner == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_OWNER_NAME
                            + "' not available in pipeline dictionary.");
        }

        // In the dictionary the type code must be an Integer, unlike CreateAccount, which parses a
        // String under the same key.
        Integer typeCode = (Integer)dict.get(DN_TYPE_CODE);
        // A value in the dictionary overrides the configured default.
        typeCode = (typeCode != null) ? typeCode : cfg_TypeCode;
        if (typeCode == null)
        {
            // There is no built-in default of 0 here; a missing type code is an error rather than
            // a fallback.
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_TYPE_CODE
                            + "' whether available in pipeline dictionary nor as configuration value.");
        }

        Account account = accountMgr.getAccountByContext(owner, typeCode.intValue());
        if (account != null)
        {
            dict.put(IO_ACCOUNT_NAME, account);
            return 1;
        }
        else
        {
            // Exit 2 means no account with that owner and type code exists.
            return 2;
        }
    }
}
