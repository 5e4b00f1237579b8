/*
 * Finds and creates promotion code business objects for the repository's domain. A lookup by code
 * first asks the promotion repository from the current repository context for promotions that use
 * the string as their single code. Only if none match does it fall back to a PromotionCodePO found
 * by code and domain UUID. PO-backed codes go through resolve, which wraps them in
 * ORMPromotionCodeBOImpl, injects members and caches one instance per PO, while single-code
 * results are built fresh on each call. Creation first runs an existence query and then links the
 * new PO to the persistent object behind the given code group BO.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodePO;
import com.cyrinor.component.marketing.internal.code.PromotionCodePOAlternateKey;
import com.cyrinor.component.marketing.internal.code.PromotionCodePOFactory;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.promotion.capi.PromotionCodeBORepository;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * ORM based implementation of {@link com.cyrinor.component.promotion.capi.PromotionCodeBORepository}.
 */
public class ORMPromotionCodeBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements
                PromotionCodeBORepository,
                ObjectMapper<PromotionCodePO, PromotionCodeBO>
{
    @Inject
    private Injector injector;

    @Inject
    private PromotionCodePOFactory promotionCodePOFactory;

    /**
     * Per-repository cache filled by resolve and keyed by PromotionCodePO equality; this class
     * never removes entries.
     */
    private Map<PromotionCodePO, PromotionCodeBO> cache = new HashMap<>();

    @Inject
    private QueryMgr queryMgr;

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    /**
     * Selects existing promotion codes for the current domain.
     */
    public static final String CHECK_EXISTING_CODES_QUERY = "marketing/CheckExistingPromotionCodes";

    /**
     * Creates an ORM based implementation of a promotion code BO repository with the given parameters.
     *
     * @param extensionID
     *            the ID of the extension
     * @param extendedObject
     *            the object to be extended
     */
    public ORMPromotionCodeBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public PromotionCodeBO resolve(PromotionCodePO promotionCodePO)
    {
        // Returning the cached wrapper keeps ORMPromotionCodeBOImpl's stored accessibility and
        // activity answers across lookups through this repository.
        if (this.cache.containsKey(promotionCodePO))
        {
            return this.cache.get(promotionCodePO);
        }
        PromotionCodeBO promotionCodeBO = new ORMPromotionCodeBOImpl(promotionCodePO, getContext());

        this.injector.injectMembers(promotionCodeBO);
        this.cache.put(promotionCodePO, promotionCodeBO);
        return promotionCodeBO;
    }

    @Override
    public PromotionCodeBO getPromotionCodeBOByCode(String promotionCode)
    {
        // Single codes take precedence: if any promotion in the domain uses this string as its
        // single code, the code-group PO with the same string is never consulted.
        Collection<PromotionBO> singleCodePromotionBOs = getPromotionBORepository().getPromotionBOsBySingleCode(
                        promotionCode);
        PromotionCodeBO promotionCodeBO;
        if (!singleCodePromotionBOs.isEmpty())
        {
            // One wrapper stands for all matching promotions. It is not cached, so each call
            // yields a new instance whose members are injected here.
            promotionCodeBO = new PromotionSingleCodeBOImpl(promotionCode, getContext(), singleCodePromotionBOs);
            this.injector.injectMembers(promotionCodeBO);
            return promotionCodeBO;
        }
        // The alternate key pairs the code with the domain UUID, and an unknown code returns null.
        PromotionCodePO promotionCodePO = this.promotionCodePOFactory.getObjectByAlternateKey(new PromotionCodePOAlternateKey(
                        promotionCode, getDomain().getUUID()));
        if (promotionCodePO != null)
        {
            return resolve(promotionCodePO);
        }
        return null;
    }

    public PromotionCodeBO createPromotionCodeBO(String promotionCode, PromotionCodeGroupBO promotionCodeGroupBO)
    {
        try
        {
            // An existing code yields null rather than an exception. Null is also returned after a
            // rejected existence query, so callers cannot tell the two cases apart from the
            // result.
            if (existsCode(promotionCode))
            {
                return null;
            }
            // Created with status 0, the value ORMPromotionCodeBOImpl uses for not redeemed.
            PromotionCodePO promotionCodePO = this.promotionCodePOFactory.create(getDomain(), promotionCode, 0);
            // The group link needs the group's persistent object, reached through its
            // PersistentObjectBOExtension. A group BO without that extension, or one whose object
            // is not a PromotionCodeGroupPO, fails here with a runtime exception.
            promotionCodePO.setPromotionCodeGroupPO(((PromotionCodeGroupPO) ((PersistentObjectBOExtension) promotionCodeGroupBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject()));
            return resolve(promotionCodePO);
        }
        catch(QueryRejectedException e)
        {
            Logger.error(this, "Could not query existing codes.", e);
        }
        return null;
    }

    private boolean existsCode(String promotionCode)
                    throws QueryRejectedException
    {
        Query query = this.queryMgr.loadQuery((Application) this.currentApplicationProvider.get(),
                        "marketing/CheckExistingPromotionCodes");
        query.setParameter("DomainUUID", getDomain().getUUID());
        query.setParameter("Code", promotionCode);
        // Only whether at least one row exists matters; the rows themselves are not inspected.
        return this.queryMgr.executeObjectsQuery(query, new QueryContext()).hasNext();
    }

    private PromotionBORepository getPromotionBORepository()
    {
        // Depends on the CurrentBusinessObjectRepositoryContext variable being set in the context;
        // without it the next line throws NullPointerException.
        BusinessObjectRepositoryContext context = ((BusinessObjectRepositoryContext) getContext().getVariable(
                        "CurrentBusinessObjectRepositoryContext"));
        PromotionBORepository promotionBORepository = ((PromotionBORepository) context.getRepository("PromotionBORepository"));
        return promotionBORepository;
    }
}
