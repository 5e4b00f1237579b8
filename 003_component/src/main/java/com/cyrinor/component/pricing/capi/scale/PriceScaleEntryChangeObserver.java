/*
 * Turns a change to a price scale entry into product price change events of kind "PriceListPrice"
 * for every product assigned to the entry's table. Create, update and delete all take the same
 * path through notifyCreate. It emits one event at each validity bound the table has set, and one
 * at the current date while that date lies inside the table's validity window.
 */
package com.cyrinor.component.pricing.capi.scale;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Date;
import java.util.Iterator;

/**
 * The observer takes care of creating product price change events when scale entries are changed.
 *
 */
@Deprecated
public class PriceScaleEntryChangeObserver implements Provider
{
    /**
     * Looked up once per observer instance from the naming manager; every event in this class is
     * created through it.
     */
    private ProductPriceChangeEventMgr eventMgr = (ProductPriceChangeEventMgr)NamingMgr
        .getManager(ProductPriceChangeEventMgr.class);
    
    /** The Constant REGISTRY_NAME. */
    public static String REGISTRY_NAME = "PriceScaleEntryChangeObserver";

    /**
     * Notify create.
     *
     * 
     */
    public void notifyCreate(PriceScaleEntry reasonObject)
    {
        PriceScaleTable pst = reasonObject.getPriceScaleTable();
        if (pst == null)
            return;
        // A table already marked as removed yields no events; the cast requires the table to be an
        // ORM-backed object.
        if (((ORMObject)pst).isRemoved())
            return;
        Iterator< ? > products = pst.getProducts();
        if (products != null)
        {
            Date validFrom = pst.getValidFrom();
            Date validTo = pst.getValidTo();
            // The start time of the active request takes precedence over the system clock whenever
            // a request exists.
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
                    // after and before are strict, so a current date equal to a bound emits no
                    // current-date event; with both bounds set and the current date between them,
                    // each product gets three events.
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
     * Notify update.
     *
     * 
     */
    public void notifyUpdate(PriceScaleEntry reasonObject)
    {
        // Update and delete reuse the create logic, so they emit exactly the same events.
        notifyCreate(reasonObject);
    }

    /**
     * Notify delete.
     *
     * 
     */
    public void notifyDelete(PriceScaleEntry reasonObject)
    {
        notifyCreate(reasonObject);
    }
}
