/*
 * Gives domain-scoped access to promotion code groups, creating, listing, looking up and removing
 * them and wrapping each persistent object in PromotionCodeGroupImpl. The factory is looked up
 * through NamingMgr at construction, while the domain provider and promotion code repository
 * arrive later through setters; the domain provider must be set before any method calling
 * getDomain, and the code repository before removing a group that has codes. Removal detaches
 * channels, bulk-deletes the group's codes with named update queries, clears the code cache,
 * detaches target groups, then removes the group.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.cache.capi.processor.InstantCacheClearProcessor;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;
import com.cyrinor.component.marketing.capi.code.PromotionCodeRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class PromotionCodeGroupRepositoryImpl implements PromotionCodeGroupRepository
{
    private final PromotionCodeGroupPOFactory factory;
    private PromotionCodeRepository codeRepository;
    private DomainProvider domainProvider;

    private static final String REM_PROMOTION_CODE_AV_QUERY_NAME = "marketing/RemovePromotionCodeAV";
    private static final String REM_PROMOTION_CODE_QUERY_NAME = "marketing/RemovePageablePromotionCode";
    private static final String REM_PROMOTION_CODE_ORDER_ASSIGNMENT_QUERY_NAME = "marketing/RemovePromotionCodeOrderAssignment";

    public static final String COMPONENT_INSTANCE_INSTANTCACHECLEARPROCESSOR = "InstantCacheClearProcessor";

    /**
     * The domain argument is not used; the domain comes from the domain provider through
     * getDomain.
     */
    public PromotionCodeGroupRepositoryImpl(Domain domain)
    {
        this();
    }

    public PromotionCodeGroupRepositoryImpl()
    {
        factory = getPromotionCodeGroupHome();
    }

    @Override
    @Deprecated
    public PromotionCodeGroup createPromotionCodeGroup(String id)
    {
        // The Domain overload of the factory generates a fresh UUID, and the domain is the
        // provider's current one.
        PromotionCodeGroupPO promotionCodeGroupPO = this.factory.create(getDomain(), id);
        return new PromotionCodeGroupImpl(promotionCodeGroupPO);
    }
    
    @Override
    public PromotionCodeGroup createPromotionCodeGroup(String uuid, String id) {
        
        PromotionCodeGroup promotionCodeGroup;
        
        // A null UUID falls back to the generated-UUID path; otherwise the caller's UUID becomes
        // the primary key, with no check for an existing group.
        if (uuid == null) {
            promotionCodeGroup = this.createPromotionCodeGroup(id);
        } else {
            PromotionCodeGroupPO promotionCodeGroupPO = this.factory.create(uuid, getDomain().getUUID(), id);
            promotionCodeGroup = new PromotionCodeGroupImpl(promotionCodeGroupPO);
        }
        
        return promotionCodeGroup;
    }
    

    @Override
	public Iterator<PromotionCodeGroup> getAllPromotionCodeGroups()
	{
		// All groups of the current domain are read and wrapped into a list before returning, so
		// the iterator reflects that moment and later changes don't show in it.
		Iterator promotionCodeGroupPOs = this.factory.getObjectsByDomainID(getDomain().getUUID()).iterator();

		Object promotionCodeGroupPO = null;
		List<PromotionCodeGroup> promotionCodeGroups = new ArrayList<>();
		while (promotionCodeGroupPOs.hasNext())
		{
			promotionCodeGroupPO = promotionCodeGroupPOs.next();
			if (promotionCodeGroupPO instanceof PromotionCodeGroupPO)
			{
				// Only the exact string "true" skips a group; null, any other string, or a Boolean
				// TRUE keeps it, since "true".equals is false for a Boolean.
				Object markedForDeletionFlag = ((PromotionCodeGroupPO)promotionCodeGroupPO).getAttribute("MarkedForDeletion");

				if (!"true".equals(markedForDeletionFlag))
				{
					promotionCodeGroups.add(new PromotionCodeGroupImpl((PromotionCodeGroupPO)promotionCodeGroupPO));
				}
			}
		}
		return promotionCodeGroups.iterator();
	}

	/**
	 * @see com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository#getPromotionCodeGroupsByPromotion(java.lang.String)
	 */
	@Override
	public Iterator<PromotionCodeGroup> getPromotionCodeGroupsByPromotion(String id)
	{
		// Assignment rows are found by promotion UUID with a raw SQL condition and each is mapped
		// to its code group; no deduplication of groups is done here.
		PromoCodeGroupPromoAssignmentPOFactory paFactory = (PromoCodeGroupPromoAssignmentPOFactory)NamingMgr.getInstance()
		                .lookupFactory(PromoCodeGroupPromoAssignmentPO.class);

        Iterator promotionCodeGroupToPromoAssgntPOs = paFactory.getObjectsBySQLWhere("PROMOTIONUUID=?",
                        new String[] { id }).iterator();

		Object promotionCodeGroupToPromoAssgntPO = null;
		List<PromotionCodeGroup> promotionCodeGroups = new ArrayList<>();
		while (promotionCodeGroupToPromoAssgntPOs.hasNext())
		{
			promotionCodeGroupToPromoAssgntPO = promotionCodeGroupToPromoAssgntPOs.next();
			if (promotionCodeGroupToPromoAssgntPO instanceof PromoCodeGroupPromoAssignmentPO) {
				promotionCodeGroups.add(new PromotionCodeGroupImpl(((PromoCodeGroupPromoAssignmentPO)promotionCodeGroupToPromoAssgntPO).getPromoCodeGroupPO()));
			}
		}
		return promotionCodeGroups.iterator();
	}

    @Deprecated
	@Override
	public PromotionCodeGroup getPromotionCodeGroup(String id)
	{
		// The alternate key is the group ID plus the current domain's UUID, and no match gives
		// null.
		PromotionCodeGroupPO groupPO = factory.getObjectByAlternateKey(new PromotionCodeGroupPOAlternateKey(id, getDomain().getUUID()));
		if (groupPO != null)
			return new PromotionCodeGroupImpl(groupPO);
		return null;
	}

	@Override
	public void removePromotionCodeGroup(PromotionCodeGroup group)
	{
		// The persistent object is taken from PromotionCodeGroupImpl, so any other implementation
		// is silently ignored and nothing is removed.
		if (!(group instanceof PromotionCodeGroupImpl))
		{
			return;
		}
		if (group.getChannelsCount() > 0) {
			Iterator<Domain> i = group.createChannelsIterator();
			while (i.hasNext()) {
				group.removeFromChannels(i.next());
			}
		}
		PromotionCodeGroupPO groupPO = ((PromotionCodeGroupImpl)group).getPromotionCodeGroupPO();

		// The three update queries run in array order, order assignments, attribute values, then
		// the codes, each bound to the group's domain ID and UUID and sharing one query context.
		if (group.hasPromotionCodes()){
            QueryMgr queryMgr = (QueryMgr) NamingMgr.getManager(QueryMgr.class);
            QueryContext queryContext = new QueryContext();
            String[] queries = {REM_PROMOTION_CODE_ORDER_ASSIGNMENT_QUERY_NAME, REM_PROMOTION_CODE_AV_QUERY_NAME, REM_PROMOTION_CODE_QUERY_NAME};

            for (String queryName : queries) {
                Query query = queryMgr.loadQuery(group.getDomain(), queryName);
                query.setParameter("DomainID", groupPO.getDomainID());
                query.setParameter("PromotionCodeGroupUUID", groupPO.getUUID());
                queryMgr.executeUpdateQuery(query, queryContext);
            }

            // The codes were deleted by update queries rather than through PromotionCodePO
            // objects, so the cache for that class is cleared through the global
            // InstantCacheClearProcessor.
            Object[] cacheClearObject = { PromotionCodePO.class };

            InstantCacheClearProcessor cacheClearProcessor = (InstantCacheClearProcessor) ((ComponentMgr) NamingMgr.getManager(ComponentMgr.class))
                            .getGlobalComponentInstance(COMPONENT_INSTANCE_INSTANTCACHECLEARPROCESSOR);

            cacheClearProcessor.processCacheClear(cacheClearObject);

            // Requires setPromotionCodeRepository to have been called; the overall code count is
            // refreshed only after the deletion and cache clear.
            codeRepository.refreshOverallPromotionCodeCount();
		}

		// Target group assignments are removed through the group's own API before the group object
		// itself.
		if (group.getTargetGroupsCount() > 0) {
			Iterator<UserGroup> i = group.createTargetGroupsIterator();
			while (i.hasNext()) {
				group.removeFromTargetGroups(i.next());
			}
		}

		// The key is rebuilt from the UUID, and the factory looks the object up again before
		// removing it.
		PromotionCodeGroupPOKey key = new PromotionCodeGroupPOKey(groupPO.getUUID());

		this.factory.remove(key);
	}

	private PromotionCodeGroupPOFactory getPromotionCodeGroupHome()
	{
		return (PromotionCodeGroupPOFactory)NamingMgr.getInstance().lookupFactory(PromotionCodeGroupPO.class);
	}

	@Override
	public Domain getDomain()
	{
		// domainProvider starts null, so this throws a NullPointerException until
		// setDomainProvider has been called.
		return this.domainProvider.getDomain();
	}

	@Override
	public Collection<PromoCodeGroupPromoAssignmentPO> getPromotionAssignmentPOsCollection(String promotionUUID) {
        // Same query as getPromotionCodeGroupsByPromotion, but returns the assignment objects
        // themselves rather than their groups.
        PromoCodeGroupPromoAssignmentPOFactory paFactory = (PromoCodeGroupPromoAssignmentPOFactory)NamingMgr.getInstance()
                        .lookupFactory(PromoCodeGroupPromoAssignmentPO.class);

        Iterator promotionCodeGroupToPromoAssgntPOs = paFactory.getObjectsBySQLWhere("PROMOTIONUUID=?",
                        new String[] { promotionUUID }).iterator();

        Object promotionCodeGroupToPromoAssgntPO = null;
        List<PromoCodeGroupPromoAssignmentPO> promoCodeGroupPromoAssignmentPOs = new ArrayList<>();
        while (promotionCodeGroupToPromoAssgntPOs.hasNext())
        {
            promotionCodeGroupToPromoAssgntPO = promotionCodeGroupToPromoAssgntPOs.next();
            if (promotionCodeGroupToPromoAssgntPO instanceof PromoCodeGroupPromoAssignmentPO) {
                promoCodeGroupPromoAssignmentPOs.add((PromoCodeGroupPromoAssignmentPO)promotionCodeGroupToPromoAssgntPO);
            }
        }
        return promoCodeGroupPromoAssignmentPOs;
	}

	@Override
	public void setDomainProvider(DomainProvider domainProvider)
	{
		this.domainProvider = domainProvider;
	}

	@Override
	public PromotionCodeGroup getPromotionCodeGroupByUUID(String promotionCodeGroupUUID) {

		PromotionCodeGroupPOKey key = new PromotionCodeGroupPOKey(promotionCodeGroupUUID);
		// The primary key is the UUID alone, so a group from any domain is returned, not only the
		// provider's current one.
		PromotionCodeGroupPO groupPO = this.factory.getObjectByPrimaryKey(key);

		if (groupPO != null) {
			return new PromotionCodeGroupImpl(groupPO);
		}
		return null;
	}

	@Deprecated
	@Override
	public PromotionCodeRepository getPromotionCodeRepository(){
		return codeRepository;
	}
	
	@Override
	public void setPromotionCodeRepository(PromotionCodeRepository repository){
		codeRepository = repository;
	}
}
