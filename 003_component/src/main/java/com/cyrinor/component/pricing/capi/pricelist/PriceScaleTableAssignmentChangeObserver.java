package com.cyrinor.component.pricing.capi.pricelist;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;

import java.util.Date;

/**
 * This observer will be notified about changes of price scale table assignments and adds change events to refresh
 * the price of the assigned product.
 *
 * @deprecated
 *
 */
@Deprecated
public class PriceScaleTableAssignmentChangeObserver implements Provider {
    /**
     * Resolved once, when the observer is constructed.
     */
    private ProductPriceChangeEventMgr eventMgr = NamingMgr.getManager(ProductPriceChangeEventMgr.class);

    /**
     * This is the observers configuration-id.
     */
    public static String REGISTRY_NAME = "PriceScaleTableAssignmentChangeObserver";

    /**
     * Creates change events for the begin and the end of the price list validity.
     *
     * @param reasonObject The business object.
     * @see com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO
     */
    public void notifyCreate(PriceScaleTableAssignmentPO reasonObject) {
        // Without a product or a price list there is nothing to refresh, so nothing is recorded.
        Product product = reasonObject.getProduct();

        if (null != product) {
            PriceListPO pl = reasonObject.getPriceList();
            if (null != pl) {
                Date validFrom = pl.getValidFrom();
                Date validTo = pl.getValidTo();
                // One event at each boundary that is set, so the price is recalculated when the
                // list becomes valid and again when it expires. A list with no dates gets no
                // events.
                if (null != validFrom) {
                    eventMgr.createChangeEvent(product.getDomain(), validFrom, "PriceListPrice",
                                    product);
                }
                if (null != validTo) {
                    eventMgr.createChangeEvent(product.getDomain(), validTo, "PriceListPrice",
                                    product);
                }
            }
        }
    }

    /**
     * Currently not implemented.
     *
     * @param reasonObject PriceScaleTableAssignmentPO
     */
    public void notifyUpdate(PriceScaleTableAssignmentPO reasonObject) {
        // currently not implemented
    }

    /**
     * Creates a change event for the current date if the price list is currently valid.
     *
     * @param reasonObject The business object.
     * @see com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO
     */
    public void notifyDelete(PriceScaleTableAssignmentPO reasonObject) {
        Product product = reasonObject.getProduct();

        if (null != product) {
            PriceListPO pl = reasonObject.getPriceList();
            if (null != pl) {
                Date validFrom = pl.getValidFrom();
                Date validTo = pl.getValidTo();
                // Falls back to the system time when there is no current request; otherwise the
                // request start time is used, so all checks in one request agree.
                Date currentDate = new Date();
                if (null != Request.getCurrent()) {
                    currentDate = Request.getCurrent().getStartDate();
                }
                // An event is created only if the list is valid at currentDate. A missing bound
                // counts as open. Both comparisons are strict, so a date equal to a bound counts
                // as outside.
                if (((null == validFrom) && (null == validTo))
                                || ((null != validFrom) && (null != validTo) && currentDate.after(validFrom)
                                                && currentDate.before(validTo))
                                || ((null != validFrom) && (null == validTo) && currentDate.after(validFrom))
                                || ((null == validFrom) && (null != validTo) && currentDate.before(validTo))) {

                    eventMgr.createChangeEvent(product.getDomain(), currentDate, "PriceListPrice",
                                    product);
                }
            }
        }
    }
}
