package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.staging.webservice.ReferencedPO;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

/**
 * Wraps a Promotion so it can serve as a ReferencedPO.
 */
public class ReferencedPromotion implements ReferencedPO<Promotion>
{
    private Promotion promotion;

    public ReferencedPromotion(Promotion promotion)
    {
        this.promotion = promotion;
    }

    public Promotion getPromotion()
    {
        return promotion;
    }

    @Override
    public boolean equals(Object o)
    {
        // Compares the wrapped promotion with o directly, or with another ReferencedPromotion's
        // promotion, so two wrappers of the same promotion are equal to each other through
        // this method.
        Object other = (o instanceof ReferencedPromotion) ? ((ReferencedPromotion) o).promotion : o;
        return (promotion == null) ? (other == null) : promotion.equals(other);
    }

    @Override
    public int hashCode()
    {
        return (promotion == null) ? 0 : promotion.hashCode();
    }

    @Override
    public Promotion getReferencedPO()
    {
        return promotion;
    }
}
