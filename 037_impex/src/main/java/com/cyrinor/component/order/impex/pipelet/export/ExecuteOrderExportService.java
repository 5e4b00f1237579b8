package com.cyrinor.component.order.impex.pipelet.export;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.impex.capi.export.order.OrderExportService;
import com.cyrinor.component.order.impex.capi.export.packingslip.ItemSelector;
import com.cyrinor.component.order.impex.capi.export.packingslip.PackingSlipExportRequest;
import com.cyrinor.component.order.impex.capi.export.packingslip.PackingSlipExportService;
import com.cyrinor.component.service.capi.push.DataPushService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Invokes a order export service for a collection of orders. This pipelet supports {@link DataPushService} implementations that are
 * an {@link OrderExportService} or a {@link PackingSlipExportService}.
 * <p>
 * Input parameters:
 * <ul>
 * <li>Orders - An iterator of orders to be exported (mandatory).</li>
 * <li>ItemSelector - If the implementation of the export service is meant to export packing slips, an item selector is needed (option).
 * </li>
 * <li>ServiceID - The configuration ID of the service configuration to be executed (mandatory).</li>
 * </ul>
 * </p>
 * <p>
 * Returns:
 * <ul>
 * <li>NEXT - the export has been successfully done.</li>
 * <li>ERROR - the provided ID of the service configuration does not exist or is not runnable.</li>
 * </ul>
 * </p>
 */
@SuppressWarnings("deprecation")
public class ExecuteOrderExportService extends Pipelet
{
    /**
     * The pipeline dictionary name of the pipeline dictionary entry that contains the configuration ID for the service configuration to
     * be used.
     */
    public static final String DN_SERVICE_ID = "ServiceID";

    /**
     * The pipeline dictionary name of the pipeline dictionary entry that contains the collection of orders to be exported.
     */
    public static final String DN_ORDERS = "Orders";

    /**
     * The pipeline dictionary name of the pipeline dictionary entry that contains the item selector object used to selector the parts
     * of the order to be exported.
     */
    public static final String DN_ITEM_SELECTOR = "ItemSelector";

    /**
     * The pipeline dictionary name of the pipeline dictionary entry that return value of the export service.
     */
    public static final String DN_RESULT = "Result";

    /**
     * The pipeline dictionary name of the service configuration repository.
     */
    public static final String DN_SERVICE_CONFIGURATION_REPOSITORY = "ServiceConfigurationRepository";

    /**
     * Wraps the orders in the item type the matched service expects and stores the export result
     * under Result. Adapters that are neither a PackingSlipExportService nor an OrderExportService
     * cause a throw.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Iterator<OrderBO> orders = (Iterator<OrderBO>) dict.getRequired(DN_ORDERS);
        String serviceID = (String) dict.getRequired(DN_SERVICE_ID);
        ServiceConfigurationBORepository serviceConfigurationRepository = (ServiceConfigurationBORepository) dict
                        .getRequired(DN_SERVICE_CONFIGURATION_REPOSITORY);
        ServiceConfigurationBO service = serviceConfigurationRepository.getServiceConfigurationBOByID(serviceID);

        // An unknown or non-runnable configuration is an expected case reported through the ERROR
        // exit. A missing adapter below throws instead.
        if (service == null || !service.isRunnable())
        {
            return PIPELET_ERROR;
        }

        @SuppressWarnings("rawtypes")
        // necessary in order to omit compiler errors.
        DataPushService dataPushService = service.getServiceAdapter(DataPushService.class);
        if (dataPushService == null)
        {
            throw new RuntimeException("No implementation of '" + DataPushService.class.getName() + "' found for service '"
                            + serviceID + "'.");
        }

        Collection<?> items;
        // PackingSlipExportService is checked first, so an adapter implementing both interfaces is
        // treated as a packing slip export.
        if (dataPushService instanceof PackingSlipExportService)
        {
            // Read only in this branch, so the selector is mandatory just for packing slip
            // exports.
            ItemSelector itemSelector = (ItemSelector) dict.getRequired(DN_ITEM_SELECTOR);

            items = new ArrayList<PackingSlipExportRequest>();
            // Every order is paired with the same selector. The orders iterator is used up here
            // and cannot be read again.
            while (orders.hasNext())
            {
                ((Collection<PackingSlipExportRequest>) items).add(new PackingSlipExportRequest(orders.next(), itemSelector));
            }
        }
        else if (dataPushService instanceof OrderExportService)
        {
            items = Iterators.createCollection(orders);
        }
        else
        {
            // export service not recognized
            throw new RuntimeException("No implementation of '" + OrderExportService.class.getName() + "' or '"
                            + PackingSlipExportService.class.getName() + "' found for service '" + serviceID + "'.");
        }

        // The key matches DN_RESULT.
        dict.put("Result", dataPushService.exportData(items));

        return PIPELET_NEXT;
    }
}
