/*
 * Reads the list of recurring orders from the remote list service as XML, optionally limited to
 * one repository. Both public overloads delegate to one private method, and the no-argument form
 * passes null so no filter is added. A web target that cannot be created raises
 * ServiceNotAvailableException, and any failure during the request raises ServiceFailedException.
 */
package com.cyrinor.component.order.internal.remote.client;

import com.cyrinor.common.webinterface.capi.ServiceFailedException;
import com.cyrinor.common.webinterface.capi.ServiceNotAvailableException;
import com.cyrinor.common.webinterface.capi.WebTargetFactory;
import com.cyrinor.component.order.capi.config.RecurringOrderServiceConfiguration;
import com.cyrinor.component.order.capi.remote.client.entities.RecurringOrderListSO;

import javax.inject.Inject;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

public class RecurringOrderListServiceClientImpl
{

    @Inject
    private WebTargetFactory webTargetFactory;

    @Inject
    private RecurringOrderServiceConfiguration recurringOrderServiceConfiguration;

    public RecurringOrderListSO getRecurringOrdersList() throws ServiceNotAvailableException
    {
        return getAllRecurringOrdersList(null);
    }

    public RecurringOrderListSO getRecurringOrdersList(String targetRepository) throws ServiceNotAvailableException
    {
        return getAllRecurringOrdersList(targetRepository);
    }

    private RecurringOrderListSO getAllRecurringOrdersList(String targetRepository) throws ServiceNotAvailableException
    {
        // Example: with targetRepository "R1" the configured URI gains "?targetrepository=R1",
        // while null leaves it as configured; the value is appended exactly as given.
        String recurringOrderURI = recurringOrderServiceConfiguration.getRecurringOrderListServiceUri()
                                    + (targetRepository != null ? "?targetrepository=" + targetRepository : "");

        WebTarget webResource = webTargetFactory.createWebTarget(recurringOrderURI);

        // A null target means the request can't be sent, reported as the service being
        // unavailable.
        if (webResource == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + recurringOrderURI);
        }

        try
        {
            // The XML body is mapped onto RecurringOrderListSO, and a null result counts as a
            // failure.
            RecurringOrderListSO list = webResource.request(MediaType.APPLICATION_XML).get(RecurringOrderListSO.class);
            if (null == list)
            {
                throw new ServiceFailedException("Could not get RecurringOrder list");
            }
            return list;
        }
        catch (Exception e)
        {
            // Every exception from the request, including the one thrown above for a null list, is
            // rewrapped here with the original exception kept as the cause.
            throw new ServiceFailedException("Could not get RecurringOrder list", e);
        }
    }

}
