/*
 * Redeems a number of points from a bonus point account. It reads the mandatory account and
 * amount, converts the amount to BigDecimal in the same way as the grant pipelet, and calls the
 * manager's redeemPoints. A BonusPointRedeemingException is turned into the error exit, so a
 * pipeline can branch on a failed redemption instead of aborting. Nothing is written to the
 * dictionary on either exit.
 */
package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointRedeemingException;

import java.math.BigDecimal;

/**
 * This pipelet redeems a given number of points
 *
 */
public class RedeemBonusPoints extends Pipelet
{
    /**
     * the {@link BonusPointAccount} to change
     */
    public static final String DN_BONUS_POINT_ACCOUNT = "BonusPointAccount";
    
    /**
     * the number of points to redeem
     */
    public static final String DN_POINTS = "Points";
    
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BonusPointAccount bonusPointAccount = (BonusPointAccount) dict.get(DN_BONUS_POINT_ACCOUNT);
        if (null == bonusPointAccount)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_BONUS_POINT_ACCOUNT + "' not available in pipeline dictionary.");
        }

        Number points = (Number) dict.get(DN_POINTS);
        if (null == points)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_POINTS + "' not available in pipeline dictionary.");
        }
        
        BigDecimal p;
        if (points instanceof BigDecimal)
        {
            p = (BigDecimal) points;
        }
        else if (points instanceof Double)
        {
            // A Double goes through its shortest decimal form, so 0.1 becomes exactly 0.1.
            p = BigDecimal.valueOf(((Double) points).doubleValue());
        }
        else
        {
            // Numbers that are neither BigDecimal nor Double are parsed from toString, so a Long
            // 250 gives the BigDecimal 250.
            p = new BigDecimal(points.toString());
        }
        
        BonusPointAccountMgr mgr = (BonusPointAccountMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");
        try
        {
            // The return sits inside the try, so only a redemption that does not throw reaches the
            // next exit.
            mgr.redeemPoints(bonusPointAccount, p);
            return PIPELET_NEXT;
        }
        catch(BonusPointRedeemingException ex)
        {
            // The exception's details are dropped, and the caller sees only the error exit.
            return PIPELET_ERROR;
        }
    }
}
