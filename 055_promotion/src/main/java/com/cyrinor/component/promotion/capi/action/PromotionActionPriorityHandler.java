package com.cyrinor.component.promotion.capi.action;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;

import java.util.Iterator;
import java.util.List;

/**
 * This interface provides the behavior for happening actions depending on site wide defined priorities or ranks.
 */
public interface PromotionActionPriorityHandler
{
    /**
     * Name of the promotion action preference of a site used to represent promotion action priorities. 
     */
    public static final String PROMOTION_ACTION_PRIORITIES_PREFERENCE = "PromotionActionPriorities";
    
    /**
     * ClassName delimiter (separator) of a promotion action property of a site.
     */
    public static final String PROMOTION_ACTION_PRIORITIES_SEPARATOR = "|"; 
    
    /**
     * Name of the promotion action rank range preference property.
     */
    public static final String PROMOTION_ACTION_PRIORITIES_RANK_RANGE_PREFERENCE = "PromotionActionRankingSteps";
    
    /**
     * Set the site to handle promotion action priorities for.
     * 
     * @param site The site.
     */
    public abstract void setSite(Domain site);
    
    /**
     * Gets the site to handle promotion action priorities for.
     * 
     * @return The site.
     */
    public abstract Domain getSite();
    
    /**
     * Sets the action descriptor registry for getting all available promotion action beans.
     * @param descriptorRegistry The description registry instance.
     */
    public abstract void setActionDescriptorRegistry(ActionDescriptorRegistry descriptorRegistry);

    /**
     * Calculates the default rank for a promotion action described by the given descriptor.
     * 
     * @param descriptor The action descriptor to determine the rank for.
     * @return The default rank for the action described be the given descriptor.
     */
    public abstract int getDefaultRank(ActionDescriptor descriptor);

    /**
     * Gets all available promotion action descriptors sorted by their site-depending priority (asc).
     * 
     * @return The sorted list of available promotion action descriptors.
     */
    public abstract List<ActionDescriptor> getSortedDescriptorsByPriority();

    /**
     * Updates the priorities of all available promotion action descriptors with the given enumeration of class names.
     * 
     * @param classNames The enumeration of class names the priorities are updated by.
     */
    public abstract void updateDescriptorPriorities(Iterator<String> classNames);
}
