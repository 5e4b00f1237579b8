package com.cyrinor.component.preview.capi.context;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttribute;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;

import java.util.Collection;
import java.util.Set;

/**
 * A preview context: the preview configuration attributes (e.g. the preview date) that a preview of the
 * storefront runs with, their selected and default values, and the attribute context they were made in.
 */
public interface PreviewContextBO extends BusinessObject
{
    /**
     * @return the selected values of the attribute, <code>null</code> if the context has no such attribute
     */
    Collection<? extends PreviewConfigurationAttributeValue> getSelectedValues(String attributeID);

    /**
     * @return the default values of the attribute, <code>null</code> if the context has no such attribute
     */
    Collection<? extends PreviewConfigurationAttributeValue> getDefaultValues(String attributeID);

    /**
     * These are the attributes made by the factories of the model the context was created with.
     */
    Collection<? extends PreviewConfigurationAttribute<?>> getPreviewConfigurationAttributes();

    /**
     * @return the attribute of that ID, <code>null</code> if the context has none
     */
    <T> PreviewConfigurationAttribute<T> getPreviewConfigurationAttribute(String attributeID);

    /**
     * Selects the given value objects in the attribute of that ID.
     */
    <T> void setSelectedValueObjects(String attributeID, Collection<T> valueObjects);

    /**
     * This is the attribute context the attributes were made in, an empty one when the repository
     * was given none.
     */
    PreviewConfigurationAttributeContext getPreviewConfigurationAttributeContext();

    /**
     * This finds the attribute by its ID, then the value within it by the value's ID.
     */
    PreviewConfigurationAttributeValue getValueByID(String attributeID, String attributeValueID);

    /**
     * @return whether every attribute has its default values selected
     */
    boolean isDefaultPreviewConfiguration();

    /**
     * @return the groups of the attributes
     */
    Set<String> getPreviewConfigurationAttributeGroups();

    /**
     * This takes the repository, so the full-site preview can be set up through the repository
     * that holds the context.
     */
    PreviewContextBO enableFullSitePreview(PreviewContextBORepository repository);

    boolean isFullSitePreviewEnabled();

    /**
     * @return whether the context still exists
     */
    boolean isValid();

    /**
     * Deletes the context.
     */
    void delete();
}
