package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointEntry;

/**
 * This pipelet returns a bonus point transaction with a given reference.
 *  
 */
public class GetBonusPointAccountEntryByReference extends Pipelet
{
    /**
     * The DN account.
     */
    public static final String DN_BONUS_POINT_ACCOUNT = "BonusPointAccount";

    /**
     * The DN reference.
     */
    public static final String DN_REFERENCE = "Reference";

    /**
     * The DN entry.
     */
    public static final String DN_BONUS_POINT_ACCOUNT_ENTRY = "BonusPointAccountEntry";

    /**
     * Retrieve a bonus point account entry with the given reference String. 
     * If no entry can be found, the error exit is taken.
     *
     * @param dict  the pipeline dictionary.
     * @return      the state of the pipelet.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both the account and the reference are mandatory; either missing stops the pipeline.
        BonusPointAccount bonusPointAccount = (BonusPointAccount) dict.get(DN_BONUS_POINT_ACCOUNT);
        if (null == bonusPointAccount)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'BonusPointAccount' not available in pipeline dictionary.");
        }
        String reference = (String) dict.get(DN_REFERENCE);
        if (null == reference)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Reference' not available in pipeline dictionary.");
        }
        
        BonusPointAccountMgr mgr =
            (BonusPointAccountMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");

        // The lookup is limited to entries of the given account, so the same reference on another
        // account is not found.
        BonusPointEntry bonusPointEntry = mgr.getAccountEntry(bonusPointAccount, reference);
        
        if (bonusPointEntry == null)
        {
            // If no entry matches, the error exit is taken and no entry is written to the
            // dictionary.
            return PIPELET_ERROR;
        }
        // The entry is only written to the dictionary on success.
        dict.put(DN_BONUS_POINT_ACCOUNT_ENTRY, bonusPointEntry);

        return PIPELET_NEXT;
    }
}
