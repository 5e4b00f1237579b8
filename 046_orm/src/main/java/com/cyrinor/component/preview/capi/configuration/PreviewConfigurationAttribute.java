package com.cyrinor.component.preview.capi.configuration;

import com.cyrinor.component.preview.capi.context.PreviewContextBO;

import java.util.Collection;

/**
 * An attribute of a preview configuration (e.g. the preview date): its values of type T, of which some are
 * selected and some are defaults.
 */
public interface PreviewConfigurationAttribute<T>
{
    String getID();

    String getGroup();

    /**
     * The preview date attribute is single-valued, since it offers one date.
     */
    boolean isSingleValued();

    /**
     * @return whether a value is selected
     */
    boolean isSelected();

    /**
     * @return the first selected value, <code>null</code> if none is selected
     */
    PreviewConfigurationAttributeValue getSelectedValue();

    Collection<? extends PreviewConfigurationAttributeValue> getSelectedValues();

    Collection<? extends PreviewConfigurationAttributeValue> getDefaultValues();

    /**
     * Selects the values of the given objects, and no others.
     */
    void setSelectedValueObjects(Collection<T> valueObjects);

    /**
     * The class of the value objects, for callers that hold the attribute with an unknown T.
     */
    Class<? extends T> getValueObjectClass();

    /**
     * @return the value of that ID that the attribute offers in the preview context, <code>null</code> if none
     */
    PreviewConfigurationAttributeValue getValueByID(PreviewContextBO previewContext, String valueID);

    /** The values that the attribute offers in the preview context. */
    Collection<? extends PreviewConfigurationAttributeValue> getValues(PreviewContextBO previewContext);
}
