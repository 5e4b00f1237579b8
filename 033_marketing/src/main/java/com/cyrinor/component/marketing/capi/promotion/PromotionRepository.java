package com.cyrinor.component.marketing.capi.promotion;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

/**
 * Promotion repository, all promotions should be created and removed via this repository, it will also have hooks for
 * additional functionality eventually.
 *
 */
public interface PromotionRepository
{

    /**
     * Create the promotion, usually reserved for BCPA but some applications need this functionality without views,
     * deprecated, this method is only delegating the call to its implementation in the
     * {@link PromotionApplicationService}. Use the appropriate method of the service if needed.
     *
     * @param dom
     *            The domain to assign in the promotion
     * @param promotionName
     *            The promotion name for indexing
     * @param key
     *            The key for indexing, not usually needed for indexing, but sometimes used for other functionality
     * @throws CreateException
     * @return The created promotion
     */
    @Deprecated
    Promotion createPromotion(Domain dom, String key, String promotionName) throws CreateException;

    /**
     * Returns a promotion by ID. The ID can be both the key and the ID, the lookup is performed by searching per key,
     * and if nothing is found, searching per ID.
     *
     * @param id
     *            ID or key to lookup
     * @return Promotion or null if not found.
     */
    Promotion getPromotion(String id);

    /**
     * Find a promotion by key. If the domain is give, a facet will be used to ensure only objects of the specified
     * domain will be returned.
     *
     * @param key
     *            The external key for specifying the index
     * @param dom
     *            the domain to lookup the collection of promotions
     * @return The promotion or null if no promotion found for the given key
     */
    Promotion getPromotionByID(String key, Domain dom);

    /**
     * Removes a promotion from the IAP.
     *
     * @param promotion
     */
    void removePromotion(Promotion promotion);

}
