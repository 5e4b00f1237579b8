package com.cyrinor.component.product.pricing.pipelet.pricelist;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.pricing.capi.provider.PriceListCacheEventPriceLists;
import com.cyrinor.component.pricing.capi.provider.PriceListClearCacheEvent;
import com.cyrinor.component.product.pricing.internal.customer.segment.PriceListBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.product.pricing.internal.event.PriceListCustomerSegmentMissCacheEvent;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;

/**
 * This pipelet updates a given price list.
 * 
 * @input PriceList {@link PriceList}
 * @input Locale {@link LocaleInformation}
 * @input ValidFrom {@link Date}
 * @input ValidTo {@link Date}
 * @input Description {@link String}
 * @input DisplayName {@link String}
 * @input Priority {@link Double}
 * @input Enabled {@link Boolean}
 */
public class UpdatePriceList extends Pipelet
{
    /** input dictionary name for the PriceList. */
    public static final String DN_PRICE_LIST = "PriceList";
    /** input dictionary name for the locale. */
    public static final String DN_LOCALE = "Locale";
    /** input dictionary name for the DisplayName. */
    public static final String DN_DISPLAY_NAME = "DisplayName";
    /** input dictionary name for the Description. */
    public static final String DN_DESCRIPTION = "Description";
    /** input dictionary name for the enabled flag. */
    public static final String DN_ENABLED = "Enabled";
    /** input dictionary name for the valid from date. */
    public static final String DN_VALID_FROM = "ValidFrom";
    /** input dictionary name for the valid to date. */
    public static final String DN_VALID_TO = "ValidTo";
    /** input dictionary name for the priority. */
    public static final String DN_PRIORITY = "Priority";


    private EventMgr eventMgr = null;

    @Inject
    private CurrentApplicationBOProvider applicationBO;
    
    /**
     * Updates a price list. This includes assigning the new locale based properties, a new priority, validity range and enabled/disabled state
     * @param dict contain the parameters used here: DN_PRICE_LIST, DN_LOCALE, DN_DISPLAY_NAME, DN_DESCRIPTION, DN_ENABLED, DN_VALID_FROM, DN_VALID_TO and DN_PRIORITY
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // All inputs are read with get instead of getRequired, so missing values come back as null
        // and are checked below.
        Date validTo = (Date)dict.get(DN_VALID_TO);
        Date validFrom = (Date)dict.get(DN_VALID_FROM);
        Boolean enabled = (Boolean)dict.get(DN_ENABLED);
        String description = (String)dict.get(DN_DESCRIPTION);
        String displayName = (String)dict.get(DN_DISPLAY_NAME);
        LocaleInformation locale = (LocaleInformation)dict.get(DN_LOCALE);
        Double priority = (Double)dict.get(DN_PRIORITY);

        PriceList priceList = (PriceList)dict.get(DN_PRICE_LIST);
        if(null == priceList)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'PriceList' not available in pipeline dictionary.");
        }

        // Display name and description are localized, so they are only written when a locale is
        // given.
        if(locale != null)
        {
            if(displayName != null)
            {
                priceList.setDisplayName(displayName,locale);
            }
            if(description != null)
            {
                priceList.setDescription(description,locale);
            }
        }
        // Validity dates are always set, so a missing ValidFrom or ValidTo clears the stored date
        // rather than keeping it.
        priceList.setValidFrom(validFrom);
        priceList.setValidTo(validTo);

        // Priority and enabled flag are optional and leave the current value untouched when they
        // are null.
        if(priority != null)
        {
            priceList.setPriority(priority);
        }

        if(enabled != null)
        {
            priceList.setEnabled(enabled);
        }
        try
        {
            // Cache events go out only after all setters have run, so listeners see the updated
            // price list.
            PriceListClearCacheEvent bpVEvt = new PriceListClearCacheEvent(priceList.getDomain(), "BestPrice");
            PriceListClearCacheEvent prioVEvt = new PriceListClearCacheEvent(priceList.getDomain(), "Priority");
            eventMgr.distributeEvent(bpVEvt, "PriceListClearCache");
            eventMgr.distributeEvent(prioVEvt, "PriceListClearCache");

            // The price list's UUID is used here, whereas the assign pipelet uses getID for the
            // same kind of event.
            PriceListCacheEventPriceLists prpEvt = new PriceListCacheEventPriceLists(priceList.getUUID());
            eventMgr.distributeEvent(prpEvt, "PriceListClearCache");

            // invalidate price lists in all customer segment scopes the price list is assigned to
            distributePriceListCustomerSegmentMissCacheEvent(priceList);
        }
        catch (IOException ex)
        {
            Logger.log(LogScope.ERROR, "bc_pricing", this, "bc_pricing.Exception", ex);
        }

        return PIPELET_NEXT;
    }

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // The manager is looked up by the name "EventMgr" rather than by class.
        eventMgr =
            (EventMgr)NamingMgr.getInstance().lookupManager("EventMgr");

    }
    
    private void distributePriceListCustomerSegmentMissCacheEvent(PriceList priceList) throws IOException
    {
        PriceListBORepository priceListBORepository = getPriceListBORepository();
        
        // The business object is looked up by the price list's UUID in the current application's
        // repository; this call does not check whether a price list was found.
        PriceListBO priceListBO = priceListBORepository.getPriceListBOByID(priceList.getUUID());
        PriceListBOCustomerSegmentAssignmentExtension customerSegmentExtension = priceListBO.getExtension(PriceListBOCustomerSegmentAssignmentExtension.class);
        Collection<CustomerSegmentBO> customerSegmentBOs = customerSegmentExtension.getCustomerSegmentBOs();
        
        // One miss event is sent per assigned customer segment. With no segments, no event is
        // sent.
        for (CustomerSegmentBO customerSegmentBO : customerSegmentBOs)
        {
            eventMgr.distributeEvent(new PriceListCustomerSegmentMissCacheEvent(customerSegmentBO), "PriceListClearCache");
        }
    }
    
    /**
     * Returns the PriceListBORepository of the current application.
     */
    private PriceListBORepository getPriceListBORepository()
    {
        // The repository is taken from the current application at call time, so it follows the
        // application of the running request.
        return (PriceListBORepository) applicationBO.get().getRepository(
                        "PriceListBORepository");
    }
}
