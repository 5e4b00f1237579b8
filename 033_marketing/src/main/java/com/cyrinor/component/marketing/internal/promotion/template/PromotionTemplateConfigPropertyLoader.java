package com.cyrinor.component.marketing.internal.promotion.template;

import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Defines a Promotion Template Configuration Loader using a property file.
 * 
 */
public class PromotionTemplateConfigPropertyLoader
{

    /**
     * Property keys read by load(Properties); a key absent from the file leaves the matching
     * config field null.
     */
    private static final String NAME = "promotion.template.name";
    private static final String LOCALIZATION_KEY = "promotion.template.localizationkey";
    private static final String FORM_NAME = "promotion.template.formname";
    private static final String FORM_RESOURCE = "promotion.template.formresource";
    private static final String CREATION_TEMPLATE = "promotion.template.creationtemplate";
    /**
     * Distinct from CREATION_TEMPLATE although it shares its prefix; Properties treats the two as
     * unrelated keys.
     */
    private static final String CREATION_TEMPLATE_PATH = "promotion.template.creationtemplate.path";
    private static final String ERROR_TEMPLATE = "promotion.template.errortemplate";

    /**
     * Load a PromotionTemplateConfig by reading the configured properties.
     * 
     * @param propertyResource the location of property file to load configuration
     * @return A basic PromotionTemplateConfig instance, or null.
     */
    public PromotionTemplateConfig load(String propertyResource)
    {
        // Resolved through this class's class loader, so the path is relative to the classpath
        // root with no leading slash.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream(propertyResource);
        if(inputStream != null)
        {
            Properties props = new Properties();
            try
            {
                // A read failure is swallowed and the method falls through to return null, so
                // callers cannot tell a missing resource from an unreadable one.
                props.load(inputStream);
                return load(props);
            }
            catch(IOException e)
            { // ignore
            }
        }

        // Reached when the resource is absent or loading failed; a present file always yields a
        // non-null config.
        return null;
    }

    /**
     * Load a PromotionTemplateConfig by reading the configured properties.
     * 
     * @param props a set of properties for promotion template.
     * @return A basic PromotionTemplateConfig instance, or null.
     */
    public PromotionTemplateConfig load(Properties props)
    {
        // Never returns null despite the documented contract; an empty Properties gives a config
        // with all fields null.
        PromotionTemplateConfigImpl config = new PromotionTemplateConfigImpl();
        config.setName(props.getProperty(NAME));
        config.setLocalizationKey(props.getProperty(LOCALIZATION_KEY));
        config.setFormName(props.getProperty(FORM_NAME));
        config.setFormResource(props.getProperty(FORM_RESOURCE));
        config.setCreationTemplate(props.getProperty(CREATION_TEMPLATE));
        config.setCreationTemplatePath(props.getProperty(CREATION_TEMPLATE_PATH));
        config.setErrorTemplate(props.getProperty(ERROR_TEMPLATE));
        return config;
    }

}
