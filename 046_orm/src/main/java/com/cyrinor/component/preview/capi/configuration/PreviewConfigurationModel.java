package com.cyrinor.component.preview.capi.configuration;

import java.util.List;

/**
 * The preview configuration of an application type: the factories of its attributes, in order.
 */
public class PreviewConfigurationModel
{
    private final List<PreviewConfigurationAttributeFactory<?>> factories;

    public PreviewConfigurationModel(List<PreviewConfigurationAttributeFactory<?>> factories)
    {
        // The given list itself is kept, not a copy; its order is the order of the attributes.
        this.factories = factories;
    }

    public List<PreviewConfigurationAttributeFactory<?>> getConfigurationAttributeFactories()
    {
        return factories;
    }
}
