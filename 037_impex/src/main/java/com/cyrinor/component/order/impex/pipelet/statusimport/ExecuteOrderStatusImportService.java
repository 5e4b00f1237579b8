package com.cyrinor.component.order.impex.pipelet.statusimport;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.impex.capi.statusimport.order.OrderStatusImportService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

/**
 * Invokes a order status import service for an order repository. This pipelet supports the implementation of
 * OrderStatusImportService.
 * <p>
 * Input parameters:
 * <ul>
 * <li>OrderBORepository - The order repository to import into (mandatory).</li>
 * <li>ServiceID - The configuration ID of the service configuration to be executed (optional).</li>
 * <li>ServiceName - The configuration name of the service configuration, used if no service was found by ID (optional).</li>
 * </ul>
 * </p>
 * <p>
 * Returns:
 * <ul>
 * <li>NEXT - the import has been successfully done.</li>
 * <li>ERROR - no service configuration could be found for the provided ID or name, or it is not runnable.</li>
 * </ul>
 * </p>
 */
@SuppressWarnings("deprecation")
public class ExecuteOrderStatusImportService extends Pipelet
{
    /**
     * The pipeline dictionary name of the pipeline dictionary entry that contains the configuration ID for the service configuration to
     * be used.
     */
    public static final String DN_SERVICE_ID = "ServiceID";

    /**
     * The pipeline dictionary name of the pipeline dictionary entry that contains the configuration name for the service configuration
     * to be used.
     */
    public static final String DN_SERVICE_NAME = "ServiceName";

    /**
     * The pipeline dictionary name of the pipeline dictionary entry that contains the repository to be imported.
     */
    public static final String DN_ORDER_BOREPOSITORY = "OrderBORepository";

    /**
     * The pipeline dictionary name of the service configuration repository.
     */
    public static final String DN_SERVICE_CONFIGURATION_REPOSITORY = "ServiceConfigurationRepository";

    /**
     * Looks the service up by ID first, then by name, and runs its import on the given order
     * repository.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        OrderBORepository orderBORepository = (OrderBORepository) dict.getRequired(DN_ORDER_BOREPOSITORY);
        String serviceID = (String) dict.getOptional(DN_SERVICE_ID);
        String serviceName = (String) dict.getOptional(DN_SERVICE_NAME);
        ServiceConfigurationBORepository serviceConfigurationRepository = (ServiceConfigurationBORepository) dict
                        .getRequired(DN_SERVICE_CONFIGURATION_REPOSITORY);

        ServiceConfigurationBO service = null;
        if (serviceID != null)
        {
            service = serviceConfigurationRepository.getServiceConfigurationBOByID(serviceID);
        }
        // The name is only a fallback. It is used when no ID is given or the ID matches no
        // configuration.
        if (serviceName != null && service == null)
        {
            service = serviceConfigurationRepository.resolveServiceConfigurationBO(serviceName);
        }
        // If neither lookup succeeds or the configuration is not runnable, this returns ERROR
        // instead of throwing.
        if (service == null || !service.isRunnable())
        {
            return PIPELET_ERROR;
        }
        // A runnable configuration without an import adapter is a configuration error and throws
        // below.
        OrderStatusImportService statusImportService = (OrderStatusImportService) service
                        .getServiceAdapter(OrderStatusImportService.class);
        if (statusImportService == null)
        {
            // The message shows the ID, which is null when the service was found by name.
            throw new RuntimeException("No implementation of '" + OrderStatusImportService.class.getName()
                            + "' found for service '" + serviceID + "'.");
        }
        statusImportService.importData(orderBORepository);

        return PIPELET_NEXT;
    }
}
