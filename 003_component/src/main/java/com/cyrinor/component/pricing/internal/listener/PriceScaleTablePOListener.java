package com.cyrinor.component.pricing.internal.listener;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceChangeEventMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * This class represents an ORMObjectListener for the PriceScaleTablePO.
 */
public class PriceScaleTablePOListener
        implements ORMObjectListener<PriceScaleTablePO>
{

    /**
     * The manager is looked up once when the listener is built, and every event goes through it.
     */
    private ProductPriceChangeEventMgr eventMgr = NamingMgr
                    .getManager(ProductPriceChangeEventMgr.class);

    private AttributeDescription[] priceRelevantAttributes = null;

    /**
     * This Constructor initalize an array with all relevant AttributeDescriptions.
     */
    public PriceScaleTablePOListener()
    {
        // Only these attributes affect which price applies, so changes to any other attribute
        // raise no event.
        priceRelevantAttributes = new AttributeDescription[] {
                                                              PriceScaleTablePO.currencyCodeAttribute,
                                                              PriceScaleTablePO.userGroupIDAttribute,
                                                              PriceScaleTablePO.userGroupDomainIDAttribute,
                                                              PriceScaleTablePO.userGroupBasedFlagAttribute,
                                                              PriceScaleTablePO.typeCodeAttribute,
                                                              PriceScaleTablePO.validFromAttribute,
                                                              PriceScaleTablePO.validToAttribute };
    }

    /**
     * This method does nothing.
     *
     * @param object
     */
    public void objectCreating(PriceScaleTablePO object)
    {
        // nothing to do here
    }

    /**
     * This method does nothing.
     *
     * @param object
     */
    public void objectCreated(PriceScaleTablePO object)
    {
        // nothing to do here
    }

    /**
     * This method will check if relevant attributes of the PriceScaleTablePO has changed and create new
     * productPriceChangedEvents.
     *
     * @param object
     *            PriceScaleTable which is changed
     * @param previousValues
     *            a Map with the previous values of the PriceScaleTable
     */
    public void objectChanging(PriceScaleTablePO object,
                    Map<AttributeDescription, Object> previousValues)
    {
        // Previous values are only available here because isOldStateNeeded returns true.
        if (isPriceRelevantAttributeChanged(object, previousValues))
        {
            createProductPriceChangeEvnets(object);
        }
    }

    /**
     * This method does nothing.
     *
     * @param object
     * @param previousValues
     */
    public void objectChanged(PriceScaleTablePO object,
                    Map<AttributeDescription, Object> previousValues)
    {
        // nothing to do here
    }

    /**
     * This method will be called if the PriceScaleTable will be deleted. A product price change event will be created.
     *
     * @param object
     *            PriceScaleTable which will be deleted
     */
    public void objectDeleting(PriceScaleTablePO object)
    {
        // Deleting always raises events, because every product linked to the table may lose a
        // price.
        createProductPriceChangeEvnets(object);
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
     * This method will check if one of the property Attributes of the priceRelevantAttributes array is changed.
     *
     * @param object
     *            PriceScaleTablePO which will be checked
     * @param previousValues
     *            Map with the previous values of the object
     * @return true if one of the property attributes has changed, else false
     */
    private boolean isPriceRelevantAttributeChanged(PriceScaleTablePO object,
                    Map<AttributeDescription, Object> previousValues)
    {
        for (AttributeDescription priceRelevantAttribute : priceRelevantAttributes)
        {
            // An attribute that is missing from the map reads as null, so a non-null current value
            // counts as a change.
            Object previousValue = previousValues.get(priceRelevantAttribute);
            Object currentValue = object.getAttributeValue(priceRelevantAttribute);
            // Objects.equals treats two nulls as equal, so clearing an already empty date is not a
            // change.
            if (!Objects.equals(currentValue, previousValue))
            {
                // The first difference found is enough, so the remaining attributes are not
                // compared.
                return true;
            }
        }
        return false;
    }

    /**
     * This method returns true.
     *
     * @return true
     */
    public boolean isOldStateNeeded()
    {
        // Returning true makes the persistence layer supply the previous values that
        // isPriceRelevantAttributeChanged compares against.
        return true;
    }

    /**
     * This method create new productPriceChangeEvents.
     *
     * @param object
     *            PriceScaleTable
     */
    private void createProductPriceChangeEvnets(PriceScaleTable object)
    {
        // A null iterator means there are no products to notify.
        Iterator<Product> products = object.getProducts();
        if (products != null)
        {
            Date validFrom = object.getValidFrom();
            Date validTo = object.getValidTo();
            Date currentDate = new Date();

            // The request start time keeps the "current" comparison steady within one request;
            // without a request the wall clock is used.
            if (Request.getCurrent() != null)
            {
                currentDate = Request.getCurrent().getStartDate();
            }

            while (products.hasNext())
            {
                Product product = products.next();
                if (product != null)
                {
                    // The table's bounds each become scheduled event dates, for the moment the
                    // table's prices take effect and the moment they expire.
                    if (validFrom != null)
                    {
                        createEvent(product, validFrom);
                    }
                    if (validTo != null)
                    {
                        createEvent(product, validTo);
                    }
                    // no dates available and minimum one assigned PriceList is enabled
                    // OR currentDate is between the defined dates
                    if (validFrom == null && validTo == null
                                    && isAssignedToEnabledPriceList(object)
                                    || validFrom != null && validTo != null
                                            && currentDate.after(validFrom)
                                            && currentDate.before(validTo)
                                    || validFrom != null && validTo == null
                                            && currentDate.after(validFrom)
                                    || validFrom == null && validTo != null
                                            && currentDate.before(validTo))
                    {
                        // When the table is in effect right now, one more event at the current
                        // date makes the change apply at once instead of waiting for a bound.
                        createEvent(product, currentDate);
                    }
                }
            }
        }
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

    /**
     * This method will return true if minimum one of the assigned PriceLists of the PriceScaleTable is enabled or if
     * no PriceList is assigned, otherwise false.
     *
     * @param pst
     *            PriceScaleTable
     * @return true if minimum one of the associated PriceList is enabled or none is assigned, otherwise false
     */
    private boolean isAssignedToEnabledPriceList(PriceScaleTable pst)
    {
        // The loop stops at the first enabled price list, so later lists are never read.
        boolean isAssignedToEnabledPriceList = false;
        Iterator<PriceList> priceLists = pst.getPriceLists();
        PriceList priceList = null;
        while (priceLists.hasNext() && !isAssignedToEnabledPriceList)
        {
            priceList = priceLists.next();
            isAssignedToEnabledPriceList = priceList.isEnabled();
        }
        // A table with no price lists at all leaves priceList null and counts as enabled.
        return priceList == null || isAssignedToEnabledPriceList;
    }
}
