package com.cyrinor.component.preview.capi.configuration;

/**
 * Makes the attribute of a preview configuration model in an attribute context.
 */
public interface PreviewConfigurationAttributeFactory<T>
{
    /**
     * The context may be EMPTY, which holds no entries.
     */
    PreviewConfigurationAttribute<T> create(PreviewConfigurationAttributeContext attributeContext);
}
