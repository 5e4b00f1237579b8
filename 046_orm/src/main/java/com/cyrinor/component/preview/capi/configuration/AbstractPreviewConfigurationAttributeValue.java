package com.cyrinor.component.preview.capi.configuration;

/**
 * Base class of attribute values: the value object and its ID, and whether the value is selected and a
 * default. Values are equal if they are of the same class and have the same ID.
 */
public abstract class AbstractPreviewConfigurationAttributeValue implements PreviewConfigurationAttributeValue
{
    protected Object objectValue;
    protected String id;
    private boolean selected;
    private boolean defaultValue;
    private boolean enabled = true;

    @Override
    public String getID()
    {
        return id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> V getValueObject()
    {
        return (V)objectValue;
    }

    @Override
    public boolean isSelected()
    {
        return selected;
    }

    @Override
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    @Override
    public boolean isDefault()
    {
        return defaultValue;
    }

    @Override
    public void setDefault(boolean defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The classes must match exactly, so values of different subclasses never equal each other
        // even when their IDs are the same. The id must be set before values are compared.
        return obj != null && obj.getClass() == getClass()
                        && id.equals(((AbstractPreviewConfigurationAttributeValue)obj).id);
    }

    @Override
    public int hashCode()
    {
        // Like equals, this uses only the ID, so changing the selected or default flag never moves
        // a value in a hash set or list lookup.
        return id.hashCode();
    }

    @Override
    public String toString()
    {
        return objectValue + (selected ? " (selected)" : "") + (defaultValue ? " (default)" : "");
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
