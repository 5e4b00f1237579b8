/*
 * Lists the affiliate programs assigned to a promotion business object. getAffiliateProgramBOs
 * takes the persistent promotion straight from the promotion's PersistentObjectBOExtension and
 * runs the named query with that promotion and its domain as parameters. It maps each returned
 * program to a business object by UUID through the repository from
 * getAffiliateProgramBORepository. The query executor and the repository context are both read
 * from variables of the extension's context.
 */
package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBORepository;
import com.cyrinor.component.marketing.capi.affiliate.PromotionBOAffiliateProgramAssignmentExtension;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The Class ORMPromotionBOAffiliateProgramAssignmentExtensionImpl provides an ORM based implementation of the
 * PromotionBOAffiliateProgramAssignmentExtension Extension.
 */
public class ORMPromotionBOAffiliateProgramAssignmentExtensionImpl
                extends AbstractBusinessObjectExtension<PromotionBO>
                implements PromotionBOAffiliateProgramAssignmentExtension
{

    /**
     * Name of the query run by getAffiliateProgramBOs.
     */
    private final String GET_AFFILIATE_PROGRAMS = "marketing/GetAffiliatePrograms";

    public ORMPromotionBOAffiliateProgramAssignmentExtensionImpl(String extensionID, PromotionBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * The repository is fetched once, before the query, and reused for every returned row.
     */
    @Override
    public Collection<AffiliateProgramBO> getAffiliateProgramBOs()
    {

        // now get the affiliatePrograms
        AffiliateProgramBORepository affiliateProgramBORepository = getAffiliateProgramBORepository();
        QueryExecutor queryExecutor = (QueryExecutor)this.getContext().getVariable(QueryExecutor.NAME);

        PromotionBO promotionBO = getExtendedObject();
        PersistentObjectBOExtension poe =
                        (PersistentObjectBOExtension)promotionBO.getExtension(PersistentObjectBOExtension.class);

        // The persistent object is cast directly to PromotionPO instead of being reloaded by key
        // as the partner extension does.
        PromotionPO promotionPO = (PromotionPO)poe.getPersistentObject();
        // Parameter names "Promotion" and "Domain" match those used for the affiliate partner
        // query.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("Promotion", promotionPO);
        parameters.put("Domain", promotionPO.getDomain());
        Collection<AffiliateProgramBO> affiliateBOs = new ArrayList<>();
        try
        {
            // The pageable result is copied into a collection before mapping; an empty result
            // yields an empty list.
            Iterator<AffiliateProgramPO> customerIterator =
                            queryExecutor.executePageableQuery(GET_AFFILIATE_PROGRAMS, parameters, new QueryContext());
            Collection<AffiliateProgramPO> affiliatePOs = Iterators.createCollection(customerIterator);

            // One repository lookup per program UUID; the lambda can capture the repository
            // because that local is never reassigned.
            affiliatePOs.stream()
                            .forEach(affiliatePO -> affiliateBOs.add(affiliateProgramBORepository
                                            .getAffiliateProgramBOByID(affiliatePO.getUUID())));

            return affiliateBOs;
        }
        catch (QueryRejectedException e)
        {
            // A rejected query is rethrown unchecked, so callers of this method handle no checked
            // exception.
            throw new IllegalStateException("Query was rejected", e);
        }
    }


    /**
     * Reads the context variable "CurrentBusinessObjectRepositoryContext" and asks it for
     * "AffiliateProgramBORepository" on every call. The result is held only in a local variable,
     * not stored in a field.
     */
    private AffiliateProgramBORepository getAffiliateProgramBORepository()
    {
        AffiliateProgramBORepository affiliateProgramBORepository = null;
        if (affiliateProgramBORepository == null)
        {
            BusinessObjectRepositoryContext boRepositoryContext =
                            (BusinessObjectRepositoryContext)this.getContext()
                                            .getVariable("CurrentBusinessObjectRepositoryContext");
            affiliateProgramBORepository =
                            (AffiliateProgramBORepository)boRepositoryContext.getRepository("AffiliateProgramBORepository");
        }

        return affiliateProgramBORepository;
    }
}
