package com.cyrinor.component.dashboard.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.dashboard.capi.WidgetBO;
import com.cyrinor.component.dashboard.capi.WidgetType;
import com.cyrinor.component.dashboard.capi.WidgetTypeRegistry;
import com.cyrinor.component.dashboard.internal.orm.WidgetPO;

/**
 * A widget of a dashboard, over its persistent widget. Its widget type is looked up by ID in the widget type
 * registry of the current application (a placeholder if the registry has no such type).
 */
public class WidgetBOImpl extends AbstractBusinessObject implements WidgetBO
{
    private final WidgetPO widget;

    public WidgetBOImpl(WidgetPO widget, BusinessObjectContext context)
    {
        super(widget.getUUID(), context);
        this.widget = widget;
    }

    @Override
    public WidgetType getWidgetType()
    {
        // Read from the current application on each call, so a current app context must be set,
        // and the type follows the application in use.
        WidgetTypeRegistry registry = (WidgetTypeRegistry)AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject(WidgetTypeRegistry.INSTANCE_NAME);
        return registry.getWidgetTypeByID(widget.getWidgetTypeID());
    }

    @Override
    public String toString()
    {
        return "WidgetBOImpl(" + widget.getWidgetTypeID() + ")";
    }
}
