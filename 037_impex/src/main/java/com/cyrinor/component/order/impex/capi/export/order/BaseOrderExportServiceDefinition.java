package com.cyrinor.component.order.impex.capi.export.order;

import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.service.capi.push.AbstractDataPushService;
import com.cyrinor.component.service.capi.push.BaseDataPushServiceDefinition;

/**
 * Base export service.
 */
public class BaseOrderExportServiceDefinition extends BaseDataPushServiceDefinition<OrderBO>
{
    /**
     * Service group name
     */
    public static final String SERVICE_GROUP_ID = "service.group.name.Order_Export_Services";

    /**
     * Create instance.
     *
     * @param serviceImplType
     *            the service implementation type of the service.
     */
    public BaseOrderExportServiceDefinition(Class<? extends AbstractDataPushService<OrderBO>> serviceImplType)
    {
        // Binds OrderExportService as the service interface; the executor tells order export from
        // packing slip export by that interface, so an implementation must implement
        // OrderExportService to be accepted.
        super(OrderExportService.class, serviceImplType);
    }
}
