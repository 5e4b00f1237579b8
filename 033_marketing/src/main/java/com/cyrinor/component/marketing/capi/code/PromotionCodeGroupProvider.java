package com.cyrinor.component.marketing.capi.code;

import com.cyrinor.beehive.core.capi.common.Provider;

/**
 * Provider for PromotionCodeGroup objects.
 * 
 * @capi.provider
 */
public interface PromotionCodeGroupProvider extends Provider
{

    /**
     * This field is used as name for registering a business object search within the domain being part of the specified
     * environment.
     */
    public static final String REGISTRY_NAME = "PromotionCodeGroupProvider";

    /**
     * Creates a promotion code group object for the underlying domain. This method creates a new promotion code group
     * with the specified ID. The following parameter needs to be passed at least to create a new object which can be
     * stored: ID (Mandatory)
     * 
     * @param id
     *            The unique ID for the promotion code group.
     * @param name
     *            The name of the promotion code group
     * @return The newly created promotion code group.
     * @capi.finder name CreatePromotionCodeGroup
     */
    public PromotionCodeGroup create(String id, String name);

}
