package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;

/*
 * Implementation of business object AffiliatePartnerBO
 */
public class ORMAffiliatePartnerBOImpl extends AbstractExtensibleObjectBO<AffiliatePartnerPO>
                implements AffiliatePartnerBO
{
    /**
     * Creates a affiliate partner with the given parameters.
     *
     * @param delegate
     *            The master object for this affiliate partner.
     * @param context
     *            The business context for the business object.
     */
    public ORMAffiliatePartnerBOImpl(AffiliatePartnerPO delegate, BusinessObjectContext context)
    {
        // Wraps the persistent partner; the business object's identity and attributes come from
        // this delegate.
        super(delegate, context);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof ORMAffiliatePartnerBOImpl && getID().equals(((ORMAffiliatePartnerBOImpl)obj).getID());
    }

    @Override
    public int hashCode()
    {
        return getID().hashCode();
    }
}
