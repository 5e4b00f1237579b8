package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBORepository;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBORepository;
import com.cyrinor.component.marketing.capi.affiliate.OrderBOAffiliateExtension;
import com.cyrinor.component.marketing.capi.affiliate.RepositoryBOAffiliatePartnerExtension;
import com.cyrinor.component.marketing.capi.affiliate.RepositoryBOAffiliateProgramExtension;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Optional;

import javax.inject.Inject;

/**
 * Implementation of {@link OrderBOAffiliateExtension}.
 */
public class ORMOrderBOAffiliateExtensionImpl extends AbstractPersistentObjectBOExtension<OrderBO>
                implements OrderBOAffiliateExtension
{
    /**
     * The name of the custom attribute for the affiliate partner.
     */
    public static final String CUSTOM_ATTR_AFFILIATE_PARTNER_ID = "AffiliatePartnerID";

    /**
     * The name of the custom attribute for the affiliate program.
     */
    public static final String CUSTOM_ATTR_AFFILIATE_PROGRAM_ID = "AffiliateProgramID";

    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * The constructor of the order extension for affiliate programs.
     *
     * @param extensionID
     *            The ID of the extension.
     * @param orderBO
     *            The order this extension is for.
     */
    public ORMOrderBOAffiliateExtensionImpl(final String extensionID, final OrderBO orderBO)
    {
        super(extensionID, orderBO);
    }

    /**
     * Retrieves the affiliate partner.
     *
     * @return An Optional of the information from where the customer got to this application.
     * @throws MissingExtensionException
     *             if the {@link AffiliatePartnerBORepository} cannot be retrieved from the current application.
     */
    @Override
    public Optional<AffiliatePartnerBO> getAffiliatePartnerBO()
    {
        // The order keeps the partner ID even after the partner is deleted, so it is always
        // reported.
        final String affiliatePartnerID = getPersistentObject().getString(CUSTOM_ATTR_AFFILIATE_PARTNER_ID);
        if (affiliatePartnerID == null)
        {
            return Optional.empty();
        }
        AffiliatePartnerBO affiliatePartnerBO = getAffiliatePartnerBORepository()
                        .getAffiliatePartnerBOByID(affiliatePartnerID);

        // Unlike the basket, an order never loses its partner: a missing one is replaced by a
        // fallback carrying the stored ID.
        if (affiliatePartnerBO == null)
        {
            // The partner no longer exists, but its ID is still stored in the order; use a fallback partner.
            affiliatePartnerBO = new FallbackAffiliatePartnerBOImpl(affiliatePartnerID, getContext());
        }

        return Optional.of(affiliatePartnerBO);
    }

    /**
     * Retrieves the affiliate program.
     *
     * @return An Optional of the information from where the customer got to this application.
     * @throws MissingExtensionException
     *             if the {@link AffiliateProgramBORepository} cannot be retrieved from the current application.
     */
    @Override
    public Optional<AffiliateProgramBO> getAffiliateProgramBO()
    {
        // No enabled or expiry check is done here, because an order records the program that
        // applied when it was placed.
        final String affiliateProgramID = getPersistentObject().getString(CUSTOM_ATTR_AFFILIATE_PROGRAM_ID);
        if (affiliateProgramID == null)
        {
            return Optional.empty();
        }

        final AffiliateProgramBO affiliateProgramBO = getAffiliateProgramBORepository()
                        .getAffiliateProgramBOByID(affiliateProgramID);

        if (affiliateProgramBO == null)
        {
            // The program no longer exists, but its ID is still stored in the order.

            /*
             * The fallback program needs a partner, so a program ID without a partner ID is an illegal state.
             */
            final String affiliatePartnerID = getPersistentObject().getString(CUSTOM_ATTR_AFFILIATE_PARTNER_ID);
            // A program ID without a partner ID cannot be rebuilt as a fallback, so this
            // inconsistency fails loudly.
            if (affiliatePartnerID == null)
            {
                throw new IllegalStateException(
                    "'" + CUSTOM_ATTR_AFFILIATE_PROGRAM_ID + "' is set for order with ID '" + getExtendedObject().getID()
                                    + "', but '" + CUSTOM_ATTR_AFFILIATE_PARTNER_ID + "' is not.");
            }

            // The partner is looked up by the stored partner ID, not through the program, because
            // the program is gone.
            AffiliatePartnerBO affiliatePartnerBO = getAffiliatePartnerBORepository()
                            .getAffiliatePartnerBOByID(affiliatePartnerID);

            if (affiliatePartnerBO == null)
            {
                // The partner does not exist anymore either; use a fallback partner.
                affiliatePartnerBO = new FallbackAffiliatePartnerBOImpl(affiliatePartnerID, getContext());
            }

            // The fallback program is always disabled and expired, but still reports its stored ID
            // and partner.
            return Optional.of(new FallbackAffiliateProgramBOImpl(affiliateProgramID, affiliatePartnerBO, getContext()));
        }

        return Optional.of(affiliateProgramBO);
    }

    private AffiliatePartnerBORepository getAffiliatePartnerBORepository()
    {
        // Repositories come from the current application; the stored IDs must belong to that
        // application's repositories.
        final ApplicationBO applicationBO = applicationBOProvider.get();

        final AffiliatePartnerBORepository repository = (AffiliatePartnerBORepository)applicationBO
                        .getRepository("AffiliatePartnerBORepository");

        // Fails with a MissingExtensionException instead of returning null when the partner
        // repository extension is not configured.
        if (repository == null)
        {
            throw new MissingExtensionException(
                            "Extension '" + RepositoryBOAffiliatePartnerExtension.class.getName()
                                            + "' is missing for application with ID '" + applicationBO.getID() + "'.");
        }
        return repository;
    }

    private AffiliateProgramBORepository getAffiliateProgramBORepository()
    {
        final ApplicationBO applicationBO = applicationBOProvider.get();

        final AffiliateProgramBORepository repository = (AffiliateProgramBORepository)applicationBO
                        .getRepository("AffiliateProgramBORepository");

        // Fails the same way when the program repository extension is missing.
        if (repository == null)
        {
            throw new MissingExtensionException("Extension '" + RepositoryBOAffiliateProgramExtension.class.getName()
                            + "' is missing for application with ID '" + applicationBO.getID() + "'.");
        }
        return repository;
    }

    @Override
    protected Order getPersistentObject()
    {
        // The extended order's persistent object is always an Order, so this cast narrows the type
        // for attribute access.
        return (Order)super.getPersistentObject();
    }
}
