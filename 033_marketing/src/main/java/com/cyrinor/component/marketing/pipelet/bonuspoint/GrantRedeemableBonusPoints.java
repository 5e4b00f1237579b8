/*
 * Grants redeemable bonus points to an account taken from the pipeline dictionary. The account and
 * point amount are mandatory and the expiration date is optional. The amount is turned into a
 * BigDecimal and handed, with the account and the date, to the BonusPointAccountMgr, whose new
 * entry is put back under "BonusPointAccountEntry" before the next exit.
 */
package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointEntry;

import java.math.BigDecimal;
import java.util.Date;

/**
 * This pipelet grants redeemable bonus points to a given {@link BonusPointAccount}.
 *
 */
public class GrantRedeemableBonusPoints extends Pipelet
{
    /**
     * the {@link BonusPointAccount} to change
     */
    public static final String DN_BONUS_POINT_ACCOUNT = "BonusPointAccount";
    
    /**
     * the number of points that should be granted
     */
    public static final String DN_POINTS = "Points";
    
    /**
     * the expiration date
     */
    public static final String DN_EXPIRATION_DATE = "ExpirationDate";
    
    /**
     * the new {@link BonusPointEntry}
     */
    public static final String DN_BONUS_POINT_ACCOUNT_ENTRY = "BonusPointAccountEntry";
    
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // A value of another type under this key fails the cast with a ClassCastException instead
        // of producing the mandatory-parameter message below.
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
        
        // There is no null check here, so a missing date is passed to the manager as null.
        Date expirationDate = (Date) dict.get(DN_EXPIRATION_DATE);
        
        // A BigDecimal input is used as it is and keeps its scale.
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
            // Other Number types go through their string form, so an Integer 5 becomes the
            // BigDecimal 5 with scale 0.
            p = new BigDecimal(points.toString());
        }
        
        // The manager is looked up by its interface name on every execution and is not cached.
        BonusPointAccountMgr mgr = (BonusPointAccountMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");
        BonusPointEntry r = mgr.grantRedeemablePoints(bonusPointAccount, p, expirationDate);
        
        dict.put(DN_BONUS_POINT_ACCOUNT_ENTRY, r);
        return PIPELET_NEXT;
    }
}
