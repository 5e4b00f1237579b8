package com.cyrinor.component.marketing.capi.promotion.preview;

import com.cyrinor.beehive.core.capi.common.Manager;

/**
 * This manager gives access to the current configuration, which should be applied to the promotion preview factory.
 */
public interface PromotionPreviewConfigurationMgr extends Manager
{
    /**
     * The interface name used for runtime lookup for the manager.
     */
    String REGISTRY_NAME = "com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfigurationMgr";

    /**
     * Checks if is preview mode.
     *
     * @return has associated preview configuration
     */
    boolean isPreviewMode();

    /**
     * Gets the current promotion preview configuration.
     *
     * @return the current promotion preview configuration
     */
    PromotionPreviewConfiguration getCurrentPromotionPreviewConfiguration();
}
