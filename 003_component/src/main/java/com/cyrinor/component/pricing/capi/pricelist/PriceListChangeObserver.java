package com.cyrinor.component.pricing.capi.pricelist;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.util.Date;
import java.util.Iterator;

/**
 * The PriceListChangeObserver observes changes of price lists and creates price change events for the
 * validity dates and the current date.
 */
@Deprecated
public class PriceListChangeObserver
                implements Provider
{
    /**
     * Both managers are resolved once, in the constructor.
     */
    private ProductPriceChangeEventMgr eventMgr;

    private PriceListMgr priceListMgr;

    /**
     * The REGISTRY_NAME constant.
     */
    public static String REGISTRY_NAME = "PriceListChangeObserver";


    /**
     * Constructor.
     */
    public PriceListChangeObserver()
    {
        this.eventMgr = (ProductPriceChangeEventMgr)NamingMgr
            .getManager(ProductPriceChangeEventMgr.class);
        this.priceListMgr = (PriceListMgr)NamingMgr
            .getManager(PriceListMgr.class);
    }



    /**
     * Notifies that a new object was created.
     *
     * @param reasonObject the new created object
     */
    public void notifyCreate(PriceList reasonObject)
    {
    }



    /**
     * Notifies that a new object was updated.
     *
     * @param reasonObject the updated object
     */
    public void notifyUpdate(PriceList reasonObject)
    {
        // get the affected product price scale tables
        Iterator<PriceScaleTable> psts = this.priceListMgr.getPriceScaleTables(reasonObject);

        // Events are created only when the list has price scale tables.
        if (psts != null && psts.hasNext())
        {
            // get the validity date
            Date validFrom = reasonObject.getValidFrom();
            // Up to three events per update: one at validFrom, one at validTo, each only when set,
            // and always one at the current date. A list with both dates set therefore gives three
            // events.
            Date validTo = reasonObject.getValidTo();

            // use the request date for availability checks
            Date currentDate = new Date();
            // Inside a request, its start date is used so that all events from one request share
            // the same time. Outside a request, the system time is used.
            if (Request.getCurrent() != null)
            {
                currentDate = Request.getCurrent().getStartDate();
            }

            // only relevant, if the validity date is determined
            if (validFrom != null)
            {
                // create new changeevent
                this.eventMgr
                    .createChangeEvent(reasonObject.getDomain(), validFrom,
                        PriceListConstants.REASONCODE_PRICELIST_PRICE,
                        reasonObject);
            }

            // only relevant, if the validity date is determined
            if (validTo != null)
            {
                // create new changeevent
                this.eventMgr
                    .createChangeEvent(reasonObject.getDomain(), validTo,
                        PriceListConstants.REASONCODE_PRICELIST_PRICE,
                        reasonObject);
            }

            // create new relevant changeevent when recalculation is needed
            this.eventMgr
                .createChangeEvent(reasonObject.getDomain(), currentDate,
                    PriceListConstants.REASONCODE_PRICELIST_PRICE,
                    reasonObject);
        }
    }



    /**
     * Notifies that a new object was deleted.
     *
     * @param reasonObject the deleted object
     */
    public void notifyDelete(PriceList reasonObject)
    {
    }

}
