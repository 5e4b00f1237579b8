package com.cyrinor.component.dashboard.capi;

import java.util.Collection;

/**
 * Central lookup of widget types by ID and by category.
 */
public interface WidgetTypeRegistry
{
    /**
     * Used for lookup this WidgetTypeRegistry instance.
     */
    String INSTANCE_NAME = "WidgetTypeRegistry";

    /**
     * Adds a WidgetType to the registry.
     * @param widgetType The WidgetType which will be added
     */
    void addWidgetType(WidgetType widgetType);

    /**
     * Returns the widgetTypes.
     * @return An Collection holding all widgetTypes
     */
    Collection<WidgetType> getWidgetTypes();

    /**
     * Returns the widgetType, with the given ID.
     *
     * @param widgetTypeID The ID of the Searched WidgetType
     */
    WidgetType getWidgetTypeByID(String widgetTypeID);

    /**
     * Returns the widgetTypes of the given category.
     * @return An Collection holding all widgetTypes of a given category
     */
    Collection<WidgetType> getWidgetTypesByCategory(final String category);
}
