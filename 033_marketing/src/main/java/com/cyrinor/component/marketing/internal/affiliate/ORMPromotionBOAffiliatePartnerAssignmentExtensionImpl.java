/*
 * Lists the affiliate partners assigned to a promotion business object by running the named query
 * "marketing/GetAffiliatePartners" and turning each returned persistent partner into a business
 * object. getAffiliatePartnerBOs gets the promotion's persistent object from getPromotionPO and
 * passes it, with its domain, as query parameters. It then looks up each partner by UUID in the
 * repository that getAffiliatePartnerBORepository returns. Both the query executor and the
 * repository context are read from variables of the extension's context.
 */
package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBORepository;
import com.cyrinor.component.marketing.capi.affiliate.PromotionBOAffiliatePartnerAssignmentExtension;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

/**
 * The Class ORMPromotionBOAffiliatePartnerAssignmentExtensionImpl provides an ORM based implementation of the
 * PromotionBOAffiliatePartnerAssignmentExtension Extension.
 */
public class ORMPromotionBOAffiliatePartnerAssignmentExtensionImpl
                extends AbstractBusinessObjectExtension<PromotionBO>
                implements PromotionBOAffiliatePartnerAssignmentExtension
{

    /**
     * The initializer looks the factory up through NamingMgr when the object is built; member
     * injection, if it runs, replaces that value afterwards. getPromotionPO uses it to reload the
     * promotion by primary key.
     */
    @Inject
    private PromotionPOFactory promotionFactory = (PromotionPOFactory)NamingMgr.getInstance()
                    .lookupFactory(PromotionPO.class);

    /**
     * Stays null unless injected; getAffiliatePartnerBORepository then fills it on first use from
     * the repository context.
     */
    @Inject
    private AffiliatePartnerBORepository affiliatePartnerBORepository;

    public ORMPromotionBOAffiliatePartnerAssignmentExtensionImpl(String extensionID, PromotionBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Reloads the persistent promotion by key: the business object's PersistentObjectBOExtension
     * yields a Promotion, its UUID is wrapped in a PromotionPOKey, and the factory returns the
     * matching PromotionPO.
     */
    private PromotionPO getPromotionPO()
    {
        PromotionBO extendedObject = (PromotionBO)getExtendedObject();
        PersistentObjectBOExtension poe =
                        (PersistentObjectBOExtension)extendedObject.getExtension(PersistentObjectBOExtension.class);
        Promotion promotion = (Promotion)poe.getPersistentObject();

        PromotionPOKey promotionKey = new PromotionPOKey(promotion.getUUID());
        return promotionFactory.getObjectByPrimaryKey(promotionKey);
    }

    @Override
    public Collection<AffiliatePartnerBO> getAffiliatePartnerBOs()
    {
        String queryName = "marketing/GetAffiliatePartners";
        QueryExecutor queryExecutor = (QueryExecutor)this.getContext().getVariable(QueryExecutor.NAME);
        // The query receives the persistent promotion and its domain under the parameter names
        // "Promotion" and "Domain".
        Map<String, Object> parameters = new HashMap<>();
        PromotionPO promotionPO = getPromotionPO();
        parameters.put("Promotion", promotionPO);
        parameters.put("Domain", promotionPO.getDomain());
        Collection<AffiliatePartnerBO> affiliateBOs = new ArrayList<>();
        try
        {
            // The pageable result is copied into a collection before mapping, so an empty query
            // result gives an empty list.
            Iterator<AffiliatePartnerPO> customerIterator =
                            queryExecutor.executePageableQuery(queryName, parameters, new QueryContext());
            Collection<AffiliatePartnerPO> affiliatePOs = Iterators.createCollection(customerIterator);

            for (AffiliatePartnerPO afPO : affiliatePOs)
            {
                // Each row costs one repository lookup by UUID, and the business objects are added
                // in the collection's iteration order.
                affiliateBOs.add(getAffiliatePartnerBORepository().getAffiliatePartnerBOByID(afPO.getUUID()));
            }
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
     * Caches the repository in the field after the first lookup, so later calls reuse it. The
     * lookup reads the context variable "CurrentBusinessObjectRepositoryContext" and asks it for
     * "AffiliatePartnerBORepository". An injected value skips the lookup entirely.
     */
    private AffiliatePartnerBORepository getAffiliatePartnerBORepository()
    {
        if (this.affiliatePartnerBORepository == null)
        {
            BusinessObjectRepositoryContext boRepositoryContext =
                            (BusinessObjectRepositoryContext)this.getContext()
                                            .getVariable("CurrentBusinessObjectRepositoryContext");
            this.affiliatePartnerBORepository =
                            (AffiliatePartnerBORepository)boRepositoryContext.getRepository("AffiliatePartnerBORepository");
        }

        return this.affiliatePartnerBORepository;
    }
}
