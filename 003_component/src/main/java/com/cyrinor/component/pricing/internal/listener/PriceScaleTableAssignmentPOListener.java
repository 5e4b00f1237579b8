package com.cyrinor.component.pricing.internal.listener;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;

import java.util.Date;
import java.util.Map;

/**
 * This class represents an ORMObjectListener for the PriceScaleTableAssignmentPO.
 */
public class PriceScaleTableAssignmentPOListener
        implements ORMObjectListener<PriceScaleTableAssignmentPO>
{

    /**
     * The manager is looked up once when the listener is created, so the naming manager must
     * already be able to supply it when the listener is built.
     */
    private ProductPriceChangeEventMgr eventMgr = NamingMgr
                    .getManager(ProductPriceChangeEventMgr.class);

    /**
     * This method will be called, if a new PriceScaleTableAssignmentPO will be created. For the valid-from and
     * valid-to dates of the associated PriceList a productPriceChangeEvent will be created.
     *
     * @param object
     *            PriceScaleTableAssignmentPO which will be created.
     */
    public void objectCreating(PriceScaleTableAssignmentPO object)
    {
        // A missing product or price list ends the method without an event, so an assignment
        // lacking either never raises a price change.
        Product product = object.getProduct();
        if (product != null)
        {
            PriceListPO pl = object.getPriceList();
            if (pl != null)
            {
                Date validFrom = pl.getValidFrom();
                Date validTo = pl.getValidTo();

                // Each bound of the price list is its own event date, so the product's price is
                // recalculated when the list starts and again when it ends; an enabled list with no
                // dates gets an event for the current instant.
                if (validFrom == null && validTo == null && pl.isEnabled())
                {
                    createEvent(product, Request.getCurrent() != null
                                    ? Request.getCurrent().getStartDate() : new Date());
                }
                if (validFrom != null)
                {
                    createEvent(product, validFrom);
                }
                if (validTo != null)
                {
                    createEvent(product, validTo);
                }
            }
        }
    }

    /**
     * This method does nothing.
     *
     * @param object
     */
    public void objectCreated(PriceScaleTableAssignmentPO object)
    {
        // nothing to do here
    }

    /**
     * This method does nothing.
     *
     * @param object
     * @param previousValues
     */
    public void objectChanging(PriceScaleTableAssignmentPO object,
                    Map<AttributeDescription, Object> previousValues)
    {
        // nothing to do here
    }

    /**
     * This method does nothing.
     *
     * @param object
     * @param previousValues
     */
    public void objectChanged(PriceScaleTableAssignmentPO object,
                    Map<AttributeDescription, Object> previousValues)
    {
        // nothing to do here
    }

    /**
     * This method return false.
     *
     * @return false
     */
    public boolean isOldStateNeeded()
    {
        // Neither objectChanging nor objectChanged uses previous values, so there is no need to
        // load the old state.
        return false;
    }

    /**
     * This method will be called, if a PriceScaleTableAssignementPO will be deleted. If the associated PriceList is
     * currently valid, then a productPriceChangeEvent will be created.
     *
     * @param object
     */
    public void objectDeleting(PriceScaleTableAssignmentPO object)
    {
        Product product = object.getProduct();
        if (product != null)
        {
            PriceListPO pl = object.getPriceList();
            if (pl != null)
            {
                Date validFrom = pl.getValidFrom();
                Date validTo = pl.getValidTo();

                // The request start time is preferred over the wall clock, so every listener in
                // one request compares against the same instant; outside a request the current
                // time is used.
                Date currentDate = new Date();
                if (Request.getCurrent() != null)
                {
                    currentDate = Request.getCurrent().getStartDate();
                }

                // An event is created only if the list is in effect right now: with no dates it
                // must be enabled, and with dates the bounds are exclusive. For example, a list
                // valid from 10:00 does not count at exactly 10:00.
                if (validFrom == null && validTo == null && pl.isEnabled()
                                || validFrom != null && validTo != null
                                        && currentDate.after(validFrom) && currentDate.before(validTo)
                                || validFrom != null && validTo == null
                                        && currentDate.after(validFrom)
                                || validFrom == null && validTo != null
                                        && currentDate.before(validTo))
                {
                    // Only the current instant gets an event, because dropping the assignment
                    // affects the price only while the list is active.
                    createEvent(product, currentDate);
                }
            }
        }
    }

    /**
     * This method does nothing.
     *
     * @param objectKey
     */
    public void objectDeleted(ORMObjectKey objectKey)
    {
        // nothing to do here
    }

    /**
     * This method create a new Product Price Change Event for the defined domain.
     *
     * @param product
     *            Product which should contain the ProductPriceChangeEvent.
     * @param eventDate
     *            Date of the ProductPriceChangeEvent.
     *
     */
    private void createEvent(Product product, Date eventDate)
    {
        eventMgr.createChangeEvent(product.getDomain(), eventDate,
                        "PriceListPrice", product);
    }

}
