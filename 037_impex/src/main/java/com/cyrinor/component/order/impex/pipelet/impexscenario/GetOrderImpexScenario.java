package com.cyrinor.component.order.impex.pipelet.impexscenario;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.impex.internal.export.ExportScenarioImpl;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

/**
 * Create a order export scenario.
 * <p>
 * Input parameters:
 * <ul>
 * <li>JobConfiguration - The job configuration of the associated job (mandatory).</li>
 * <li>OrderBORepository - The order repository used to initialize the available statuses.</li>
 * <li>ServiceConfigurationRepository - The service repository needed to retrieve and execute the configured services.</li>
 * </ul>
 * </p>
 * <p>
 * Output parameters:
 * <ul>
 * <li>ImpexScenarioConfig - The scenario object, transfer object from here to jobs.</li>
 * </ul>
 * </p>
 * <p>
 * Returns:
 * <ul>
 * <li>NEXT - the scenario has been successfully created.</li>
 * </ul>
 * </p>
 */
public class GetOrderImpexScenario extends Pipelet
{
    /**
     * The pipeline dictionary name for the job configuration.
     */
    public static final String DN_JOB_CONFIGURATION = "JobConfiguration";

    /**
     * The pipeline dictionary name of the pipeline dictionary entry that contains the scenario object to be exported.
     */
    public static final String DN_IMPEX_SCENARIO_CONFIG = "ImpexScenarioConfig";

    /**
     * The pipeline dictionary name of the service configuration repository.
     */
    public static final String DN_SERVICE_CONFIGURATION_REPOSITORY = "ServiceConfigurationRepository";

    /**
     * The pipeline dictionary name of the order repository.
     */
    public static final String DN_ORDER_BOREPOSITORY = "OrderBORepository";

    /**
     * Builds a new scenario for each call from the job configuration. Both repositories are read
     * as optional and handed on as they are, so they may be null.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        OrderBORepository orderBORepository = (OrderBORepository) dict.getOptional(DN_ORDER_BOREPOSITORY);
        JobConfiguration jobConfiguration = (JobConfiguration) dict.getRequired(DN_JOB_CONFIGURATION);
        ServiceConfigurationBORepository serviceConfigurationRepository = (ServiceConfigurationBORepository) dict
                        .getOptional(DN_SERVICE_CONFIGURATION_REPOSITORY);

        ExportScenarioImpl scenario = new ExportScenarioImpl(jobConfiguration);
        // Receives the order repository exactly as read from the dictionary, which can be null.
        scenario.initializeAvailableStatuses(orderBORepository);
        scenario.serviceRepository(serviceConfigurationRepository);

        // The scenario is the hand-over object to the jobs, and NEXT is always returned.
        dict.put(DN_IMPEX_SCENARIO_CONFIG, scenario);
        return PIPELET_NEXT;
    }
}
