package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;

/**
 * This pipelet returns a bonus point account for a UUID.
 * 
 */
public class GetBonusPointAccountByUUID extends Pipelet
{
    /**
     * The DN UUID.
     */
    public static final String DN_UUID = "UUID";

    /**
     * The DN bonus point account.
     */
    public static final String DN_BONUS_POINT_ACCOUNT = "BonusPointAccount";

    /**
     * Retrieve the bonus point account with the given UUID. If no
     * account can be found, the error exit is taken.
     * 
     * @param dict
     *            the pipeline dictionary.
     * @return the state of the pipelet.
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

        BonusPointAccountMgr mgr = (BonusPointAccountMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");

        // A null result means no account has this UUID.
        BonusPointAccount bonusPointAccount = mgr.getAcountByUUID(uUID);

        if (bonusPointAccount == null)
        {
            // An unknown UUID takes the error exit, and the dictionary is left unchanged.
            return PIPELET_ERROR;
        }
        // The account is only written to the dictionary on success.
        dict.put(DN_BONUS_POINT_ACCOUNT, bonusPointAccount);

        return PIPELET_NEXT;
    }
}
