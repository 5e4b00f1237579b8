/*
 * Maps promotion code group persistent objects to business objects and serves lookups and creation
 * within this repository's domain. Both the ID lookup and creation pass their persistent object
 * through resolve, which builds one injected business object per persistent object and caches it.
 * Later calls with an equal persistent object get the cached business object back.
 */
package com.cyrinor.component.marketing.internal.promotion;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPOAlternateKey;
import com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPOFactory;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.HashMap;
import java.util.Map;

/**
 * ORMPromotionCodeGroupBORepository.
 */
public class ORMPromotionCodeGroupBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements PromotionCodeGroupBORepository,
                ObjectMapper<PromotionCodeGroupPO, PromotionCodeGroupBO>
{
    /**
     * Guice injector used to inject the members of created business objects.
     */
    @Inject
    private Injector injector;

    /**
     * Promotion code group POs
     */
    @Inject
    private PromotionCodeGroupPOFactory promotionCodeGroupPOFactory;

    /**
     * Holds a cache to store promotionCodeGroupPOs and their business objects
     */
    private Map<PromotionCodeGroupPO, PromotionCodeGroupBO> cache;

    
    /**
     * Constructor of the Repository.
     * @param extensionID
     * @param extendedObject
     */
    public ORMPromotionCodeGroupBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
        // Entries are added only in resolve and never removed here, so each business object lives
        // as long as this repository and keeps its lazily cached values.
        this.cache = new HashMap<>();
    }
    
    @Override
    public PromotionCodeGroupBO resolve(PromotionCodeGroupPO promotionCodeGroupPO) 
    {
        if (this.cache.containsKey(promotionCodeGroupPO))
        {
            return cache.get(promotionCodeGroupPO);
        }
        
        // The business object gets this repository's context, and the injector then fills its
        // injected fields; without this step those fields would stay null and its checks would
        // fail.
        PromotionCodeGroupBO promotionCodeGroupBO = new ORMPromotionCodeGroupBOImpl(promotionCodeGroupPO, getContext());
        this.injector.injectMembers(promotionCodeGroupBO);
        cache.put(promotionCodeGroupPO, promotionCodeGroupBO);

        return promotionCodeGroupBO;
    }
    
    @Override
    public PromotionCodeGroupBO getPromotionCodeGroupBOByID(String promotionCodeGroupID)
    {
        // The key pairs the given ID with this repository's domain UUID, so a group with the same
        // ID in another domain is not found.
        PromotionCodeGroupPOAlternateKey alternateKey = 
                        new PromotionCodeGroupPOAlternateKey(promotionCodeGroupID, getDomain().getUUID());
        PromotionCodeGroupPO promotionCodeGroupPO = promotionCodeGroupPOFactory.
                        getObjectByAlternateKey(alternateKey);

        if (promotionCodeGroupPO != null) 
        {
            return resolve(promotionCodeGroupPO);
        }
        else
        {   
            // Returns null when no group with this ID exists in the domain.
            return null;
        }
    }
    
    public PromotionCodeGroupBO createPromotionCodeGroupBO(String promotionCodeGroupID)
    {
        
        // The new persistent object goes through resolve, so the caller gets the same cached
        // business object as any later lookup of this group.
        PromotionCodeGroupPO promotionCodeGroupPO = promotionCodeGroupPOFactory.create(getDomain(), promotionCodeGroupID);
        return resolve(promotionCodeGroupPO);
    }
    
}
