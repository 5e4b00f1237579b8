package com.cyrinor.component.preview.capi.configuration;

/**
 * The IDs of the preview configuration attributes of the preview itself.
 */
public enum PreviewConfigurationAttributeSet implements PreviewConfigurationAttributeID
{
    /**
     * Each ID equals the constant's name, so getID and name() give the same string.
     */
    PreviewDate("PreviewDate"), PreviewApplication("PreviewApplication");

    private final String id;

    private PreviewConfigurationAttributeSet(String id)
    {
        this.id = id;
    }

    @Override
    public String getID()
    {
        return id;
    }
}
