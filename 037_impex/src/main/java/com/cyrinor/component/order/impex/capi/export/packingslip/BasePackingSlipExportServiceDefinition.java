package com.cyrinor.component.order.impex.capi.export.packingslip;

import com.cyrinor.component.service.capi.push.AbstractDataPushService;
import com.cyrinor.component.service.capi.push.BaseDataPushServiceDefinition;

/**
 * A base service implementation type for packing slip export to be implemented by third party
 * developers.
 */
public class BasePackingSlipExportServiceDefinition extends BaseDataPushServiceDefinition<PackingSlipExportRequest>
{
    /**
     * Service group id
     */
    public static final String SERVICE_GROUP_ID = "service.group.name.Packing_Slip_Export_Services";

    /**
     * Creates a service definition instance.
     *
     * @param serviceImplType
     *            the service implementation type for packing slip export.
     */
    public BasePackingSlipExportServiceDefinition(
        final Class<? extends AbstractDataPushService<PackingSlipExportRequest>> serviceImplType)
    {
        // Binds PackingSlipExportService as the service interface; the executor wraps the order in
        // a PackingSlipExportRequest only when the service implements that interface.
        super(PackingSlipExportService.class, serviceImplType);
    }
}
