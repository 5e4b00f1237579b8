package com.cyrinor.component.preview.capi.configuration;

/**
 * A value of a preview configuration attribute: an object (e.g. a date) with an ID, which may be
 * selected and may be a default value of its attribute.
 */
public interface PreviewConfigurationAttributeValue
{
    String getID();

    <V> V getValueObject();

    /** The value object, of the class. */
    default <V> V getValueObject(Class<V> type)
    {
        // This throws ClassCastException when the value object is of another class; a null value
        // object gives null.
        return type.cast(getValueObject());
    }

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isDefault();

    void setDefault(boolean defaultValue);

    /** Whether the value can be chosen. */
    void setEnabled(boolean enabled);
}
