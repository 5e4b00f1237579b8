package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBORepository;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBORepository;
import com.cyrinor.component.marketing.capi.affiliate.BasketBOAffiliateExtension;
import com.cyrinor.component.marketing.capi.affiliate.RepositoryBOAffiliatePartnerExtension;
import com.cyrinor.component.marketing.capi.affiliate.RepositoryBOAffiliateProgramExtension;

import java.util.Date;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Implementation of {@link BasketBOAffiliateExtension}.
 */
public class ORMBasketBOAffiliateExtensionImpl extends AbstractPersistentObjectBOExtension<BasketBO>
                implements BasketBOAffiliateExtension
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
     * The constructor of the basket extension for affiliate programs.
     *
     * @param extensionID
     *            The ID of the extension.
     * @param basketBO
     *            The basket this extension is for.
     */
    public ORMBasketBOAffiliateExtensionImpl(final String extensionID, final BasketBO basketBO)
    {
        super(extensionID, basketBO);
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
        // Only the stored ID is kept on the basket; the partner is resolved again on every call.
        final String affiliatePartnerID = getPersistentObject().getString(CUSTOM_ATTR_AFFILIATE_PARTNER_ID);
        if (affiliatePartnerID == null)
        {
            return Optional.empty();
        }
        final AffiliatePartnerBO affiliatePartnerBO = getAffiliatePartnerBORepository()
                        .getAffiliatePartnerBOByID(affiliatePartnerID);
        // A stored ID whose partner is gone is treated like no partner; the stale ID stays on the
        // basket.
        if (affiliatePartnerBO == null)
        {
            // The partner does not exist (anymore?).
            return Optional.empty();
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
        final String affiliateProgramID = getPersistentObject().getString(CUSTOM_ATTR_AFFILIATE_PROGRAM_ID);
        if (affiliateProgramID == null)
        {
            return Optional.empty();
        }
        final AffiliateProgramBO affiliateProgramBO = getAffiliateProgramBORepository()
                        .getAffiliateProgramBOByID(affiliateProgramID);
        if (affiliateProgramBO == null)
        {
            // The program does not exist (anymore?).
            return Optional.empty();
        }
        // Ensure that the affiliate program is still enabled.
        if (affiliateProgramBO.isEnabled() && !affiliateProgramBO.isExpired(new Date()))
        {
            return Optional.of(affiliateProgramBO);
        }
        return Optional.empty();
    }

    @Override
    public void setAffiliatePartnerBO(final AffiliatePartnerBO affiliatePartnerBO)
    {
        // Null is rejected; use removeAffiliatePartnerBO to clear the partner.
        Objects.requireNonNull(affiliatePartnerBO);

        final Basket basket = getPersistentObject();
        // The program ID is for sure not valid anymore.
        basket.putString(CUSTOM_ATTR_AFFILIATE_PARTNER_ID, affiliatePartnerBO.getID());
        // Setting only a partner clears the program, so the basket never keeps a program that
        // belongs to a different partner.
        basket.putString(CUSTOM_ATTR_AFFILIATE_PROGRAM_ID, null);
    }

    @Override
    public void setAffiliateProgramBO(final AffiliateProgramBO affiliateProgramBO)
    {
        Objects.requireNonNull(affiliateProgramBO);

        // Ensure that the program is still enabled and not expired.
        if (!affiliateProgramBO.isEnabled() || affiliateProgramBO.isExpired(new Date()))
        {
            throw new IllegalArgumentException("The affiliate program with ID '" + affiliateProgramBO.getID()
                            + "' is disabled or expired.");
        }

        final Basket basket = getPersistentObject();
        // The partner is taken from the program, so partner and program IDs always stay consistent
        // when a program is set.
        basket.putString(CUSTOM_ATTR_AFFILIATE_PARTNER_ID, affiliateProgramBO.getAffiliatePartnerBO().getID());
        basket.putString(CUSTOM_ATTR_AFFILIATE_PROGRAM_ID, affiliateProgramBO.getID());
    }

    @Override
    public void removeAffiliatePartnerBO()
    {
        final Basket basket = getPersistentObject();
        // Removing the partner also clears the program, since a program without its partner is not
        // a valid state.
        basket.putString(CUSTOM_ATTR_AFFILIATE_PARTNER_ID, null);
        basket.putString(CUSTOM_ATTR_AFFILIATE_PROGRAM_ID, null);
    }

    @Override
    public void removeAffiliateProgramBO()
    {
        final Basket basket = getPersistentObject();
        // Removing only the program keeps the partner; a partner alone is a valid state.
        basket.putString(CUSTOM_ATTR_AFFILIATE_PROGRAM_ID, null);
    }

    private AffiliatePartnerBORepository getAffiliatePartnerBORepository()
    {
        // Repositories come from the current application, so results depend on which application
        // handles the request.
        final ApplicationBO applicationBO = applicationBOProvider.get();

        final AffiliatePartnerBORepository repository = (AffiliatePartnerBORepository)applicationBO
                        .getRepository("AffiliatePartnerBORepository");

        // An absent repository means the application lacks the repository extension, which is
        // reported instead of returning null.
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

        if (repository == null)
        {
            throw new MissingExtensionException("Extension '" + RepositoryBOAffiliateProgramExtension.class.getName()
                            + "' is missing for application with ID '" + applicationBO.getID() + "'.");
        }
        return repository;
    }

    @Override
    protected Basket getPersistentObject()
    {
        // The extended basket's persistent object is always a Basket, so this cast narrows the
        // type for the custom attribute calls.
        return (Basket)super.getPersistentObject();
    }
}
