/*
 * A widget business object whose only added trait is its WidgetType.
 */
package com.cyrinor.component.dashboard.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public interface WidgetBO
    extends BusinessObject
{
    WidgetType getWidgetType();
}
