/*
 * A widget type category known only by its ID, whose display name is looked up through
 * localization on every call.
 */
package com.cyrinor.component.dashboard.internal;

import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.localization.context.LocalizationContext;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.dashboard.capi.WidgetTypeCategory;

public class WidgetTypeCategoryImpl
        implements WidgetTypeCategory
{
    private String id;
    private LocalizationProvider localizationProvider = (LocalizationProvider) NamingMgr.getInstance().lookupProvider("LocalizationProvider");

    public WidgetTypeCategoryImpl(final String id)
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
        // The key is the class's canonical name plus ".displayname." plus the ID, e.g. ID "news"
        // gives "...WidgetTypeCategoryImpl.displayname.news"; if no text is found, the ID itself
        // is returned.
        String name = localizationProvider.getText(LocalizationContext.create(), getClass().getCanonicalName() + ".displayname." + getID());
        if(name == null)
        {
            name = getID();
        }
        return name;
    }
}
