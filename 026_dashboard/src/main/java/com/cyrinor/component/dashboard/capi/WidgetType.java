package com.cyrinor.component.dashboard.capi;

import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.Collection;
import java.util.List;

/**
 * Describes a kind of widget: its identity, localized texts, categories and the property groups
 * used to configure it.
 */
public interface WidgetType
{
    /**
     * A unique ID
     * @return The ID
     */
    String getID();

    /**
     * The displayName.
     * @return The displayName
     */
    String getDisplayName();
    
    /**
     * The description.
     * @return The description
     */
    String getDescription();
    
    /**
     * The URI of the widget type.
     * @return The URI
     */
    String getURI();
    
    /**
     * The author.
     * @return The author
     */
    String getAuthor();
    
    /**
     * The thumbnail.
     * @return The thumbnail
     */
    String getThumbnail();

    Collection<WidgetTypeCategory> getCategories();

    List<PropertyGroupDescriptor> getConfigurationParameters();
}
