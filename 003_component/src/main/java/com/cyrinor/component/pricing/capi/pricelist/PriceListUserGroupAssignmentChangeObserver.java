package com.cyrinor.component.pricing.capi.pricelist;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventMgr;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;

import java.util.Collection;
import java.util.Date;

/**
 * The PriceListUserGroupAssignmentChangeObserver observes changes of user group assignments of price lists and
 * creates a price change event if the assigned price list is currently valid.
 */
@Deprecated
public class PriceListUserGroupAssignmentChangeObserver
    implements Provider
{
    private ProductPriceChangeEventMgr eventMgr;


    /**
     * The REGISTRY_NAME constant.
     */
    public static String REGISTRY_NAME = "PriceListUserGroupAssignmentChangeObserver";


    /**
     * Constructor.
     */
    public PriceListUserGroupAssignmentChangeObserver()
    {
        // Resolved once, in the constructor.
        this.eventMgr = (ProductPriceChangeEventMgr)NamingMgr.getManager(ProductPriceChangeEventMgr.class);
    }



    /**
     * Notifies that a new object was created.
     *
     * @param reasonObject
     *            the new created object
     */
    public void notifyCreate(PriceListUserGroupAssignmentPO reasonObject)
    {
        PriceListPO priceList = reasonObject.getPriceListPO();
        // An assignment without a price list creates no event.
        if (priceList != null)
        {
            Collection<PriceScaleTableAssignmentPO> pstas = priceList.getPriceScaleTableAssignments();
            // Only a list with scale table assignments can change product prices, so the check
            // stops here otherwise.
            if (pstas.size() > 0)
            {
                // get the validity date
                Date plValidFrom = priceList.getValidFrom();
                // A null bound is open. Set bounds are exclusive, so a list whose validFrom or
                // validTo equals currentDate counts as not valid and gets no event.
                Date plValidTo = priceList.getValidTo();

                // use the request date for availability checks
                Date currentDate = new Date();
                // Inside a request, its start date is used. Outside a request, the system time is
                // used.
                if (Request.getCurrent() != null)
                {
                    currentDate = Request.getCurrent().getStartDate();
                }

                // only relevant, if the price list is valid at the current date
                if ((plValidFrom == null && plValidTo == null) ||
                    (plValidFrom != null && plValidTo != null &&
                        currentDate.after(plValidFrom) && currentDate.before(plValidTo)) ||
                    (plValidFrom != null && plValidTo == null &&
                        currentDate.after(plValidFrom)) ||
                    (plValidFrom == null && plValidTo != null &&
                        currentDate.before(plValidTo))
                    )
                {
                    // create new changeevent
                    this.eventMgr.createChangeEvent(priceList.getDomain(),
                                                    currentDate,
                                                    PriceListConstants.REASONCODE_PRICELIST_PRICE,
                                                    priceList);

                }
            }
        }
    }



    /**
     * Notifies that a new object was updated.
     *
     * @param reasonObject
     *            the updated object
     */
    public void notifyUpdate(PriceListUserGroupAssignmentPO reasonObject)
    {
    }



    /**
     * Notifies that a new object was deleted.
     *
     * @param reasonObject
     *            the deleted object
     */
    public void notifyDelete(PriceListUserGroupAssignmentPO reasonObject)
    {
        // A removed assignment is handled like a new one: one event at the current date, only if
        // the list is valid now.
        notifyCreate(reasonObject);
    }

}
