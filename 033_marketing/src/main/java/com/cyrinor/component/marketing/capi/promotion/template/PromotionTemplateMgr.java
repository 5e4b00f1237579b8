package com.cyrinor.component.marketing.capi.promotion.template;

import java.util.Collection;

/**
 * The Interface PromotionTemplateMgr.
 */
public interface PromotionTemplateMgr
{
    /**
     * Adds a new promotion template.
     *
     * @param promotionTemplateConfig
     *            the config to add
     */
    void addPromotionTemplate(PromotionTemplateConfig promotionTemplateConfig);

    /**
     * Gets the promotion template configs.
     *
     * @return the promotion template configs
     */
    Collection<PromotionTemplateConfig> getPromotionTemplateConfigs();

    /**
     * Gets the promotion template config by name.
     *
     * @param name
     *            the name
     * @return the promotion template config by name
     */
    PromotionTemplateConfig getPromotionTemplateConfigByName(String name);
}
