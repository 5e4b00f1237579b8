/*
 * Binds PromotionPreviewConfigurationMgr to PromotionPreviewConfigurationMgrMockImpl through the
 * inherited bindManager helper in Singleton scope, so every injection point in the injector shares
 * one instance of that implementation.
 */
package com.cyrinor.component.marketing.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfigurationMgr;
import com.cyrinor.component.marketing.internal.promotion.preview.PromotionPreviewConfigurationMgrMockImpl;

import javax.inject.Singleton;

public class BcMarketingAdditionalModule extends AbstractNamingModule {

    @Override
    protected void configure() {

        bindManager(PromotionPreviewConfigurationMgr.class)
                .to(PromotionPreviewConfigurationMgrMockImpl.class)
                .in(Singleton.class);
    }
}
