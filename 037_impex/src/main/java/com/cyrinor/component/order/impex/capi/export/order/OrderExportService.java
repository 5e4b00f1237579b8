package com.cyrinor.component.order.impex.capi.export.order;

import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.service.capi.push.DataPushService;

/**
 * A generic handler which can be plugged in for the "export" operation. This allows to write data handlers that can
 * transfer data from the system to a remote system, for example order data to an external ERP system.
 */
public interface OrderExportService extends DataPushService<OrderBO>
{
}
