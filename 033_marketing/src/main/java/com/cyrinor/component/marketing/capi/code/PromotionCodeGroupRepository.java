package com.cyrinor.component.marketing.capi.code;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainProvider;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupPromoAssignmentPO;

import java.util.Collection;
import java.util.Iterator;

/**
 * Repository to create, remove and find promotion code groups of a domain.
 */
public interface PromotionCodeGroupRepository
{
    /**
     * @capi.finder name CreatePromotionCodeGroup
     */
    @Deprecated
    public PromotionCodeGroup createPromotionCodeGroup(String id);

    /**
     * @deprecated parameter name can be a localized string
     * @param id
     * @param name
     * @return promotion code group
     */
    @Deprecated
    public PromotionCodeGroup createPromotionCodeGroup(String id, String name);

    /**
     * Removes the given promotion code group from the repository's domain.
     */
    public void removePromotionCodeGroup(PromotionCodeGroup promotionCodeGroup);

    /**
     * @capi.finder name PromotionCodeGroupByID
     */
    @Deprecated
    public PromotionCodeGroup getPromotionCodeGroup(String id);

    /**
     * @capi.finder name PromotionCodeGroupsByPromotionID
     * @capi.finder.sortable ArrayList
     */
    public Iterator getPromotionCodeGroupsByPromotion(String promotionID);

    /**
     * @capi.finder name PromoPromoCodeGroupsAssigmentsByPromoID
     */
    public Collection<PromoCodeGroupPromoAssignmentPO> getPromotionAssignmentPOsCollection(String promotionID);

    /**
     * @capi.finder name PromotionCodeGroups
     */
    public Iterator getAllPromotionCodeGroups();

    /**
     * @capi.modifier name Domain
     */
    public Domain getDomain();

    /**
     * @capi.modifier name staticDomain
     */
    public void setDomainProvider(DomainProvider domainProvider);

    /**
     * The annotation stands before the Javadoc block, so that block documents the method that
     * follows.
     */
    @Deprecated
    /**
     * @capi.finder name PromotionCodeGroupByUUID
     */
    public PromotionCodeGroup getPromotionCodeGroupByUUID(String uuid);

    /**
     * Returns the promotion code repository set through setPromotionCodeRepository.
     */
    @Deprecated
    public PromotionCodeRepository getPromotionCodeRepository();

    /**
     * @param promotionCodeRepository the promotionCodeRepository to set
     */
    public void setPromotionCodeRepository(PromotionCodeRepository promotionCodeRepository);
}
