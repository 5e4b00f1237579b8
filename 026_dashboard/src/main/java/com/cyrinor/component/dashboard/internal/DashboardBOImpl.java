/*
 * Wraps one persistent dashboard as a business object whose ID is the dashboard's UUID and whose
 * context and repository come from the owning user's dashboard extension. Widget objects are built
 * fresh from the dashboard's persistent widgets on each read. A rename goes through the
 * extension's uniqueness check before the new name is stored.
 */
package com.cyrinor.component.dashboard.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.dashboard.capi.DashboardBO;
import com.cyrinor.component.dashboard.capi.NameNotUniqueException;
import com.cyrinor.component.dashboard.capi.WidgetBO;
import com.cyrinor.component.dashboard.capi.WidgetType;
import com.cyrinor.component.dashboard.internal.orm.DashboardPO;
import com.cyrinor.component.dashboard.internal.orm.WidgetPO;
import com.cyrinor.component.dashboard.internal.orm.WidgetPOFactory;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * A dashboard of a user, over its persistent dashboard; its widgets are persistent widgets of the dashboard.
 */
public class DashboardBOImpl extends AbstractBusinessObject implements DashboardBO
{
    private final DashboardPO dashboard;
    private final UserBODashboardExtensionImpl repository;

    public DashboardBOImpl(DashboardPO dashboard, UserBODashboardExtensionImpl repository)
    {
        super(dashboard.getUUID(), repository.getContext());
        this.dashboard = dashboard;
        this.repository = repository;
    }

    @Override
    public BusinessObjectRepository getRepository()
    {
        return repository;
    }

    @Override
    public void setDisplayName(String displayName) throws NameNotUniqueException
    {
        // The check runs first, so a name that is already taken leaves the stored name unchanged.
        // Passing this dashboard lets it keep its own current name.
        repository.checkUnique(displayName, dashboard);
        dashboard.setDisplayName(displayName);
    }

    @Override
    public String getDisplayName()
    {
        return dashboard.getDisplayName();
    }

    @Override
    public Collection<? extends WidgetBO> getWidgetBOs()
    {
        // Every call builds new wrappers in a new list; changes to that list do not reach the
        // dashboard.
        return dashboard.getWidgetPOs().stream().map(widget -> new WidgetBOImpl(widget, getContext()))
                        .collect(Collectors.toList());
    }

    @Override
    public WidgetBO getWidgetBOByID(String id)
    {
        WidgetPO widget = widgetPO(id);
        return widget == null ? null : new WidgetBOImpl(widget, getContext());
    }

    @Override
    public WidgetBO createWidgetBO(WidgetType widgetType)
    {
        WidgetPOFactory factory = NamingMgr.getInstance().lookupFactory(WidgetPO.class);
        // The factory stores the new widget under this dashboard's UUID with only the type's ID.
        // The type object is looked up again whenever it is read.
        return new WidgetBOImpl(factory.create(getID(), widgetType.getID()), getContext());
    }

    @Override
    public void deleteWidgetBO(final String id)
    {
        // An unknown ID, or the ID of another dashboard's widget, is ignored, because widgetPO
        // searches only this dashboard's widgets.
        WidgetPO widget = widgetPO(id);
        if (widget != null)
        {
            widget.remove();
        }
    }

    private WidgetPO widgetPO(String id)
    {
        // Linear search by UUID through this dashboard's widgets; it gives the first match, or
        // null.
        return dashboard.getWidgetPOs().stream().filter(widget -> widget.getUUID().equals(id)).findFirst().orElse(null);
    }

    @Override
    public String toString()
    {
        return "DashboardBOImpl(" + getDisplayName() + ")";
    }
}
