/*
 * Removes a bonus point entry named in the dictionary through the BonusPointAccountMgr, but only
 * when the entry is not both redeemable and unexpired. Such live entries leave through the error
 * exit untouched. A missing entry throws PipeletExecutionException.
 */
package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointEntry;

/**
 * This pipelet removes a given {@link BonusPointEntry}.
 *
 */
public class RemoveBonusPointAccountEntry extends Pipelet
{
    /**
     * the {@link BonusPointEntry} to remove
     */
    public static final String DN_BONUS_POINT_ACCOUNT_ENTRY = "BonusPointAccountEntry";
    
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BonusPointEntry bonusPointAccountEntry = (BonusPointEntry) dict.get(DN_BONUS_POINT_ACCOUNT_ENTRY);
        if (null == bonusPointAccountEntry)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_BONUS_POINT_ACCOUNT_ENTRY + "' not available in pipeline dictionary.");
        }
        
        // only remove entries that are not redeemable or expired
        if (bonusPointAccountEntry.isRedeemable() && !bonusPointAccountEntry.isExpired())
        {
            // A redeemable entry that has expired is removed, and a non-redeemable one is removed
            // whatever its expiry. Only a redeemable, unexpired entry ends here.
            return PIPELET_ERROR;
        }
        
        // The lookup comes after the guard, so a rejected entry never reaches the manager.
        BonusPointAccountMgr mgr = (BonusPointAccountMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");
        mgr.removeAccountEntry(bonusPointAccountEntry);
        
        return PIPELET_NEXT;
    }
}
