package com.cyrinor.component.pricing.pipelet.pricelist;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.provider.PriceListClearCacheEvent;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This pipelet changes the priority of a price list.
 */
public class MovePriceListPriority
    extends Pipelet
{
    /**
     * String input constant key for parameter CN_MOVE_DIRECTION.
     * This is a mandatory key.
     */
    public static final String CN_MOVE_DIRECTION = "MoveDirection";
    /**
     * Set from the configuration in init; any value other than MOVEUP (case-insensitive) takes the
     * move-down branch in execute.
     */
    private String cfg_moveDirection = "";
    /**
     * PipelineDictionary input constant key for parameter DN_PRICE_LIST_UUIDS_ITERATOR
     * This is a mandatory key.
     */
    public static final String DN_PRICE_LIST_UUIDS_ITERATOR = "PriceListUUIDs";
    /**
     * PipelineDictionary input constant key for parameter DN_PRICE_LIST_DOMAIN
     * This is a mandatory key.
     */
    public static final String DN_PRICE_LIST_DOMAIN = "PriceListDomain";
    /**
     * PipelineDictionary input constant key for parameter DN_PRICE_TYPE
     * This is an optional key.
     */
    public static final String DN_PRICE_TYPE = "PriceType";
    /**
     * Looked up once in init and shared by every execute call on this pipelet instance.
     */
    private PriceListMgr priceListMgr = null;
    private EventMgr eventMgr = null;

    /**
     * Executes the pipelet MovePriceListPriority.
     *
     * @param dict The pipelet dictionary with input parameters
     * @throws PipeletExecutionException If an error occures while executing this pipelet.
     */
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException
    {
        // look if parameter PriceListUUIDs is set
        // this is a mandatory parameter
        Iterator priceListUUIDs = (Iterator)dict.get(DN_PRICE_LIST_UUIDS_ITERATOR);
        if (null == priceListUUIDs)
        {
            String mess = "Mandatory input parameter '" + DN_PRICE_LIST_UUIDS_ITERATOR +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        // look if parameter PriceListDomain is set
        // this is a mandatory parameter
        Domain priceListDomain = (Domain)dict.get(DN_PRICE_LIST_DOMAIN);
        if (null == priceListDomain)
        {
            String mess = "Mandatory input parameter '" + DN_PRICE_LIST_DOMAIN +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        // get the optional parameter PriceType
        String priceType = (String)dict.get(DN_PRICE_TYPE);

        // store pricelistuuids
        HashSet hs = new HashSet();
        // Collects the selected UUIDs into a set so membership checks inside the sorted walk are
        // constant time; duplicates collapse to one entry.
        while (priceListUUIDs.hasNext())
        {
            hs.add((String)priceListUUIDs.next());
        }

        // Both branches walk the lists in ascending priority order and first renumber any priority
        // that is not above its predecessor, so the swaps below exchange distinct values.
        if (cfg_moveDirection.equalsIgnoreCase("MOVEUP"))
        {
            PriceList pl = null;
            PriceList prev = null;
            double lastprio = 0;
            // get iterator over all price lists
            Iterator it =
                priceListMgr.createSortedPriceListIterator(priceListDomain, priceType);

            // for all pricelists check the priority and set to select price list
            // only if priority of the predecessor is lower
            while (it.hasNext())
            {
                // The previous list is captured before advancing, so a swap moves the selected
                // list one place towards the start.
                prev = pl;
                pl = (PriceList)it.next();

                // Normalises ties and gaps downward, for example priorities 1, 1, 0 become 1, 2,
                // 3, so every list ends up strictly above its predecessor.
                if (lastprio >= pl.getPriority())
                {
                    pl.setPriority(lastprio + 1);
                }

                lastprio = pl.getPriority();

                // The first list in the order has no predecessor and is never moved up.
                if (hs.contains(pl.getUUID()) && prev != null)
                {
                    swapPriceListPriority(prev, pl);
                    // After the swap the predecessor holds the higher priority, so it becomes the
                    // reference for the next step; two adjacent selected lists each move up one
                    // place.
                    pl = prev;
                }
            }
        }
        else
        {
            PriceList pl = null;
            PriceList swapMe = null;
            // Set when a selected list is seen; the swap then happens one step later, when its
            // successor is known.
            boolean doSwapNext = false;
            double lastprio = 0;
            // get iterator over all price lists
            Iterator it =
                priceListMgr.createSortedPriceListIterator(priceListDomain, priceType);

            // for all pricelists check the priority and set to select price list
            // only if priority of the predecessor is lower
            while (it.hasNext())
            {
                // Holds the list visited in the previous step, which is the selected one when
                // doSwapNext is true.
                swapMe = pl;
                pl = (PriceList)it.next();

                if (lastprio >= pl.getPriority())
                {
                    pl.setPriority(lastprio + 1);
                }

                lastprio = pl.getPriority();

                // The swap runs before this list's own selection is checked, so a selected list
                // that has just been swapped can still mark the following list for a swap.
                if (doSwapNext)
                {
                    swapPriceListPriority(pl, swapMe);
                    doSwapNext = false;
                }
                // A selected list that is last in the order has no successor, so the pending swap
                // is dropped.
                if (hs.contains(pl.getUUID()))
                {
                    doSwapNext = true;
                }
            }
        }

        // The cache clear is sent after every run, including an empty UUID iterator; a delivery
        // failure is only logged and the pipelet still returns PIPELET_NEXT.
        try
        {
            eventMgr.distributeEvent(
                new PriceListClearCacheEvent(priceListDomain.getDomain(), "Priority"),
                "PriceListClearCache"
            );
        }
        catch (IOException ioe)
        {
            Logger.log(
                LogScope.ERROR,
                "bc_pricing",
                this,
                "bc_pricing.Exception",
                ioe
            );
        }

        return PIPELET_NEXT;
    }

    /**
     * Initialize the configured move direction and the required managers.
     */
    public void init()
        throws PipelineInitializationException
    {
        // A missing MoveDirection stops initialisation; an unknown value is not checked here.
        cfg_moveDirection = (String)getConfiguration().get(CN_MOVE_DIRECTION);
        if (null == cfg_moveDirection)
        {
            String mess = "Mandatory attribute '" + CN_MOVE_DIRECTION +
                          "' not found in pipelet configuration.";
            throw new PipelineInitializationException(mess);
        }
        priceListMgr =
            (PriceListMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.pricelist.PriceListMgr");
        eventMgr = (EventMgr) NamingMgr.getInstance().lookupManager("EventMgr");
    }

    /**
     * Method to swap the price list priority of two PriceLists
     *
     * @param pl1
     * @param pl2
     * @throws SystemException
     */
    private void swapPriceListPriority(PriceList pl1, PriceList pl2)
        throws SystemException
    {
        // Reads both priorities before writing either so that neither value is overwritten before
        // it is used.
        double h = pl1.getPriority();
        double h2 = pl2.getPriority();
        pl2.setPriority(h);
        pl1.setPriority(h2);
    }
}
