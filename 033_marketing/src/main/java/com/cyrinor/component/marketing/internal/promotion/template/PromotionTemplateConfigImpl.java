package com.cyrinor.component.marketing.internal.promotion.template;

import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig;

/**
 * Basic Promotion Template configuration
 * 
 */
public class PromotionTemplateConfigImpl implements PromotionTemplateConfig
{
    /**
     * Every field starts null and stays null until its setter runs; the loader passes missing
     * properties through as null, so any getter here may return null.
     */
    private String name;
    private String localizationKey;
    private String creationTemplate;
    private String creationTemplatePath;
    private String errorTemplate;
    private String formName;
    private String formResource;

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig#getName()
     */
    @Override
    public String getName()
    {
        // Matched with equals() by the manager's lookup by name, so a null name makes this config
        // unreachable by name.
        return name;
    }

    /**
     * @param aName Sets a name for the promotion.
     */
    public void setName(String aName)
    {
        this.name = aName;
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig#getLocalizationKey()
     */
    @Override
    public String getLocalizationKey()
    {
        return localizationKey;
    }

    /**
     * @param aLocalizationKey Sets the localization key
     */
    public void setLocalizationKey(String aLocalizationKey)
    {
        this.localizationKey = aLocalizationKey;
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig#getCreationTemplate()
     */
    @Override
    public String getCreationTemplate()
    {
        // Set from the creationtemplate property key; the path is set separately from a key that
        // shares this one as a prefix.
        return creationTemplate;
    }

    /**
     * @param creationTemplate the creationTemplate to set
     */
    public void setCreationTemplate(String creationTemplate)
    {
        this.creationTemplate = creationTemplate;
    }
    
    /**
     * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig#getCreationTemplatePath()
     */
    @Override
    public String getCreationTemplatePath()
    {
        return creationTemplatePath;
    }

    /**
     * @param creationTemplatePath the creationTemplatePath to set
     */
    public void setCreationTemplatePath(String creationTemplatePath)
    {
        this.creationTemplatePath = creationTemplatePath;
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig#getErrorTemplate()
     */
    @Override
    public String getErrorTemplate()
    {
        return errorTemplate;
    }

    /**
     * @param errorTemplate the errorTemplate to set
     */
    public void setErrorTemplate(String errorTemplate)
    {
        this.errorTemplate = errorTemplate;
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig#getFormName()
     */
    @Override
    public String getFormName()
    {
        return formName;
    }

    /**
     * @param formName the formName name to set
     */
    public void setFormName(String formName)
    {
        this.formName = formName;
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig#getFormResource()
     */
    @Override
    public String getFormResource()
    {
        return formResource;
    }

    /**
     * @param formResource the formResource path to set
     */
    public void setFormResource(String formResource)
    {
        // No validation or normalization is applied; the value is stored exactly as given,
        // including null or empty.
        this.formResource = formResource;
    }
}
