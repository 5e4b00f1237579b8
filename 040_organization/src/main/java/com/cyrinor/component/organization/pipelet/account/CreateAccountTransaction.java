package com.cyrinor.component.organization.pipelet.account;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.account.AccountTransaction;

import java.util.Date;

/**
 * This pipelet creates a new account transaction. The following pipeline parameters are used by this pipelet:
 * <p>
 * <ul>
 * <li><code>IO_OWNER_NAME</code> is the owner domain.
 * <li><code>IO_TYPECODE_NAME</code> is the typecode of the transaction to be created.
 * <li><code>IO_ACCOUNTTRANSACTION_NAME</code> is the newly created account transaction.
 * </ul>
 * <p>
 * The following pipelet configuration parameter is used by this pipelet:
 * <p>
 * <ul>
 * <li><code>DefaultTypeCode</code> - is the default typecode. This parameter is used, if the input
 * parameter <code>IO_TYPECODE_NAME</code> is not set. The default value for this configuration parameter is 0.
 * </ul>
 */

public class CreateAccountTransaction extends Pipelet
{
    // constants for input and output parameters
    public static final String IO_OWNER_NAME = "Owner";
    public static final String IO_TYPECODE_NAME = "TypeCode";
    public static final String IO_ACCOUNTTRANSACTION_NAME = "AccountTransaction";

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
                // A non-numeric value falls back to 0, which matches the documented default.
                cfg_defaultTypeCode = Integer.valueOf((String)getConfiguration().get("DefaultTypeCode"));
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, "Invalid number format", ex);
                // fall back to default
                cfg_defaultTypeCode = 0;
            }
        }

        // lookup account manager
        accountMgr = (AccountMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.account.AccountMgr");
    }

    /**
     * Creates the new account transaction.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check input variables
        Domain owner = (Domain)dict.get(IO_OWNER_NAME);
        if (owner == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_OWNER_NAME
                            + "' not available in pipeline dictionary.");
        }

        // The type code is expected as a String here, unlike GetAccountByOwner, which reads an
        // Integer under the same key.
        String typeCode = (String)dict.get(IO_TYPECODE_NAME);
        int typeCodeValue = 0;
        if (typeCode != null)
        {
            try
            {
                // A malformed value returns 2 and does not fall back to cfg_defaultTypeCode.
                typeCodeValue = Integer.valueOf(typeCode);
            }
            catch (NumberFormatException ex)
            {
                Logger.log(LogScope.ERROR, "organization", this, "organization.Error", ex);
                return 2; // incorrect input parameter value.
            }
        }
        else
        {
            typeCodeValue = cfg_defaultTypeCode;
        }

        // Here the owner has to be a Domain, whereas CreateAccount accepts any PersistentObject.
        AccountTransaction accountTransaction = accountMgr.createTransaction(owner, typeCodeValue);
        if (accountTransaction != null)
        {
            // set the current timestamp
            accountTransaction.setTimestamp(new Date());
            // The timestamp is set before publishing, so the dictionary never exposes a
            // transaction without one.
            dict.put(IO_ACCOUNTTRANSACTION_NAME, accountTransaction);
            return 1;
        }
        else
        {
            // Exit 2 covers both a bad type code and a failed creation.
            return 2;
        }
    }
}
