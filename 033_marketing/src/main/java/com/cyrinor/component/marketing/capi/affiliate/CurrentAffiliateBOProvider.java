package com.cyrinor.component.marketing.capi.affiliate;

/**
 * The affiliate partner and program of the current session.
 */
public interface CurrentAffiliateBOProvider
{
    /**
     * Unlike the basket and order extensions, these getters return no Optional.
     */
    public AffiliatePartnerBO getCurrentAffiliatePartnerBO();
    public AffiliateProgramBO getCurrentAffiliateProgramBO();
}
