package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;

import java.util.Iterator;

/**
 * Gets the promotions of a given domain provided by the input parameter
 * {@link #DN_DOMAIN} in the pipeline dictionary. The result is
 * provided by {@link #DN_PROMOTIONS_ITERATOR} in the pipeline dictionary.
 */
public class GetPromotionsByDomain extends Pipelet
{
    private PromotionPOFactory promotionHome = null;
    private PagingMgr pagingMgr = null;

    public static final String DN_PROMOTIONS_ITERATOR= "Promotions";
    public static final String DN_DOMAIN= "Domain";

    /**
     * Initialize the pipelet.
     *
     * @throws PipelineInitializationException thrown if any error occurs
     * @throws SystemException thrown if any error in the system occurs
     */
    @Override
    public void init()
        throws PipelineInitializationException, SystemException
    {
        // The factory lookup result is not checked for null here, unlike PagingMgr below; a
        // missing factory surfaces only when execute dereferences promotionHome.
        promotionHome = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(PromotionPO.class);

        // PagingMgr is looked up and required at init, so a missing manager stops the pipelet from
        // initializing at all, although execute never uses it.
        pagingMgr = (PagingMgr)NamingMgr.getInstance().lookupManager("PagingMgr");
        if (pagingMgr == null)
        {
            throw new PipelineInitializationException("unable to get manager PagingMgr from NamingMgr");
        }
    }

    /**
     * Execute the pipelet.
     *
     * @param dict The runtime pipeline dictionary
     * @return Execution status as an integer value
     * @throws PipeletExecutionException
     *             thrown if any Exception occurs inside this pipelet
     * @throws SystemException thrown if any error in the system occurs
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        // Domain is read with get rather than getRequired so the missing case can raise a message
        // naming the key.
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if (null == domain)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN
                            + "' not available in pipeline dictionary.");
        }

        // Promotions are selected by the domain's ID; a domain with no promotions yields an empty
        // iterator, not an error.
        Iterator iter = promotionHome.getObjectsByDomainID(domain.getDomainID()).iterator();

        // The iterator is wrapped as resettable so later pipeline steps or templates can walk the
        // result more than once.
        dict.put(DN_PROMOTIONS_ITERATOR, Iterators.createResettableIterator(iter));

        return PIPELET_NEXT;
    }
}
