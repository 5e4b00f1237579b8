package com.cyrinor.component.preview.capi.configuration;

/**
 * Base of the factories of preview configuration attributes: the ID of the attributes it makes, their class, and
 * the group (of the preview configuration) that they belong to.
 */
public abstract class AbstractPreviewConfigurationAttributeFactory<T> implements PreviewConfigurationAttributeFactory<T>
{
    /**
     * This is null until setGroup is called, since no constructor sets it.
     */
    protected String group;

    public abstract String getID();

    public abstract Class<? extends PreviewConfigurationAttribute<T>> getPreviewConfigurationAttribute();

    public void setGroup(String group)
    {
        this.group = group;
    }
}
