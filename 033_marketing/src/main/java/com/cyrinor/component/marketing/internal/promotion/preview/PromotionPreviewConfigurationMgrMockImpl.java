/*
 * Supplies the promotion preview configuration by building a fresh file-backed configuration on
 * each call and returning it only when that configuration reports preview mode, otherwise null.
 */
package com.cyrinor.component.marketing.internal.promotion.preview;

import com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfiguration;
import com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfigurationMgr;

/**
 * Mockup implementation - only for testing.
 */
public class PromotionPreviewConfigurationMgrMockImpl
                             implements PromotionPreviewConfigurationMgr
{
    @Override
    public PromotionPreviewConfiguration getCurrentPromotionPreviewConfiguration()
    {
        PromotionPreviewConfigurationMockImpl conf = new PromotionPreviewConfigurationMockImpl();
        return conf.isPreviewMode() ? conf : null;
    }
    
    @Override
    public boolean isPreviewMode()
    {
        // Each call constructs a new configuration, so the backing file is checked, and possibly
        // re-read, every time.
        return getCurrentPromotionPreviewConfiguration() != null;
    }
}
