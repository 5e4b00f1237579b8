package com.cyrinor.component.preview.capi.configuration;

/**
 * The ID of a preview configuration attribute (an attribute set's entry).
 */
public interface PreviewConfigurationAttributeID
{
    /**
     * This is the same string as the ID of the attribute it names.
     */
    String getID();
}
