package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Map;

/**
 * This repository for business object BasketBO is responsible for handling
 * BasketBO status changes (ACTIVE, HISTORY) and handling BasketBO status changes due to
 * merge of 2 BasketBOs. This repository provides also a means of access to BasketBO and
 * BasketBOs by BasketBO relation, BasketBO no.
 *
 */
public interface BasketBORepository extends BusinessObjectRepository
{
    /**
     * The public attribute key for this <code>BasketBORepository</code> extension.
     */
    public static final String EXTENSION_ID = "BasketBORepository";

    /**
     * Get the one (shopping) BasketBO which is owned by this user.
     *
     * @param userID the ID of the <code>UserBO</code> to find
     * @return the BasketBO
     */
    BasketBO getBasketBO(String userID);

    /**
     * Gets the active {@link BasketBO} of the ID.
     *
     * @param basketID the id of the {@link BasketBO}.
     * @return the matched {@link BasketBO} or <code>null</code> if none matches or it is not active
     */
    BasketBO getActiveBasketBO(String basketID);

    /**
     * Gets all active baskets that are bound to a given user.
     *
     * @param userBO the user
     * @return a collection of (possibly) multiple basket BOs
     */
    Collection<? extends BasketBO> getActiveBasketBOs(UserBO userBO);

    /**
     * Gets all active baskets.
     *
     * @return a collection of (possibly) multiple baskets
     */
    Collection<? extends BasketBO> getActiveBasketBOs();

    /**
     * Create a new empty ((shopping) BasketBO which is not owned by any user.
     *
     * @return the created (shopping) Basket
     */
    BasketBO createBasketBO();

    /**
     * Create a new (shopping) BasketBO. This basket is owned by <code>userBO</code>
     *
     * @param userBO the user to assign the created basket to
     * @return the created (shopping) BasketBO
     */
    BasketBO createBasketBO(UserBO userBO);

    /**
     * Deletes the persistent BasketBO with <code>basketId</code> from the repository.
     *
     * @param basketId the id of BasketBO to delete
     * @throws RepositoryException if this Object could not be deleted
     */
    void deleteBasketBO(String basketId);

    /**
     * Deletes the persistent BasketBO with <code>basketId</code> from the repository.
     *
     * @param basketBO the BasketBO to delete
     * @throws RepositoryException if this Object could not be deleted
     */
    void deleteBasketBO(BasketBO basketBO);

    /**
     * Moves the BasketBO to history basket state. All used resources are
     * removed.
     * @param srcBasketBO the basket to be moved
     * @param newStatus the new status to be set
     * @throws IllegalArgumentException if newStatus is not within
     *         {@link BasketBO#BASKET_HISTORYSTATUS_VALUES}
     */
    void moveBasketToBasketHistory(BasketBO srcBasketBO, int newStatus);

    /**
     * Is called to merge the guest BasketBO into a persistent BasketBO, after a user login.
     * The resulting BasketBO is put into a new BasketHistoryBO instance.
     *
     * @param basketBO the target BasketBO of merge
     * @param basketBOToMerge the source BasketBO of merge
     * @param mergeHints parameters which may redefine the behavior of merge.
     * @return MergeBasketResult the result of this merge
     */
    <T> MergeBasketResult mergeBasketBOs(BasketBO basketBO, BasketBO basketBOToMerge, Map<String, T> mergeHints);

    /**
     * Return all stored baskets.
     *
     * @return the stored baskets
     */
    Collection<BasketBO> getAllBasketBOs();

    /**
     * Returns expired baskets. Depending of configuration expired is a basket where the
     * inactive period time has expired and/or the /shop/basket/expiration/numDays propertyKey
     * is less than the current time.
     */
    Collection<BasketBO> getExpiredBasketBOs();
}
