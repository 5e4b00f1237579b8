/*
 * Implements the promotion code repository on top of PromotionCodePOFactory and named queries run
 * through QueryMgr. The domain comes from a DomainProvider, which setDomainProvider must supply
 * before any method reads the domain. Codes are created one at a time or in bulk, always with
 * status 0, and are attached to the group's persistent object. On removal, a code is first
 * detached from its orders. A per-domain count of codes is cached in a map: it is loaded by a
 * count query on first request and afterwards moved by one on each create or remove, but only once
 * that domain's entry exists.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMException;
import com.cyrinor.component.marketing.capi.code.PromotionCode;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PromotionCodeRepositoryImpl implements PromotionCodeRepository
{

    /**
     * Named query shared by the overall count and by the length-and-prefix count; the second adds
     * a Length parameter and an optional Prefix parameter.
     */
    private static final String PROMOTION_CODE_COUNT_QUERY = "marketing/CountPromotionCodes";
    /**
     * Named query run with a Code parameter for a single check and with a Codes parameter for a
     * bulk check.
     */
    private static final String CHECK_EXISTING_CODES_QUERY = "marketing/CheckExistingPromotionCodes";

    /**
     * Resolved from NamingMgr when the repository's fields are initialized, as queryMgr is below.
     */
    private final PromotionCodePOFactory promotionCodePOFactory = (PromotionCodePOFactory) NamingMgr.getInstance()
                    .lookupFactory(PromotionCodePO.class);

    /**
     * Maps a domain UUID to its cached code count. An absent key means the count is not loaded
     * yet, and increments and decrements leave it absent. For example, creating a code before the
     * first getOverallPromotionCodeCount changes nothing in this map.
     */
    private final Map<String, Integer> promotionCodeCount = new HashMap<String, Integer>();

    private DomainProvider domainProvider;

    private final QueryMgr queryMgr = (QueryMgr) NamingMgr.getInstance().lookupManager("QueryMgr");

    public PromotionCodeRepositoryImpl()
    {

    }

    public PromotionCodeRepositoryImpl(Domain domain)
    {
        this();
    }

    @Override
    public Domain getDomain()
    {
        return domainProvider.getDomain();
    }

    @Override
    @Deprecated
    public void removePromotionCode(PromotionCode promoCode)
    {
        // Only PromotionCodeImpl instances are handled; any other implementation passes through
        // without effect or error.
        if (promoCode instanceof PromotionCodeImpl)
        {
            PromotionCodeImpl promotionCode = (PromotionCodeImpl) promoCode;
            // Order assignments are removed first whenever the code is on at least one order.
            if (promotionCode.getOrderCount() > 0)
            {
                promotionCode.removeFromOrders();
            }

            PromotionCodePO promotionCodePO = promotionCode.getPromotionCodePO();
            PromotionCodePOKey key = new PromotionCodePOKey(promotionCodePO.getUUID());
            promotionCodePOFactory.remove(key);
            String domainID = getDomain().getUUID();
            // Decrements only a count that is already cached, for example 10 becomes 9; an
            // unloaded count stays unloaded.
            if (promotionCodeCount.containsKey(domainID))
            {
                promotionCodeCount.put(domainID, promotionCodeCount.get(domainID).intValue() - 1);
            }
        }
    }

    @Override
    @Deprecated
    public PromotionCode getPromotionCode(String code)
    {
        // Returns null when no domain is available or when no code with this value exists in the
        // current domain. The lookup uses the alternate key of code and domain UUID.
        if (domainProvider.getDomain() != null)
        {

            PromotionCodePO promotionCodePO = promotionCodePOFactory.getObjectByAlternateKey(new PromotionCodePOAlternateKey(code,
                            domainProvider.getDomain().getUUID()));

            if (promotionCodePO != null)
            {
                return new PromotionCodeImpl(promotionCodePO);
            }
        }

        return null;
    }

    @Override
    public Collection<PromotionCode> createPromotionCodes(PromotionCodeGroup group,
                    Collection<String> codes, Collection<String> existingCodes,
                    Collection<String> errorCodes)
    {
        List<PromotionCode> createdCodes = new ArrayList<>();
        Collection<String> foundCodes = new HashSet<>();
        try
        {
            // Codes found here are reported in existingCodes and skipped by the loop below; a
            // failing create lands in errorCodes.
            Iterator<String> result = getExistingCodes(codes);
            if (result.hasNext())
            {
                foundCodes.addAll(Iterators.createCollection(result));
                existingCodes.addAll(foundCodes);
            }
        }
        catch (QueryRejectedException e)
        {
            Logger.error(this, "Could not query existing codes.", e);
            // When the existence query is rejected, every requested code is reported as an error
            // and nothing is created.
            errorCodes.addAll(codes);
            return createdCodes;
        }

        // The group must be a PromotionCodeGroupImpl; any other implementation fails here with
        // ClassCastException.
        PromotionCodeGroupPO groupPO = ((PromotionCodeGroupImpl) group).getPromotionCodeGroupPO();
        Domain domain = domainProvider.getDomain();
        String domainID = domain.getUUID();

        // Worked example: for codes A, B and C, where B already exists and creating C throws
        // ORMException, the result is created [A], existingCodes [B] and errorCodes [C].
        for (String code : codes)
        {
            if (foundCodes.contains(code))
            {
                continue;
            }
            try
            {
                // New codes start with status 0.
                PromotionCodePO promotionCodePO = promotionCodePOFactory.create(domain, code, 0);
                promotionCodePO.setPromotionCodeGroupPO(groupPO);
                createdCodes.add(new PromotionCodeImpl(promotionCodePO));
                // The cached count rises by one only if it was already loaded for this domain.
                if (promotionCodeCount.containsKey(domainID))
                {
                    promotionCodeCount.put(domainID, promotionCodeCount.get(domainID).intValue() + 1);
                }
            }
            catch (ORMException ex)
            {
                errorCodes.add(code);
            }

        }
        return createdCodes;
    }

    private boolean existsCode(String code) throws QueryRejectedException
    {

        // The query is loaded for the current request's execution site, so a current Request is
        // required. Only whether the result is empty matters here.
        Query query = queryMgr.loadQuery(Request.getCurrent().getExecutionSite(), CHECK_EXISTING_CODES_QUERY);

        query.setParameter("DomainUUID", getDomain().getUUID());
        query.setParameter("Code", code);

        Iterator<String> existingCodes = queryMgr.executeObjectsQuery(query, new QueryContext());
        return existingCodes.hasNext();
    }

    private Iterator<String> getExistingCodes(Collection<String> codes) throws QueryRejectedException
    {
        Query query = queryMgr.loadQuery(Request.getCurrent().getExecutionSite(), CHECK_EXISTING_CODES_QUERY);

        query.setParameter("DomainUUID", getDomain().getUUID());
        query.setParameter("Codes", codes);

        // The String results are what createPromotionCodes records as the codes that already
        // exist.
        return queryMgr.executeObjectsQuery(query, new QueryContext());
    }

    @Override
    public PromotionCode createPromotionCode(PromotionCodeGroup group, String code, boolean existenceCheck)
    {
        try
        {
            // Returns null when the code exceeds 256 characters, when the group is not a
            // PromotionCodeGroupImpl, or when the check finds the code. Because of
            // short-circuiting, existsCode runs only when existenceCheck is true and the first two
            // conditions hold. A null code throws NullPointerException at code.length().
            if ((code.length() <= 256 && group instanceof PromotionCodeGroupImpl)
                            && (!existenceCheck || !existsCode(code)))
            {

                PromotionCodePO promotionCodePO = promotionCodePOFactory.create(domainProvider.getDomain(), code,
                                0);
                promotionCodePO.setPromotionCodeGroupPO(((PromotionCodeGroupImpl) group).getPromotionCodeGroupPO());

                String domainID = getDomain().getUUID();
                if (promotionCodeCount.containsKey(domainID))
                {
                    promotionCodeCount.put(domainID, promotionCodeCount.get(domainID).intValue() + 1);
                }
                return new PromotionCodeImpl(promotionCodePO);
            }
            else
            {
                return null;
            }
        }
        catch (QueryRejectedException e)
        {
            // A rejected existence query surfaces as CreateException here, whereas the bulk method
            // reports it through errorCodes.
            throw new CreateException(e);
        }
    }

    @Override
    @Deprecated
    public PromotionCode createPromotionCode(PromotionCodeGroup group, String code)
    {
        // This form always performs the existence check.
        return createPromotionCode(group, code, true);
    }

    @Override
    public Integer getOverallPromotionCodeCount()
    {
        String domainID = getDomain().getUUID();
        Integer count = null;
        // The count is loaded lazily: the first call for a domain runs the count query and caches
        // the result, and later calls return the cached value.
        if (promotionCodeCount.containsKey(domainID))
        {
            count = promotionCodeCount.get(domainID);
        }
        else
        {
            count = getExistingPromotionCodeCount();
            promotionCodeCount.put(domainID, count);
        }
        return count;
    }

    private int getExistingPromotionCodeCount()
    {
        // restore counter
        Query query = queryMgr.loadQuery(Request.getCurrent().getExecutionSite(), PROMOTION_CODE_COUNT_QUERY);
        query.setParameter("DomainUUID", domainProvider.getDomain().getUUID());
        QueryContext queryContext = new QueryContext();
        try
        {
            return queryMgr.executeCountQuery(query, queryContext);
        }
        catch (QueryRejectedException ex)
        {
            Logger.error(this, ex.getMessage());
        }
        // On a rejected query, the message is logged and -1 is returned.
        // getOverallPromotionCodeCount and refreshOverallPromotionCodeCount store that -1 as the
        // count.
        return -1;
    }

    /**
     * @param domainProvider the domainProvider to set
     */
    @Override
    public void setDomainProvider(DomainProvider domainProvider)
    {
        this.domainProvider = domainProvider;
    }

    @Override
    public void refreshOverallPromotionCodeCount()
    {
        int count = getExistingPromotionCodeCount();
        // Replaces the cached count with a fresh query result, discarding any increments and
        // decrements made since the last load.
        promotionCodeCount.put(getDomain().getUUID(), count);
    }

    @Override
    public int getExistingCouponCodeCountWithLengthAndPrefix(int suffixLength, String prefix)
    {
        // restore counter
        Query query = queryMgr.loadQuery(Request.getCurrent().getExecutionSite(), PROMOTION_CODE_COUNT_QUERY);
        query.setParameter("DomainUUID", domainProvider.getDomain().getUUID());
        // A null or empty prefix leaves the Prefix parameter unset, so only the domain and the
        // length restrict the count.
        if (prefix != null && !prefix.isEmpty())
        {
            query.setParameter("Prefix", prefix);
        }
        query.setParameter("Length", suffixLength);

        QueryContext queryContext = new QueryContext();
        try
        {
            return queryMgr.executeCountQuery(query, queryContext);
        }
        catch (QueryRejectedException ex)
        {
            Logger.error(this, ex.getMessage());
        }
        return -1;
    }

    public Map<String, Integer> getPromotionCodeCount()
    {
        // Returns the internal map itself, so changes made by the caller alter the cached counts.
        return promotionCodeCount;
    }
}
