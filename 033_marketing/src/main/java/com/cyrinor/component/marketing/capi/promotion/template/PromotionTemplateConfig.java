package com.cyrinor.component.marketing.capi.promotion.template;

/**
 * The Interface PromotionTemplateConfig.
 */
public interface PromotionTemplateConfig
{
    /**
     * Gets the name.
     *
     * @return the name
     */
    String getName();

    /**
     * Gets the localization key.
     *
     * @return the localization key
     */
    String getLocalizationKey();

    /**
     * Gets the creation template.
     *
     * @return the creation template
     */
    String getCreationTemplate();

    /**
     * Gets the creation template path.
     *
     * @return the creation template path
     */
    String getCreationTemplatePath();

    /**
     * Gets the error template.
     *
     * @return the error template
     */
    String getErrorTemplate();

    /**
     * Gets the form name.
     *
     * @return the form name
     */
    String getFormName();

    /**
     * Gets the form resource.
     *
     * @return the form resource
     */
    String getFormResource();
}
