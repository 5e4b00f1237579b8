package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;

import java.math.BigDecimal;

/**
 * This pipelet undos a redeeming of points on credit the given {@link BonusPointAccount}
 *
 */
public class UndoRedeemBonusPoints extends Pipelet
{
    /**
     * the {@link BonusPointAccount} for which the redeem should be undone
     */
    public static final String DN_BONUS_POINT_ACCOUNT = "BonusPointAccount";
    
    /**
     * number of points to undo
     */
    public static final String DN_POINTS = "Points";
    
    /**
     * the number of processed points
     */
    public static final String DN_PROCESSED_POINTS = "ProcessedPoints";
    
    /**
     * Always writes ProcessedPoints before choosing the exit, so the error exit can still report
     * how many points were restored.
     */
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
            p = new BigDecimal(points.toString());
        }
        
        BonusPointAccountMgr mgr = (BonusPointAccountMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");
        BigDecimal processedPoints = mgr.undoRedeemPoints(bonusPointAccount, p);
        
        dict.put(DN_PROCESSED_POINTS, processedPoints);
        
        // compareTo ignores scale, so 5 and 5.00 count as the same amount.
        if (processedPoints.compareTo(p) != 0)
        {
            // A partial undo, where fewer points were processed than asked, also takes the error
            // exit.
            return PIPELET_ERROR;
        }
        
        return PIPELET_NEXT;
    }
    
}
