package com.cyrinor.component.marketing.internal.promotioncodesearch;

import com.cyrinor.component.marketing.capi.promotioncodesearch.PromotionCodeOrderInformation;

/**
 * Implementation of the PromotionCodeOrderInformation
 * @see PromotionCodeOrderInformation
 */
public class PromotionCodeOrderInformationImpl implements PromotionCodeOrderInformation
{
    /**
     * Both values are stored exactly as given. Null is neither checked nor replaced.
     */
    private String orderUUID, orderDocumentNo;

    /**
     * Constructor for the PromotionCodeOrderInformation
     * @param orderUUID {@link String} UUID of the order
     * @param orderDocumentNo {@link String} document number of the order
     */
    public PromotionCodeOrderInformationImpl(String orderUUID, String orderDocumentNo)
    {
        this.orderUUID = orderUUID;
        this.orderDocumentNo = orderDocumentNo;
    }

    /**
     * returns the document number of the order in which the promotion code was used
     * @return {@link String} document number
     */
    @Override
    public String getOrderDocumentNo() {
        return this.orderDocumentNo;
    }

    /**
     * returns the UUID (Global Unique Identifier) of the order in which the promotion code was used
     * @return {@link String} UUID
     */
    @Override
    public String getOrderUUID() {
        return this.orderUUID;
    }
}
