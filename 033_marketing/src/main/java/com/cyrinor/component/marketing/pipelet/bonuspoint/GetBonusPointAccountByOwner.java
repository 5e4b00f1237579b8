package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;

/**
 * This pipelet returns a BonusPointAccount for a given bonus point owner.
 * 
 */
public class GetBonusPointAccountByOwner extends Pipelet
{
    /**
     * The DN owner of the object.
     */
    public static final String DN_OWNER = "Owner";

    /**
     * The DN bonus point account.
     */
    public static final String DN_BONUS_POINT_ACCOUNT = "BonusPointAccount";

    /**
     * Retrieve the bonus point account for the given persistent object. 
     * If the object has no bonus point account, the error exit is taken.
     * 
     * @param dict  the pipeline dictionary.
     * @return      the state of the pipelet.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // A missing owner is a configuration error and stops the pipeline, unlike a missing
        // account.
        PersistentObject owner = (PersistentObject) dict.get(DN_OWNER);
        if (null == owner)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Owner' not available in pipeline dictionary.");
        }
        
        BonusPointAccountMgr mgr =
            (BonusPointAccountMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");

        // A null result means the owner has no account yet.
        BonusPointAccount bonusPointAccount = mgr.getAccountByOwner(owner);
        
        if (bonusPointAccount == null)
        {
            // The error exit lets the pipeline handle the missing account, for example by creating
            // one with CreateBonusPointAccount.
            return PIPELET_ERROR;
        }
        // The account is only written to the dictionary on success.
        dict.put(DN_BONUS_POINT_ACCOUNT, bonusPointAccount);

        return PIPELET_NEXT;
    }
}
