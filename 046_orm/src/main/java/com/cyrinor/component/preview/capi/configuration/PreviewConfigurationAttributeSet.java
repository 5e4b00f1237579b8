package com.cyrinor.component.preview.capi.configuration;

/**
 * The IDs of the preview configuration attributes of the preview itself.
 */
public enum PreviewConfigurationAttributeSet
{
    PreviewDate("PreviewDate");

    private final String id;

    private PreviewConfigurationAttributeSet(String id)
    {
        this.id = id;
    }

    public String getID()
    {
        return id;
    }
}
