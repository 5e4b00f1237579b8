package com.cyrinor.component.marketing.capi.emailmarketing;

/**
 * Interface that provides all the services required to access an email marketing provider definition.
 *
 */
public interface EmailMarketingProviderDefinition
{

    /**
     * @return The unique name for the provider.
     */
    String getProviderName();

    /**
     * @return The class name for the provider.
     */
    String getProviderClassName();

    /**
     * @return The display name for the provider.
     */
    String getDisplayName();

    /**
     * @return The name of the form template to use to collect configuration information for the provider.
     */
    String getConfigurationTemplateName();

    /**
     * @return The name of the form edit pipeline to use to collect configuration information for the provider.
     */
    String getConfigurationEditPipeline();

    /**
     * @return The name of the form validate pipeline to use to validate configuration information for the provider.
     */
    String getConfigurationValidatePipeline();

    /**
     * @return The name of the form update pipeline to use to update configuration information for the provider.
     */
    String getConfigurationUpdatePipeline();

}
