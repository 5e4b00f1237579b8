/*
 * Represents a widget type ID that has no registered type, so the registry can still hand back a
 * usable WidgetType instead of null. The ID is its only per-instance data. Name and description
 * come from fixed localization keys, and the URI is built from the ID. Categories and
 * configuration parameters are always empty.
 */
package com.cyrinor.component.dashboard.internal;

import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.localization.context.LocalizationContext;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.dashboard.capi.WidgetType;
import com.cyrinor.component.dashboard.capi.WidgetTypeCategory;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PlaceholderWidgetType
        implements WidgetType
{
    private String id;
    /**
     * Resolved from NamingMgr once per instance at construction, so the provider must be
     * registered before any instance is built.
     */
    private LocalizationProvider localizationProvider = (LocalizationProvider) NamingMgr.getInstance().lookupProvider("LocalizationProvider");

    public PlaceholderWidgetType(final String id)
    {
        this.id = id;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public String getDisplayName()
    {
        String name = localizationProvider.getText(LocalizationContext.create(), "widgettype.placeholder.displayname");
        // Falls back to the raw ID when the lookup returns null.
        if(name == null)
        {
            name = getID();
        }
        return name;
    }

    @Override
    public String getURI()
    {
        // For example, ID "clock" gives "placeholder:clock".
        return "placeholder:" + getID();
    }

    @Override
    public List<PropertyGroupDescriptor> getConfigurationParameters()
    {
        return Collections.emptyList();
    }

    @Override
    public String getDescription()
    {
        return localizationProvider.getText(LocalizationContext.create(), "widgettype.placeholder.description");
    }

    @Override
    public String getAuthor()
    {
        return "Acme Widgets Corp";
    }

    @Override
    public String getThumbnail()
    {
        return "widgettype-placeholder.png";
    }

    public void addCategory(String category)
    {
    }

    @Override
    public Collection<WidgetTypeCategory> getCategories()
    {
        return Collections.emptyList();
    }
}
