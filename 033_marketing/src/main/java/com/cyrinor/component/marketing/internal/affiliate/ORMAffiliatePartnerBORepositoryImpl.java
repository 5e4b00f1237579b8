package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateMgr;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartner;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.RepositoryBOAffiliatePartnerExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import javax.inject.Inject;

/**
 * This is the repository-level extension responsible for AffiliatePartnerBO.
 */
public class ORMAffiliatePartnerBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                implements RepositoryBOAffiliatePartnerExtension
{
    @Inject
    private AffiliateMgr affiliateMgr;

    /**
     * Constructor for ORMAffiliatePartnerBORepositoryImpl
     *
     * @param extensionID
     *            The unique extension ID of this extension.
     * @param extendedObject
     *            The extended object this extension is associated to.
     */
    public ORMAffiliatePartnerBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Returns an AffiliatePartnerBO with the given ID or <code>null</code>.
     *
     * @param uuid
     *            The ID of an AffiliatePartnerBO which has to be returned.
     */
    @Override
    public AffiliatePartnerBO getAffiliatePartnerBOByID(final String uuid)
    {
        // An unknown UUID yields null, and so does this method; callers such as the order
        // extension replace null with a fallback partner.
        AffiliatePartner affiliatePartnerPO = getAffiliateMgr().getAffiliatePartnerByUUID(uuid);
        if (null == affiliatePartnerPO)
        {
            return null;
        }
        // The cast assumes the manager always returns the persistent partner class used by this
        // business object.
        return new ORMAffiliatePartnerBOImpl(((AffiliatePartnerPO)affiliatePartnerPO), getContext());
    }

    /**
     * Returns an AffiliateManager
     */
    public AffiliateMgr getAffiliateMgr()
    {
        if (null == affiliateMgr)
        {
            // Resolved lazily and cached when no manager was injected.
            affiliateMgr = (AffiliateMgr)NamingMgr.getManager(AffiliateMgr.class);
        }
        return affiliateMgr;
    }
}
