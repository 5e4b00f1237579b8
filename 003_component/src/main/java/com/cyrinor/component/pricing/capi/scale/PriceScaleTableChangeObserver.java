/*
 * Emits product price change events of kind "PriceListPrice" for every product assigned to a price
 * scale table when that table is updated or deleted; creation emits nothing. Update and delete run
 * the same logic. Each product gets one event at each validity bound the table has set, and one at
 * the current date if the table's validity window contains it. Unlike the entry observer, no check
 * is made whether the table is already removed.
 */
package com.cyrinor.component.pricing.capi.scale;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Date;
import java.util.Iterator;

/**
 * The observer takes care of creating product price change events when scale tables are changed.
 *
 */
@Deprecated
public class PriceScaleTableChangeObserver implements Provider
{
    /**
     * Looked up by class from the naming manager when the observer is created.
     */
    private ProductPriceChangeEventMgr eventMgr = (ProductPriceChangeEventMgr)NamingMgr
        .getManager(ProductPriceChangeEventMgr.class);
    /** The Constant REGISTRY_NAME. */
    public static String REGISTRY_NAME = "PriceScaleTableChangeObserver";

    /**
     * Notify create.
     *
     * 
     */
    public void notifyCreate(PriceScaleTable reasonObject)
    {
    }

    /**
     * Notify update.
     *
     * 
     */
    public void notifyUpdate(PriceScaleTable reasonObject)
    {
        // A null product iterator means no events at all, while null elements inside it are
        // skipped one by one.
        Iterator< ? > products = reasonObject.getProducts();
        if (products != null)
        {
            Date validFrom = reasonObject.getValidFrom();
            Date validTo = reasonObject.getValidTo();
            // The active request's start time replaces the clock value when a request is present.
            Date currentDate = new Date();
            if (Request.getCurrent() != null)
            {
                currentDate = Request.getCurrent().getStartDate();
            }
            while (products.hasNext())
            {
                Product product = (Product)products.next();
                if (product != null)
                {
                    if (validFrom != null)
                    {
                        eventMgr
                            .createChangeEvent(product.getDomain(), validFrom, "PriceListPrice", product);
                    }
                    if (validTo != null)
                    {
                        eventMgr.createChangeEvent(product.getDomain(), validTo, "PriceListPrice", product);
                    }
                    // The current-date event fires when both bounds are unset, when the current
                    // date is strictly after a lone validFrom, strictly before a lone validTo, or
                    // strictly between both; e.g. a table with only validTo set and a current date
                    // before it yields two events per product.
                    if ((validFrom == null && validTo == null)
                        || (validFrom != null && validTo != null && currentDate.after(validFrom) && currentDate
                            .before(validTo)) || (validFrom != null && validTo == null && currentDate
                        .after(validFrom)) || (validFrom == null && validTo != null && currentDate
                            .before(validTo)))
                    {
                        eventMgr.createChangeEvent(product.getDomain(), currentDate, "PriceListPrice",
                            product);
                    }
                }
            }
        }
    }

    /**
     * Notify delete.
     *
     * 
     */
    public void notifyDelete(PriceScaleTable reasonObject)
    {
        // Same steps as notifyUpdate: the deleted table's validity bounds still drive the events,
        // so each product gets events at both set bounds and, inside the window, at the current
        // date.
        Iterator< ? > products = reasonObject.getProducts();
        if (products != null)
        {
            Date validFrom = reasonObject.getValidFrom();
            Date validTo = reasonObject.getValidTo();
            Date currentDate = new Date();
            if (Request.getCurrent() != null)
            {
                currentDate = Request.getCurrent().getStartDate();
            }
            while (products.hasNext())
            {
                Product product = (Product)products.next();
                if (product != null)
                {
                    if (validFrom != null)
                    {
                        eventMgr
                            .createChangeEvent(product.getDomain(), validFrom, "PriceListPrice", product);
                    }
                    if (validTo != null)
                    {
                        eventMgr.createChangeEvent(product.getDomain(), validTo, "PriceListPrice", product);
                    }
                    if ((validFrom == null && validTo == null)
                        || (validFrom != null && validTo != null && currentDate.after(validFrom) && currentDate
                            .before(validTo)) || (validFrom != null && validTo == null && currentDate
                        .after(validFrom)) || (validFrom == null && validTo != null && currentDate
                            .before(validTo)))
                    {
                        eventMgr.createChangeEvent(product.getDomain(), currentDate, "PriceListPrice",
                            product);
                    }
                }
            }
        }
    }
}
