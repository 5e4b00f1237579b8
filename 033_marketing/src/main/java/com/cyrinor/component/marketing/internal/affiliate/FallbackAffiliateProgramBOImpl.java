package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;

import java.util.Date;

/**
 * Implements a fallback of {@link AffiliateProgramBO} for programs that no longer exist.
 */
public class FallbackAffiliateProgramBOImpl extends AbstractBusinessObject implements AffiliateProgramBO
{
    /**
     * The affiliate partner of this program.
     */
    private AffiliatePartnerBO affiliatePartnerBO;

    /**
     * Instantiates a new fallback affiliate program with the given parameters.
     *
     * @param id
     *            The ID of the program like it is stored in the order's attributes.
     * @param affiliatePartnerBO
     *            The affiliate partner of this program.
     * @param context
     *            The business object context.
     */
    public FallbackAffiliateProgramBOImpl(final String id, final AffiliatePartnerBO affiliatePartnerBO,
                                          final BusinessObjectContext context)
    {
        // The stored program ID is kept as this object's ID, so an order still reports the program
        // it was placed under.
        super(id, context);
        // The partner may itself be a fallback; this class never checks it for null, so the caller
        // must supply one.
        this.affiliatePartnerBO = affiliatePartnerBO;
    }

    /**
     * Always returns <code>true</code>.
     *
     * @return <code>true</code>
     */
    @Override
    public boolean isExpired(final Date atDate)
    {
        // A program that no longer exists is reported as expired for every date, so date checks
        // never accept it.
        return true;
    }

    /**
     * Always returns <code>false</code>.
     *
     * @return <code>false</code>
     */
    @Override
    public boolean isEnabled()
    {
        // Reported as disabled, so any enable-and-expiry check treats the fallback as unusable.
        return false;
    }

    /**
     * Returns the partner given at construction, so no lookup is needed for a program that no
     * longer exists.
     */
    @Override
    public AffiliatePartnerBO getAffiliatePartnerBO()
    {
        return this.affiliatePartnerBO;
    }
}
