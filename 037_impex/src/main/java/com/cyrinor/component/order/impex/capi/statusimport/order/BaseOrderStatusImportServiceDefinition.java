package com.cyrinor.component.order.impex.capi.statusimport.order;

import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.service.capi.pull.AbstractDataPullService;
import com.cyrinor.component.service.capi.pull.BaseDataPullServiceDefinition;

/**
 * Base import service definition for importing order status.
 *
 */
public class BaseOrderStatusImportServiceDefinition extends BaseDataPullServiceDefinition<OrderBORepository>
{
    /**
     * Service group name
     */
    public static final String SERVICE_GROUP_ID = "service.group.name.Order_Status_Import_Services";

    /**
     * Create instance.
     *
     * @param serviceImplType
     *            the service implementation type.
     */
    public BaseOrderStatusImportServiceDefinition(
                    Class<? extends AbstractDataPullService<OrderBORepository>> serviceImplType)
    {
        // Binds OrderStatusImportService as the service interface for this definition; the data
        // pulled is an OrderBORepository.
        super(OrderStatusImportService.class, serviceImplType);
    }
}
