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
 * This pipelet creates a new account for the given owner. The following pipeline
 * parameters are used by this pipelet:
 * <p>
 * <ul>
 * <li><code>IO_OWNER_NAME</code> is the account owner.
 * <li><code>IO_TYPECODE_NAME</code> is the typecode of the account to be created.
 * <li><code>IO_ACCOUNT_NAME</code> is the newly created Account.
 * </ul>
 * <p>
 * The following pipelet configuration parameter is used by this pipelet:
 * <p>
 * <ul>
 * <li><code>DefaultTypeCode</code> is the default typecode of the account. It is used, if the input parameter
 * <code>IO_TYPECODE_NAME</code> is not set. The default value of this configuration parameter is 0.
 * </ul>
 */
public class CreateAccount extends Pipelet
{
    // constants for input and output parameters
    public static final String IO_OWNER_NAME = "Owner";
    public static final String IO_TYPECODE_NAME = "TypeCode";
    public static final String IO_ACCOUNT_NAME = "Account";

    // field for pipelet configuration (defaults are defined)
    private int cfg_defaultTypeCode = 0;

    private AccountMgr accountMgr = null;

    /**
     * Initializes the pipelet.
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        if (getConfiguration().get("DefaultTypeCode") != null)
        {
            try
            {
                // The configuration value must be a String, because any other type fails the cast
                // with a ClassCastException, which is not caught.
                cfg_defaultTypeCode = Integer.valueOf((String)getConfiguration().get("DefaultTypeCode"));
            }
            catch (NumberFormatException ex)
            {
                // A malformed value only logs an error, so init() still succeeds with the type
                // code 0.
                Logger.error(this, "Invalid number format", ex);
                // fall back to default
                cfg_defaultTypeCode = 0;
            }
        }

        // lookup account manager
        accountMgr = (AccountMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");
    }

    /**
     * Creates the new account.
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

        // The type code arrives as a String; an Integer in the dictionary would fail the cast,
        // which is not caught.
        String typeCode = (String)dict.get(IO_TYPECODE_NAME);
        int typeCodeValue = 0;
        if (typeCode != null)
        {
            try
            {
                // Only a missing value falls back to the configured default; a present but
                // malformed value, such as "abc", takes exit 2 instead.
                typeCodeValue = Integer.valueOf(typeCode);
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, "organization.Error", ex);
                return 2; // incorrect input parameter value.
            }
        }
        else
        {
            typeCodeValue = cfg_defaultTypeCode;
        }

        // create account with the resolved type code
        Account account = accountMgr.createAccount(owner, typeCodeValue);
        if (account != null)
        {
            dict.put(IO_ACCOUNT_NAME, account);
            return 1;
        }
        else
        {
            // A null result from the manager takes the same exit 2 as a bad type code, so callers
            // cannot tell the two apart.
            return 2;
        }
    }
}
