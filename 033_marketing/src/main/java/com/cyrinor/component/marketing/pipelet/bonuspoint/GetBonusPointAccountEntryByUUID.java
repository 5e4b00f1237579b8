package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointEntry;

/**
 * This pipelet returns a bonus point transaction with a given UUID.
 *  
 */
public class GetBonusPointAccountEntryByUUID extends Pipelet
{
    /**
     * The DN UUID.
     */
    public static final String DN_UUID = "UUID";

    /**
     * The DN entry.
     */
    public static final String DN_BONUS_POINT_ACCOUNT_ENTRY = "BonusPointAccountEntry";

    /**
     * Retrieve a bonus point account entry with the given UUID String. 
     * If no entry can be found, the error exit is taken.
     *
     * @param dict  the pipeline dictionary.
     * @return      the state of the pipelet.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The UUID is mandatory; its absence stops the pipeline instead of taking the error exit.
        String uUID = (String) dict.get(DN_UUID);
        if (null == uUID)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'UUID' not available in pipeline dictionary.");
        }

        BonusPointAccountMgr mgr =
            (BonusPointAccountMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");

        // The entry is looked up by UUID alone, without an account, unlike the lookup by
        // reference.
        BonusPointEntry bonusPointEntry = mgr.getAccountEntry(uUID);

        if (bonusPointEntry == null)
        {
            // An unknown UUID takes the error exit, and the dictionary is left unchanged.
            return PIPELET_ERROR;
        }
        // The entry is only written to the dictionary on success.
        dict.put(DN_BONUS_POINT_ACCOUNT_ENTRY, bonusPointEntry);

        return PIPELET_NEXT;
    }
}
