package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointEntry;

import java.math.BigDecimal;
import java.util.Date;

/**
 * This pipelet updates the properties of an existing {@link BonusPointEntry}.
 *
 */
public class UpdateBonusPointAccountEntry extends Pipelet
{
    /**
     * the {@link BonusPointEntry} to update
     */
    public static final String DN_BONUS_POINT_ACCOUNT_ENTRY = "BonusPointAccountEntry";
    
    /**
     * the total number of points
     */
    public static final String DN_POINTS = "Points";
    
    /**
     * the number of points used
     */
    public static final String DN_USED_POINTS = "UsedPoints";
    
    /**
     * shows if the entry points could be redeemable
     */
    public static final String DN_REDEEMABLE = "Redeemable";
    
    /**
     * the exiration date
     */
    public static final String DN_EXPIRATION_DATE = "ExpirationDate";
    
    /**
     * the new {@link BonusPointEntry}
     */
    public static final String DN_CHANGED_BONUS_POINT_ACCOUNT_ENTRY = "ChangedBonusPointAccountEntry";
    
    /**
     * <p>
     * This configuration name determines if the expiration date of the BonusPointAccountEntry
     * should be used or a null value.
     * </p>
     * <p>
     * If this property is set to false or omitted, a null value for the expiration date will
     * be treated in the same way as if it was omitted, and the expiration date will be left
     * unchanged.
     * If it was set to true, a null value for the expiration date will cause the expiration
     * date to be reset to null.
     * </p>
     * <p>
     * The result of these different behaviors can be summarized in the following table.
     * </p>
     * 
     * <table summary="">
     *     <tr>
     *         <th align="left">DN_EXPIRATION_DATE</th>
     *         <th align="left">SetExpirationDateToNull</th>
     *         <th align="left">final expiration date</th>
     *     </tr>
     *     
     *     <tr>
     *         <td>&lt;omitted&gt;</td>
     *         <td>false</td>
     *         <td>current value</td>
     *     </tr>
     *     <tr>
     *         <td>&lt;omitted&gt;</td>
     *         <td>true</td>
     *         <td>null
     *     </tr>
     *     <tr>
     *         <td>set (to a null value)</td>
     *         <td>false</td>
     *         <td>current value</td>
     *     </tr>
     *     <tr>
     *         <td>set (to a null value)</td>
     *         <td>true</td>
     *         <td>null</td>
     *     </tr>
     *     <tr>
     *         <td>set (to a valid date)</td>
     *         <td>false</td>
     *         <td>new value</td>
     *     </tr>
     *     <tr>
     *         <td>set (to a valid date)</td>
     *         <td>true</td>
     *         <td>new value</td>
     *     </tr>
     *         
     * </table>
     *
     */
    public static final String CN_SET_EXPIRATION_DATE_TO_NULL = "SetExpirationDateToNull";
    
    /**
     * False unless init reads "true" ignoring case, since Boolean.valueOf treats null and any
     * other text as false.
     */
    private boolean cfg_setExpirationDateToNull = false;
    
    /**
     * Only the entry is required. Each omitted input falls back to the entry's current value, and
     * CN_SET_EXPIRATION_DATE_TO_NULL decides the expiration date. Returns PIPELET_ERROR when the
     * stored value or used value differs from what was requested.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BonusPointEntry bonusPointAccountEntry = (BonusPointEntry) dict.get(DN_BONUS_POINT_ACCOUNT_ENTRY);
        if (null == bonusPointAccountEntry)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_BONUS_POINT_ACCOUNT_ENTRY + "' not available in pipeline dictionary.");
        }
        
        Number points = (Number) dict.get(DN_POINTS);
        Number usedPoints = (Number) dict.get(DN_USED_POINTS);
        Boolean redeemable = (Boolean) dict.get(DN_REDEEMABLE);
        Date expirationDate = (Date) dict.get(DN_EXPIRATION_DATE);
        
        BigDecimal p = null;
        BigDecimal up = null;
        Date exp = null;
        boolean redeem;
        
        if (points instanceof BigDecimal)
        {
            p = (BigDecimal) points;
        }
        else if (points instanceof Double)
        {
            // A Double goes through its shortest decimal form, so 0.1 becomes exactly 0.1.
            p = BigDecimal.valueOf(((Double) points).doubleValue());
        }
        else if(null != points)
        {
            p = new BigDecimal(points.toString());
        }
        else
        {
            p = bonusPointAccountEntry.getValue();
        }
        
        
        // If this branch is taken, the next if/else chain overwrites up again through toString. A
        // BigDecimal then becomes new BigDecimal(toString()), which keeps the same value and
        // scale.
        if (usedPoints instanceof BigDecimal)
        {
            up = (BigDecimal) usedPoints;
        }
        
        if (usedPoints instanceof Double)
        {
            up = BigDecimal.valueOf(((Double) usedPoints).doubleValue());
        }
        else if(null != usedPoints)
        {
            up = new BigDecimal(usedPoints.toString());
        }
        else
        {
            // With no UsedPoints given, the current used value is kept.
            up = bonusPointAccountEntry.getUsedValue();
        }
        
        if(cfg_setExpirationDateToNull)
        {
            // An absent or null date clears the expiration date here, as in the table above.
            exp = expirationDate;
        }
        else
        {
            // A null date keeps the existing expiration date.
            exp = expirationDate == null ? bonusPointAccountEntry.getExpirationDate() : expirationDate;
        }
        
        redeem = redeemable == null ? bonusPointAccountEntry.isRedeemable() : redeemable.booleanValue();
        
        BonusPointAccountMgr mgr = (BonusPointAccountMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");
        BonusPointEntry r = mgr.modifyAccountEntry(bonusPointAccountEntry, redeem, p, up, exp);
        
        dict.put(DN_CHANGED_BONUS_POINT_ACCOUNT_ENTRY, r);
        
        // compareTo ignores scale, so a requested 10 against a stored 10.00 counts as a match.
        // ChangedBonusPointAccountEntry is already
        // set on both exits.
        if(p.compareTo(r.getValue()) != 0 || up.compareTo(r.getUsedValue()) != 0)
        {
            return PIPELET_ERROR;
        }
        
        return PIPELET_NEXT;
    }

    @Override
    public void init() throws PipelineInitializationException
    {
        cfg_setExpirationDateToNull = Boolean.valueOf((String) getConfiguration().get(CN_SET_EXPIRATION_DATE_TO_NULL));
    }
}
