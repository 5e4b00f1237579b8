/*
 * Serves promotion business objects for the repository's domain. It finds PromotionPO rows either
 * through the PromotionPOFactory found via NamingMgr or through RebateMgr, then wraps each one in
 * resolve. resolve is the one place where a PO becomes an ORMPromotionBOImpl: it builds the
 * wrapper with the repository context, injects its members and caches it, so repeated lookups of
 * the same PO return the same instance. Lookups by ID, by single code and of all promotions are
 * limited to getDomain().getUUID(), while the user-group lookup relies on RebateMgr alone.
 * Creation goes through RebateMgr after a duplicate-ID check, and the accessible view is filtered
 * from getAllPromotionBOs.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.google.common.base.Preconditions;
import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.promotion.action.PromotionActionPriorityHandlerImpl;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOAlternateKey;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;
import com.cyrinor.component.promotion.capi.action.PromotionActionPriorityHandler;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ORMPromotionBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements PromotionBORepository,
                ObjectMapper<PromotionPO, PromotionBO>
{
    @Inject
    private Injector injector;

    @Inject
    private RebateMgr rebateMgr;

    /**
     * Keyed by the persistent object, so it relies on PromotionPO's equals and hashCode. Entries
     * are added only by resolve and nothing in this class removes them, so the map holds every
     * distinct PO resolved during the repository's lifetime.
     */
    private Map<PromotionPO, PromotionBO> cache = new HashMap<>();

    public ORMPromotionBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public PromotionBO getPromotionBOByID(String id)
    {
        Preconditions.checkNotNull(id, "Mandatory input parameter 'id' must not be null!");
        // The factory is looked up on every call rather than injected, unlike RebateMgr.
        PromotionPOFactory promotionPOFactory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(
                        PromotionPO.class);
        // The alternate key pairs the ID with the domain UUID, so the same ID in another domain is
        // not found; a missing promotion gives null rather than an exception.
        Promotion promotion = promotionPOFactory.getObjectByAlternateKey(new PromotionPOAlternateKey(id,
                        getDomain().getUUID()));
        if (promotion == null)
        {
            return null;
        }
        // The factory hands back the Promotion interface; the cast assumes it is the PromotionPO
        // implementation that resolve accepts.
        return resolve((PromotionPO) promotion);
    }

    @Override
    public PromotionBO resolve(PromotionPO promotionPO)
    {
        // The cache is checked first. On a miss the new BO has its @Inject fields filled by the
        // Guice injector before it is cached, so every BO returned here already has its
        // dependencies.
        if (cache.containsKey(promotionPO))
        {
            return cache.get(promotionPO);
        }

        PromotionBO promotionBO = new ORMPromotionBOImpl(promotionPO, getContext());
        injector.injectMembers(promotionBO);
        cache.put(promotionPO, promotionBO);
        return promotionBO;
    }

    public Collection<PromotionBO> getAllPromotionBOs()
    {
        PromotionPOFactory promotionPOFactory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(
                        PromotionPO.class);
        Collection<PromotionPO> intermediateResult = promotionPOFactory.getObjectsByDomainID(getDomain().getUUID());
        Collection<PromotionBO> result = new ArrayList<PromotionBO>();
        for (PromotionPO promotionPO : intermediateResult)
        {
            result.add(resolve(promotionPO));
        }
        return result;
    }

    @Override
    public Collection<PromotionBO> getPromotionBOsBySingleCode(String code)
    {
        Preconditions.checkNotNull(code, "Mandatory input parameter 'code' must not be null!");
        ArrayList<Object> arguments = new ArrayList<>();
        arguments.add(code);
        arguments.add(getDomain().getUUID());
        PromotionPOFactory promotionPOFactory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(
                        PromotionPO.class);
        // Positional parameters bind in list order: the code fills the first ? and the domain UUID
        // the second, so the two adds above must keep that order.
        Collection<PromotionPO> intermediateResult = promotionPOFactory.getObjectsBySQLWhere(
                        "singlecode=? and domainid=?", arguments.toArray());
        Collection<PromotionBO> result = new ArrayList<PromotionBO>();
        for (PromotionPO promotionPO : intermediateResult)
        {
            result.add(resolve(promotionPO));
        }
        return result;
    }

    public Collection<PromotionBO> getPromotionBOsByUserGroup(UserGroup userGroup)
    {
        Preconditions.checkNotNull(userGroup, "Mandatory input parameter 'userGroup' must not be null!");
        // No domain filter is added here; the result is whatever RebateMgr yields for the group,
        // each cast to PromotionPO before resolving.
        Collection<Promotion> intermediateResult = rebateMgr.getPromotionsByUserGroup(userGroup);
        Collection<PromotionBO> result = new ArrayList<PromotionBO>();
        for (Promotion promotion : intermediateResult)
        {
            result.add(resolve((PromotionPO) promotion));
        }
        return result;
    }

    public PromotionBO createPromotionBO(String id, String currencyCode) throws CreateException
    {
        Preconditions.checkNotNull(id, "Mandatory input parameter 'id' must not be null!");
        Preconditions.checkNotNull(currencyCode, "Mandatory input parameter 'currencyCode' must not be null!");
        // A blank ID such as "  " passes the null check but fails here with
        // IllegalArgumentException, while null arguments fail earlier with NullPointerException.
        Preconditions.checkArgument(!id.trim().isEmpty(), "The promotion ID must not be empty!");

        PromotionBO result = null;
        // Existence is checked before creation; if the ID is already taken in this domain, a
        // CreateException is thrown instead of returning the existing promotion.
        Promotion promotion = rebateMgr.getPromotionByID(id, getDomain());
        if (promotion == null)
        {
            promotion = rebateMgr.createPromotion(getDomain(), id, currencyCode);
            // The new PO goes through resolve so it enters the cache with injected members, and
            // objectCreated is then called on the concrete ORMPromotionBOImpl, which is why the
            // cast is needed.
            result = resolve((PromotionPO) promotion);
            ((ORMPromotionBOImpl) result).objectCreated();
        }
        else
        {
            throw new CreateException("A promotion with the give ID " + id + " does already exist in domain "
                            + getDomain().getDomainName() + "!");
        }
        return result;
    }

    public void deletePromotionBO(String id)
    {
        // Reuses the domain-scoped ID lookup, so an unknown ID makes this a no-op, while a null ID
        // fails in getPromotionBOByID's precondition.
        PromotionBO promotionBO = getPromotionBOByID(id);
        if (promotionBO != null)
        {
            promotionBO.delete();
        }
    }

    public void deletePromotionBO(PromotionBO promotionBO)
    {
        // No lookup or null check happens here; a null argument raises NullPointerException.
        promotionBO.delete();
    }

    public PromotionActionPriorityHandler getPromotionActionPriorityHandler()
    {
        // A new handler is built on every call. It gets the registry stored under the named object
        // "promotionActionDescriptorRegistry" of the current application, so it depends on a
        // current application context.
        PromotionActionPriorityHandler handler = new PromotionActionPriorityHandlerImpl(getDomain());
        ActionDescriptorRegistry registry = (ActionDescriptorRegistry) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionActionDescriptorRegistry");
        handler.setActionDescriptorRegistry(registry);
        return handler;
    }

    @Override
    public Collection<PromotionBO> getAccessiblePromotionBOs()
    {
        // Loads and resolves every promotion of the domain, then keeps those whose isAccessible is
        // true, in the factory's order.
        Collection<PromotionBO> allPromotionBOs = getAllPromotionBOs();
        Collection<PromotionBO> accessiblePromotionBOs = new ArrayList<PromotionBO>();
        for (PromotionBO promotionBO : allPromotionBOs)
        {
            if (promotionBO.isAccessible())
            {
                accessiblePromotionBOs.add(promotionBO);
            }
        }
        return accessiblePromotionBOs;
    }
}
