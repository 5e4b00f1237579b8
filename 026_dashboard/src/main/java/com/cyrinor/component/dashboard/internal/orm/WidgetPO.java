package com.cyrinor.component.dashboard.internal.orm;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

/**
 * The persistent object of a widget: the UUID of its dashboard and the ID of its widget type.
 * <p>
 * Use the create method of {@link WidgetPOFactory} to create an instance of this class.
 */
public class WidgetPO extends PersistentObjectPO
{
    /**
     * Filled by the WidgetPOFactory constructor and null before it runs. Neither value has a
     * setter: both are fixed when the factory creates the widget.
     */
    public static AttributeDescription dashboardIDAttribute = null;

    public static AttributeDescription widgetTypeIDAttribute = null;

    public WidgetPO(ORMObjectFactory factory, PersistentObjectPOKey key)
    {
        super(factory, key);
    }

    public String getDashboardID()
    {
        return (String)getAttributeValue(dashboardIDAttribute);
    }

    public String getWidgetTypeID()
    {
        return (String)getAttributeValue(widgetTypeIDAttribute);
    }
}
