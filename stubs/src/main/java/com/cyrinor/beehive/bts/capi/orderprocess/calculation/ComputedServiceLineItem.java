/* Stand-in of the host's computed item of a service line item (e.g. shipping) in the basket calculation. */
package com.cyrinor.beehive.bts.capi.orderprocess.calculation;

import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

public interface ComputedServiceLineItem extends ComputedItem
{
    ServiceLineItem getServiceLineItem();
}
