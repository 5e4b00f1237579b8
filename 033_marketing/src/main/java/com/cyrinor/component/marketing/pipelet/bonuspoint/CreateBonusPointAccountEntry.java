package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointEntry;

import java.math.BigDecimal;

/**
 * This pipelet creates a new bonus point transaction entry.
 *  
 */
public class CreateBonusPointAccountEntry extends Pipelet
{
    /**
     * The DN account.
     */
    public static final String DN_BONUS_POINT_ACCOUNT = "BonusPointAccount";

    /**
     * The DN entry.
     */
    public static final String DN_BONUS_POINT_ACCOUNT_ENTRY = "BonusPointAccountEntry";

    /**
     * The DN points.
     */
    public static final String DN_POINTS = "Points";

    /**
     * The DN reference.
     */
    public static final String DN_REFERENCE = "Reference";

    /**
     * Create for the given bonus point account a new entry. 
     *
     * @param dict  the pipeline dictionary.
     * @return      the state of the pipelet.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BonusPointAccount bonusPointAccount = (BonusPointAccount) dict.get(DN_BONUS_POINT_ACCOUNT);
        if (null == bonusPointAccount)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'BonusPointAccount' not available in pipeline dictionary.");
        }
        // The points may be any Number; its subtype decides how it becomes a BigDecimal below.
        Number value = (Number) dict.get(DN_POINTS);
        if (null == value)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Points' not available in pipeline dictionary.");
        }
        // The reference is optional and is passed to the manager even when null.
        String reference = (String) dict.get(DN_REFERENCE); // might be null
        
        BigDecimal amount; 
        if (value instanceof BigDecimal)
        {
            // A BigDecimal is used as it is, with its own scale.
            amount = (BigDecimal) value;
        }
        else if (value instanceof Double)
        {
            // A Double goes through its shortest decimal form, so 0.1 becomes exactly 0.1.
            amount = BigDecimal.valueOf(((Double) value).doubleValue());
        }
        else
        {
            // Other Number types go through their string form, so an Integer 5 becomes exactly 5.
            amount = new BigDecimal(value.toString());
        }
        
        BonusPointAccountMgr mgr =
            (BonusPointAccountMgr) NamingMgr.getInstance().lookupManager(
                "com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccountMgr");

        // The new entry is placed into the dictionary; no error exit is taken here.
        BonusPointEntry bonusPointEntry = mgr.createAccountEntry(bonusPointAccount, amount, reference);
        dict.put(DN_BONUS_POINT_ACCOUNT_ENTRY, bonusPointEntry);

        return PIPELET_NEXT;
    }
}
