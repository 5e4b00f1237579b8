package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;

/**
 * This pipelet creates a new BonusPointAccount for a given bonus point owner.
 * 
 */
public class CreateBonusPointAccount extends Pipelet
{
    /**
     * The DN owner.
     */
    public static final String DN_OWNER = "Owner";

    /**
     * The DN bonus point account.
     */
    public static final String DN_BONUS_POINT_ACCOUNT = "BonusPointAccount";

    /**
     * Create a new bonus point account for the given persistent object. 
     *
     * @param dict  the pipeline dictionary.
     * @return      the state of the pipelet.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The owner is a persistent object passed to the manager; a missing owner stops the
        // pipeline.
        PersistentObject owner = (PersistentObject) dict.get(DN_OWNER);
        if (null == owner)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Owner' not available in pipeline dictionary.");
        }
        
        BonusPointAccountMgr mgr =
            (BonusPointAccountMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");

        // The manager creates the account; no exit is taken for an owner that already has an
        // account.
        BonusPointAccount bonusPointAccount = mgr.createAccount(owner);
        // The new account is placed into the dictionary for later pipeline nodes.
        dict.put(DN_BONUS_POINT_ACCOUNT, bonusPointAccount);

        // This pipelet has no error exit; failures surface only as exceptions.
        return PIPELET_NEXT;
    }
}
