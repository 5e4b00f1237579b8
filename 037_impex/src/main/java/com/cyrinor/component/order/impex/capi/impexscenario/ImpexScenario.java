package com.cyrinor.component.order.impex.capi.impexscenario;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.log.LogStatistics;

/**
 * Data transfer entity combining all necessary data for the import / export routines. Each entity deals with a field for
 * the entity to be imported - SKU, customers, customer contacts, etc.
 *
 */
public interface ImpexScenario
{
    /**
     * Get the ID of this scenario.
     *
     * @return the ID.
     */
    public String getID();

    /**
     * Get the current job configuration. The configuration is used to save and load the values of the attributes.
     *
     * @return JobConfiguration the configuration.
     */
    public JobConfiguration getJobConfiguration();

    /**
     * Set the name of this configuration
     *
     * @param name
     *            the name.
     */
    public void setName(String name);

    /**
     * Get the name of this configuration
     *
     * @return name the name.
     */
    public String getName();

    /**
     * Set the description for this configuration
     *
     * @param description
     *            the description or null if none.
     */
    public void setDescription(String description);

    /**
     * Get the description of this configuration
     *
     * @return the description or null if none.
     */
    public String getDescription();

    /**
     * Get the currently configured service ID.
     *
     * @return the service ID
     */
    public String getServiceID();

    /**
     * Assign a new service using the service's ID to use for import / export.
     *
     * @param serviceID
     *            the service ID.
     */
    public void setServiceID(String serviceID);

    /**
     * Get the name of the service of this scenario. The service name is used to display the name of the service
     * in the UI.
     *
     * @return the name of the service.
     */
    public String getServiceName();

    /**
     * Set the name of the service of this scenario.
     *
     * @param serviceName
     *            the name of the service.
     */
    public void setServiceName(String serviceName);

    /**
     * Loads and returns the job statistics for this entity.
     *
     * @return the statistics.
     * @see LogStatistics
     */
    public LogStatistics getLogStatistics();
}
