package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;

import java.util.Iterator;

/**
 * Creates new rebate object inside promotion. If SourceRebate is provided, the newly created rebate is inserted
 * directly after the source rebate. If CopyRebate configuration flag is set, the attributes of the source discount are
 * copied, otherwise the attributes of the new discount are set to default values.
 */
public class CreateRebate extends Pipelet
{
    /**
     * Optional Output parameter for the newly created rebate.
     */
    public static final String DN_REBATE = "Rebate";

    /**
     * Mandatory input parameter providing the promotion, where to create the rebate.
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Mandatory input parameter containing the domain used for rebate creation
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Optional input parameter providing the currency code.
     */
    public static final String DN_CURRENCY_CODE = "CurrencyCode";

    /**
     * Optional input parameter providing the source rebate, which attributes should be copied.
     */
    public static final String DN_SOURCE_REBATE = "SourceRebate";

    /**
     * Configuration key describing if attributes from source rebate should be copied into new rebate.
     */
    public static final String CN_COPY_REBATE = "CopyRebate";

    /**
     * Defaults to false; init sets it to true only when the configuration value parses as true.
     */
    private boolean cfg_copyRebate = false;

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Rebate sourceRebate = (Rebate)dict.get(DN_SOURCE_REBATE);

        // check mandatory input parameter DN_DOMAIN
        Domain domain = (Domain)dict.get(DN_DOMAIN);
        if(null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
        }

        Promotion promotion = (Promotion)dict.get(DN_PROMOTION);
        String currencyCode = (String)dict.get(DN_CURRENCY_CODE);
        // The manager is looked up on every call, not cached in init.
        RebateMgr mgr = (RebateMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.marketing.capi.rebate.RebateMgr");
        try
        {
            // The rebate is created before the reordering, so it may already appear in the
            // promotion's iterator with a default position.
            Rebate rebate = mgr.createRebate(domain, promotion, currencyCode);
            int idx = 0;
            // Without a source rebate, idx stays 0 and the new rebate is placed at position 0 with
            // no other rebates shifted.
            if(sourceRebate != null)
            {
                Iterator<Rebate> rebates = promotion.createRebatesIterator();
                Rebate r = null;
                int i = 0;
                while(rebates.hasNext())
                {
                    r = rebates.next();
                    // Only rebates that come after the source in iteration order are shifted up by
                    // one to free the slot, e.g. source at 2 gives the new rebate 3 and shifts 3
                    // to 4.
                    if(idx != 0)
                    {
                        r.setPosition(r.getPosition() + 1);
                    }
                    // The shift check runs before the match, so the source rebate itself is never
                    // shifted.
                    if(r.equals(sourceRebate))
                    {
                        idx = sourceRebate.getPosition() + 1;
                    }
                    i++;
                }
                // Copying happens after the positions are set; setPosition below runs after the
                // copy, so the copied position is replaced.
                if(cfg_copyRebate)
                {
                    sourceRebate.copyInto(rebate);
                }
            }
            // placed directly after the source rebate, or first if there is none
            rebate.setPosition(idx);
            dict.put(DN_REBATE, rebate);
            return PIPELET_NEXT;
        }
        catch(CreateException ex)
        {
            // Failures are logged and sent to the error exit; nothing is put into the dictionary.
            Logger.error(this, "Error occured during creation of rebate object.", ex);
            return PIPELET_ERROR;
        }
        catch(CloningException ex)
        {
            Logger.error(this, "Error occured during creation of rebate object.", ex);
            return PIPELET_ERROR;
        }
    }

    /**
     * A missing configuration value yields false through Boolean.valueOf.
     */
    @Override
    public void init()
    {
        // getting configuration parameter
        this.cfg_copyRebate = Boolean.valueOf((String)getConfiguration().get(CreateRebate.CN_COPY_REBATE));
    }
}
