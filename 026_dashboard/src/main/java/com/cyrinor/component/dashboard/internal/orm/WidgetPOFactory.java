/*
 * Creates widget persistent objects under new UUID keys, each tied to a dashboard by its UUID
 * string and to a widget type by its ID. Building the factory fills the static attribute
 * descriptions that every WidgetPO getter reads, so it has to happen before any widget is read.
 */
package com.cyrinor.component.dashboard.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory of the persistent object Widget: creates the widgets of dashboards.
 */
public class WidgetPOFactory extends Factory
{
    public WidgetPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        WidgetPO.dashboardIDAttribute = classDescription.getAttributeDescription("dashboardID");
        WidgetPO.widgetTypeIDAttribute = classDescription.getAttributeDescription("widgetTypeID");
    }

    public WidgetPO create(String dashboardID, String widgetTypeID)
    {
        // Neither ID is checked here: dashboard and widget type are stored as plain strings, and
        // the key is a new UUID on each call.
        WidgetPO instance = (WidgetPO)getEngine().getPersistenceManager().createObject(
                        new PersistentObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        instance.setAttributeValue(WidgetPO.dashboardIDAttribute, dashboardID);
        instance.setAttributeValue(WidgetPO.widgetTypeIDAttribute, widgetTypeID);
        return instance;
    }
}
