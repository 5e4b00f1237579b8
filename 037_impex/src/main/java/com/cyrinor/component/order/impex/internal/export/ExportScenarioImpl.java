/*
 * Holds an export job's settings in its JobConfiguration and finds the push service that the
 * export sends data to. The constructor creates the after-export actions, order conditions and
 * line item conditions over the same job configuration, so they all read and write one attribute
 * store. The service repository must be set through serviceRepository before setServiceID,
 * setServiceName or getService. Without it, getService returns null and the recorded service type
 * falls back to order. The push service is cached after the first successful lookup.
 */
package com.cyrinor.component.order.impex.internal.export;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.impex.capi.export.packingslip.PackingSlipExportService;
import com.cyrinor.component.order.impex.capi.export.scenario.AfterExportActions;
import com.cyrinor.component.order.impex.capi.export.scenario.ExportScenario;
import com.cyrinor.component.order.impex.capi.export.scenario.LineItemConditions;
import com.cyrinor.component.order.impex.capi.export.scenario.OrderConditions;
import com.cyrinor.component.order.impex.internal.impexscenario.ImpexScenarioImpl;
import com.cyrinor.component.service.capi.push.DataPushService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

public class ExportScenarioImpl extends ImpexScenarioImpl implements ExportScenario
{

    /** Attribute name for service type, used to distinguish orders and payment transactions
     * from packing slips.
     * service type "order" specifies orders and payment transactions, "packingSlip" specifies
     * packing slips. */
    public static final String AV_NAME_SERVICETYPE = "serviceType";
    
    /** Attribute value for service type "order", specifies orders and payment transactions */
    public static final String AV_VALUE_SERVICETYPE_ORDER = "order";

    /** Attribute value for service type "packingSlip", specifies packing slips */
    public static final String AV_VALUE_SERVICETYPE_PACKINGSLIP = "packingSlip";
    
    /** Attribute name for boolean to indicate if the order is exported at order creation. */
    public static final String AV_NAME_EXECUTEONORDERCREATION = "executeOnOrderCreation";
    
    /** the after export actions bean */
    private final AfterExportActions actions;
    /** the order related export conditions */
    private final OrderConditionsImpl orderConditions;
    /** the line item related export conditions */
    private final LineItemConditions lineItemConditions;
    /** the export service repository service */
    private ServiceConfigurationBORepository serviceRepository;
    /** the export service */
    private DataPushService<?> service;

    /**
     * Constructor.
     * 
     * @param job job configuration instance
     */
    public ExportScenarioImpl(final JobConfiguration job)
    {
        super(job);
        // All three helpers get the same job, so the values they store go into this scenario's
        // configuration. The order conditions start with empty lists of available statuses until
        // initializeAvailableStatuses is called.
        this.actions = new AfterExportActionsImpl(job);
        this.orderConditions = new OrderConditionsImpl(job);
        this.lineItemConditions = new LineItemConditionsImpl(job);
    }

    /**
     * Resets the available statuses
     * 
     * @param repository the {@link OrderBORepository} from which the statuses are loaded
     */
    public void initializeAvailableStatuses(final OrderBORepository repository)
    {
        // Delegates to the order conditions, which rebuild their status and customer type
        // selections; a null repository leaves them as they are.
        this.orderConditions.initializeAvailableStatuses(repository);
    }

    @Override
    public AfterExportActions getActions()
    {
        return actions;
    }

    @Override
    public OrderConditions getOrderConditions()
    {
        return orderConditions;
    }

    @Override
    public LineItemConditions getLineItemConditions()
    {
        return lineItemConditions;
    }

    /**
     * Sets the service repository service.
     * 
     * @param serviceRepository the repository to set
     */
    public void serviceRepository(final ServiceConfigurationBORepository serviceRepository)
    {
        // Must run before setServiceID, setServiceName and getService for any service lookup to
        // take place; until then the service type is always recorded as order.
        this.serviceRepository = serviceRepository;
    }

    @Override
    public <T> DataPushService<T> getService()
    {
        // The lookup runs only while nothing is cached; once an adapter is found, later calls
        // return it even if the service ID has changed since.
        if (service == null && serviceRepository != null)
        {
            final String serviceID = getServiceID();
            ServiceConfigurationBO serviceConfigurationBO = serviceRepository.getServiceConfigurationBOByID(serviceID);
            // The stored ID is tried first as a configuration ID, then as a configuration name. A
            // configuration that exists but is not runnable counts as missing in both steps.
            if (serviceConfigurationBO == null || !serviceConfigurationBO.isRunnable())
            {
                // check if service with a matching name exists
                serviceConfigurationBO = serviceRepository.getServiceConfigurationBOByName(serviceID);
                if (serviceConfigurationBO == null || !serviceConfigurationBO.isRunnable())
                {
                    // Returning here leaves the cache empty, so the next call tries the whole
                    // lookup again.
                    return null;
                }
            }

            @SuppressWarnings({ "unchecked", "rawtypes" })
            DataPushService<?> adapter = serviceConfigurationBO.getServiceAdapter(DataPushService.class);
            service = adapter;

            // A runnable configuration that yields no DataPushService adapter ends in an exception
            // rather than a null result, unlike a missing configuration.
            if (service == null)
            {
                throw new RuntimeException("No implementation of '" + DataPushService.class.getName()
                                + "' found for service '" + serviceID + "'.");
            }
        }
        // The cast is unchecked: nothing here checks the caller's T against the adapter's real
        // element type.
        @SuppressWarnings("unchecked")
        final DataPushService<T> exportService = (DataPushService<T>) service;
        return exportService;
    }

    @Override
    public void setServiceID(final String serviceID)
    {
        super.setServiceID(serviceID);

        // The configuration found by ID decides the type: packing slip only when its service
        // definition lists PackingSlipExportService. Otherwise it is order, and order is also used
        // when no repository is set or no configuration matches.
        if (this.serviceRepository != null)
        {
            final ServiceConfigurationBO serviceConfiguration = this.serviceRepository.getServiceConfigurationBOByID(serviceID);
            if (serviceConfiguration != null && serviceConfiguration.getServiceDefinition().getServiceInterfaces().contains(
                            PackingSlipExportService.class))
            {
                getJobConfiguration().putString(AV_NAME_SERVICETYPE, AV_VALUE_SERVICETYPE_PACKINGSLIP);
                return;
            }
        }
        getJobConfiguration().putString(AV_NAME_SERVICETYPE, AV_VALUE_SERVICETYPE_ORDER);
    }

    @Override
    public void setServiceName(final String serviceName)
    {
        super.setServiceName(serviceName);
        // Same classification as setServiceID but looked up by name; whichever of the two setters
        // ran last decides the stored service type.
        if (this.serviceRepository != null)
        {
            final ServiceConfigurationBO serviceConfiguration = serviceRepository.getServiceConfigurationBOByName(
                            serviceName);
            if (serviceConfiguration != null && serviceConfiguration.getServiceDefinition().getServiceInterfaces().contains(
                            PackingSlipExportService.class))
            {
                getJobConfiguration().putString(AV_NAME_SERVICETYPE, AV_VALUE_SERVICETYPE_PACKINGSLIP);
                return;
            }
        }
        getJobConfiguration().putString(AV_NAME_SERVICETYPE, AV_VALUE_SERVICETYPE_ORDER);
    }

    @Override
    public boolean isPackingSlipExport()
    {
        // Reads only the stored attribute, so it reflects the last setServiceID or setServiceName
        // call and is false if neither ran.
        return AV_VALUE_SERVICETYPE_PACKINGSLIP.equals(getJobConfiguration().getString(AV_NAME_SERVICETYPE));
    }
    
    @Override
    public void setExecuteOnOrderCreation(final boolean runOnOrderCreation)
    {
        // False is stored by removing the attribute rather than writing false, so absent and false
        // read the same.
        if(runOnOrderCreation)
        {
            getJobConfiguration().putBoolean(AV_NAME_EXECUTEONORDERCREATION, runOnOrderCreation);
        }
        else
        {
            getJobConfiguration().removeAttribute(AV_NAME_EXECUTEONORDERCREATION);
        }
    }
    
    @Override
    public boolean isExecuteOnOrderCreation()
    {
        final Boolean executeOnOrderCreation = getJobConfiguration().getBoolean(AV_NAME_EXECUTEONORDERCREATION);
        // An absent attribute comes back as null and is read as false.
        if(executeOnOrderCreation != null)
        {
            return executeOnOrderCreation.booleanValue();
        }
        else
        {
            return false;
        }
    }

}
