/*
 * Carries one payment method identifier for promotion evaluation. The value given to the id
 * constructor or to setMethod is returned by getMethod, which the line item container's
 * isInPaymentMethods checks against the allowed methods.
 */
package com.cyrinor.component.marketing.internal.promotion.evaluation;

import com.cyrinor.component.marketing.capi.promotion.evaluation.AbstractPromotionEvaluationObject;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionPaymentLineItem;

/**
 * The Class PromotionPaymentLineItemImpl.
 *
 */
public class PromotionPaymentLineItemImpl extends AbstractPromotionEvaluationObject
                                   implements PromotionPaymentLineItem
{
    /**
     * Stays null after the default constructor until setMethod is called.
     */
    private String methodID;

    /**
     * Constructor.
     * 
     * @param id
     *            the id
     */
    public PromotionPaymentLineItemImpl(String id)
    {
        // The constructor argument becomes the payment method identifier.
        this.methodID = id;
    }

    /**
     * default constructor.
     * 
     */
    public PromotionPaymentLineItemImpl()
    {
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionPaymentLineItem#
     * getMethod()
     */
    @Override
    public String getMethod()
    {
        return methodID;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionPaymentLineItem#
     * setMethod(java.lang.String)
     */
    @Override
    public void setMethod(String aValue)
    {
        this.methodID = aValue;
    }

}
