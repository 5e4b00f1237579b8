package com.cyrinor.component.marketing.capi.promotion.template;

/**
 * Interface for classes which initializes promotion templates.
 */
public interface PromotionTemplateInitializer
{
    /**
     * Initializes promotion templates.
     *
     * @param pManager
     *            promotion manager to be used for initialization.
     */
    public void initialize(PromotionTemplateMgr pManager);
}
