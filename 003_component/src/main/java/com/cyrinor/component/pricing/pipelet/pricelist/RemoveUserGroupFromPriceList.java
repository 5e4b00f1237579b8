package com.cyrinor.component.pricing.pipelet.pricelist;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.provider.PriceListCacheEventPriceLists;

import java.io.IOException;

/**
 * This pipelet removes a usergroup from a price list.
 *
 */
public class RemoveUserGroupFromPriceList
    extends Pipelet
{
    /**
     * PipelineDictionary input constant key for parameter DN_PRICE_LIST
     * This is a mandatory key.
     */
    public static final String DN_PRICE_LIST = "PriceList";
    /**
     * PipelineDictionary input constant key for parameter DN_USER_GROUP
     * This is a mandatory key.
     */
    public static final String DN_USER_GROUP = "UserGroup";
    /**
     * Both managers are resolved once in init and shared across executions.
     */
    private PriceListMgr priceListMgr = null;
    private EventMgr eventMgr = null;

    /**
     * Executes the pipelet RemoveUserGroupFromPriceList.
     *
     * @param dict The pipelet dictionary with input parameters
     * @throws PipeletExecutionException If an error occures while executing the pipelet.
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException
    {
        // get the value of DN_USER_GROUP parameter
        UserGroup userGroup = (UserGroup) dict.get(DN_USER_GROUP);
        // The user group is checked before the price list, so when both are missing the error
        // names UserGroup.
        if (null == userGroup)
        {
            String mess = "Mandatory input parameter '" + DN_USER_GROUP +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        PriceList priceList = (PriceList) dict.get(DN_PRICE_LIST);
        if (null == priceList)
        {
            String mess = "Mandatory input parameter '" + DN_PRICE_LIST +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        // The cache event is sent only after the removal returns; an exception from the removal
        // skips the event.
        priceListMgr.removeUserGroupFromPriceList(userGroup, priceList);

        // distribute the event to clear caches of other servers
        try
        {
            // The event carries only this price list's UUID, so other servers clear just that list
            // rather than the whole domain.
            this.eventMgr.distributeEvent(new PriceListCacheEventPriceLists(priceList.getUUID()), "PriceListClearCache");
        }
        catch (IOException ioe)
        {
            // A failure to distribute the event is logged and does not undo the removal or change
            // the pipelet result.
            Logger.log(LogScope.ERROR, "bc_pricing", this, "bc_pricing.Exception", ioe);
        }

        return PIPELET_NEXT;
    }

    /**
     * Initialize the needed managers
     */
    public void init()
        throws PipelineInitializationException, SystemException
    {
        priceListMgr =
            (PriceListMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");
        eventMgr = (EventMgr) NamingMgr.getInstance().lookupManager("EventMgr");
    }
}
