package com.cyrinor.component.pricing.capi.pricelist;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.xcs.capi.price.PriceType;

/**
 * The domain-local interface for the PriceList extension package.
 */
public interface PriceListBORepository extends BusinessObjectRepository
{
    /**
     * Creates a PriceListBO for an existing PriceListID.
     *
     * @param ID
     *            The ID of the PriceListBO including a PO counter.
     *
     * @return The PriceListBO.
     */
    public PriceListBO getPriceListBOByID(String ID);


    /**
     * Creates a PriceListBO for an existing PriceList.
     *
     * @param priceListID
     *            A pricelist
     */
    public PriceListBO getPriceListBOByPriceListID(String priceListID);

    /**
     * Creates a PriceListBO and the corresponding PriceList.
     *
     * @param priceListID
     *            A pricelist the BO decorates
     * @param priceType
     *            The price type.
     */
    public PriceListBO createPriceListBO(String priceListID, PriceType priceType);

    /**
     * Deletes this PriceListBO.
     *
     * @param priceListBO
     *            A PriceListBO.
     */
    public void deletePriceListBO(PriceListBO priceListBO);



}
