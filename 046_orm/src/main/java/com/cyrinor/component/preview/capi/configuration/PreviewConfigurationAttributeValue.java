package com.cyrinor.component.preview.capi.configuration;

/**
 * A value of a preview configuration attribute: an object (e.g. a date) with an ID, which may be
 * selected and may be a default value of its attribute.
 */
public interface PreviewConfigurationAttributeValue
{
    String getID();

    <V> V getValueObject();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isDefault();
}
