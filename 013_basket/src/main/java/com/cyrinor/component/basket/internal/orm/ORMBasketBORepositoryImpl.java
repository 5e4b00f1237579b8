/*
 * Serves the baskets of the repository's domain as basket business objects. Every lookup, listing
 * and creation passes through resolve, which drops anything that is not a basket of this domain.
 * For a basket's UUID, resolve reuses the context's cached business object before it builds a new
 * one. Listings load every basket from the naming manager's factory and filter in memory by expiry
 * and owner. Deletes, merges and history moves are handed to the basket business object or its
 * persistent basket.
 */
package com.cyrinor.component.basket.internal.orm;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.basket.capi.MergeBasketResult;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The baskets of a repository: the host's baskets of its domain, as business objects (the context keeps one a
 * basket). A basket is active while it is Composing (status 0); moved to the history it takes another status.
 */
public class ORMBasketBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements BasketBORepository
{
    public ORMBasketBORepositoryImpl(String extensionID, RepositoryBO repository)
    {
        super(extensionID, repository);
    }

    /**
     * Yields null for null input, for a non-basket and for a basket of another domain, so callers
     * can pass the basket manager's results straight in. A newly built business object gets its
     * members injected and is told it was created before it is returned; a cached one is returned
     * as it is.
     */
    private BasketBO resolve(Object basket)
    {
        if (!(basket instanceof BasketPO) || !getDomain().getUUID().equals(((BasketPO)basket).getDomain().getUUID()))
        {
            return null;
        }
        BasketPO basketPO = (BasketPO)basket;
        ORMBasketBOImpl basketBO = getContext().getCachedInstance(basketPO.getUUID(), ORMBasketBOImpl.class);
        if (basketBO == null)
        {
            basketBO = new ORMBasketBOImpl(this, basketPO);
            NamingMgr.injectMembers(basketBO);
            basketBO.objectCreated();
        }
        return basketBO;
    }

    private List<BasketBO> baskets()
    {
        List<BasketBO> result = new ArrayList<>();
        // Loads the factory's baskets of every domain and lets resolve keep only this domain's, so
        // the list can be shorter than the factory's count.
        NamingMgr.getInstance().lookupFactory(com.cyrinor.beehive.bts.internal.orderprocess.BasketPO.class).getAllObjects()
                        .forEach(basket -> {
                            BasketBO basketBO = resolve(basket);
                            if (basketBO != null)
                            {
                                result.add(basketBO);
                            }
                        });
        return result;
    }

    private static boolean ownedBy(BasketBO basket, String userID)
    {
        // A basket without a user is owned by no one, so anonymous baskets never match any user
        // ID.
        return basket.getUser() != null && basket.getUser().getID().equals(userID);
    }

    @Override
    public BasketBO getBasketBO(String basketID)
    {
        // Null when the ID leads to nothing that resolve accepts as a basket of this domain.
        return resolve(NamingMgr.getManager(BasketMgr.class).resolveBasketFromID(basketID));
    }

    @Override
    public BasketBO getActiveBasketBO(String basketID)
    {
        BasketBO basket = getBasketBO(basketID);
        // Expired baskets are reported like missing ones, as null.
        return basket == null || basket.isExpired() ? null : basket;
    }

    @Override
    public Collection<? extends BasketBO> getActiveBasketBOs(UserBO userBO)
    {
        // The owner ID is read per basket inside the filter, so a null userBO fails only once
        // there is at least one active basket.
        return getActiveBasketBOs().stream().filter(basket -> ownedBy(basket, userBO.getID())).collect(Collectors.toList());
    }

    @Override
    public Collection<? extends BasketBO> getActiveBasketBOs()
    {
        return baskets().stream().filter(basket -> !basket.isExpired()).collect(Collectors.toList());
    }

    /** A new basket of the repository in the current application's default currency. */
    @Override
    public BasketBO createBasketBO()
    {
        return createBasketBO(null);
    }

    @Override
    public BasketBO createBasketBO(UserBO userBO)
    {
        // Without a user business object the basket is created without a user; otherwise the
        // platform user is looked up by the business object's ID.
        User user = userBO == null ? null : NamingMgr.getManager(UserMgr.class).resolveUserFromID(userBO.getID());
        return resolve(NamingMgr.getManager(BasketMgr.class).createBasket(getDomain(), user,
                        AppContextUtil.getCurrentAppContext().getApplication().getDefaultCurrency(), null));
    }

    @Override
    public void deleteBasketBO(String basketId)
    {
        // IDs that resolve to no basket of this domain are ignored instead of failing.
        BasketBO basket = getBasketBO(basketId);
        if (basket != null)
        {
            basket.delete();
        }
    }

    @Override
    public void deleteBasketBO(BasketBO basketBO)
    {
        basketBO.delete();
    }

    /** The basket takes the status, one of the history (not Composing). */
    @Override
    public void moveBasketToBasketHistory(BasketBO srcBasketBO, int newStatus)
    {
        // Status 0 is Composing, the active state, so it is refused; any other value is written
        // straight to the persistent basket. The cast requires a basket business object of this
        // package's implementation.
        if (newStatus == 0)
        {
            throw new IllegalArgumentException("Status " + newStatus + " is no status of the basket history");
        }
        ((ORMBasketBOImpl)srcBasketBO).getPersistentObject().setStatus(newStatus);
    }

    @Override
    public <T> MergeBasketResult mergeBasketBOs(BasketBO basketBO, BasketBO basketBOToMerge, Map<String, T> mergeHints)
    {
        // The merge itself is done by the target basket; this only delegates to it.
        return basketBO.merge(basketBOToMerge, mergeHints);
    }

    @Override
    public Collection<BasketBO> getAllBasketBOs()
    {
        return baskets();
    }

    @Override
    public Collection<BasketBO> getExpiredBasketBOs()
    {
        // Unlike the list from getAllBasketBOs, this one cannot be modified by the caller.
        return Collections.unmodifiableList(baskets().stream().filter(BasketBO::isExpired).collect(Collectors.toList()));
    }
}
