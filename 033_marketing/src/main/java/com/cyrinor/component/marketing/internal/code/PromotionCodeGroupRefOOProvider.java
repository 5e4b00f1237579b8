/*
 * Supplies the promotion codes of a promotion code group as referenced objects to publish after
 * the group itself. getReferences loads every code whose domain and group columns match the group,
 * bypassing the cache, and returns them all only when their count stays within a configured
 * threshold. Above the threshold it returns an empty set and logs a warning; with no codes it logs
 * an info message.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.ReferencedORMObjectsProvider;
import com.cyrinor.beehive.orm.capi.common.CacheMode;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

public class PromotionCodeGroupRefOOProvider implements ReferencedORMObjectsProvider
{
    /**
     * Used whenever the configured threshold comes back as 0.
     */
    private final static int PROMOTION_CODE_THRESHOLD_DEFAULT = 1000;

    /**
     * Looked up through NamingMgr when the instance is constructed, whereas configurationMgr is
     * injected.
     */
    private final PromotionCodePOFactory promotionCodePOFactory = (PromotionCodePOFactory) NamingMgr.getInstance().lookupFactory(
                    PromotionCodePO.class);

    @Inject
    private ConfigurationMgr configurationMgr;

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.staging.webservice.ReferencedORMObjectsProvider#getReferences(java.lang.Object)
     */
    public Set<Object> getReferences(Object orm) {
        
        // A null argument returns null rather than an empty set.
        if (null == orm) {
            return null;
        }
        
        PromotionCodeGroupPO pcg = (PromotionCodeGroupPO) orm;
        Set<Object> references = new LinkedHashSet<>();
        
        int promotionCodeThreshold = configurationMgr.getConfiguration().getInteger("cyrinor.cartridges.bc_marketing.promotion.code.group.threshold");
        
        if (promotionCodeThreshold == 0) {
            promotionCodeThreshold = PROMOTION_CODE_THRESHOLD_DEFAULT;
        }
        
        String condition = "domainid = ? and promotioncodegroupid = ?";
        // All matching codes are loaded with NO_CACHING before the threshold is checked, so a
        // large group is fully read even when none of it is returned.
        Collection<PromotionCodePO> promotionCodePOs = promotionCodePOFactory.getObjectsBySQLWhere(condition.toString(), new Object[] {
                    pcg.getDomainID(), pcg.getUUID() }, CacheMode.NO_CACHING);
        int promotionCodeSize = promotionCodePOs.size();
        
        if (promotionCodeSize > 0) {
            
            // With a threshold of 1000, a group of 1000 codes returns all 1000, while 1001 codes
            // give an empty set; a negative configured value makes every non-empty group exceed
            // it.
            if (promotionCodeSize <= promotionCodeThreshold) {
                for (PromotionCodePO promotionCodePO : promotionCodePOs) {
                    references.add((Object)promotionCodePO);
                }
            }
        }
        
        // An empty result is told apart here: too many codes for the threshold gives a warning, no
        // codes at all an info message.
        if (references.size() == 0) {
            
            if (promotionCodeSize > promotionCodeThreshold) {
                Logger.warn(this, "no referenced promotion codes replicated for promotion code group '{}'; the number of the promotion codes '{}' is greater than the allowed threshold '{}'", pcg.getID(), promotionCodeSize, promotionCodeThreshold);
            } else {
                Logger.info(this, "no referenced promotion codes replicated for promotion code group '{}'", pcg.getID());
            }
            
        } else {
            Logger.info(this, "found '{}' referenced promotion code(s) for promotion code group '{}'", references.size(), pcg.getID());
        }
        
        return references;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.staging.webservice.ReferencedORMObjectsProvider#getPublishOrder()
     */
    public PublishOrder getPublishOrder() {
        // Codes are published after the group they reference.
        return PublishOrder.AFTER_ORIGINAL_OBJECT;
    }
}
