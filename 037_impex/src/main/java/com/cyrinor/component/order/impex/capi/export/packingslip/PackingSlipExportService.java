package com.cyrinor.component.order.impex.capi.export.packingslip;

import com.cyrinor.component.service.capi.push.DataPushService;

/**
 * A generic handler which can be plugged in for the "export" operation. This allows to write data handlers that can
 * transfer data from the system to a remote system, for example order or packing slip data to an external content
 * management or logistic system.
 */
public interface PackingSlipExportService extends DataPushService<PackingSlipExportRequest>
{
}
