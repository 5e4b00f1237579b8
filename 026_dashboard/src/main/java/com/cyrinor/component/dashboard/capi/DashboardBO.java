/*
 * Declares a dashboard business object: a display name that must stay unique, and the widgets it
 * owns, each created from a WidgetType and found or deleted by its ID.
 */
package com.cyrinor.component.dashboard.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Collection;

public interface DashboardBO
        extends BusinessObject
{
    /**
     * @throws com.cyrinor.component.dashboard.capi.NameNotUniqueException if the name is not unique
     */
    void setDisplayName(String displayName)
            throws NameNotUniqueException;

    String getDisplayName();

    Collection<? extends WidgetBO> getWidgetBOs();

    WidgetBO getWidgetBOByID(String id);

    WidgetBO createWidgetBO(WidgetType widgetType);

    void deleteWidgetBO(final String id);
}
