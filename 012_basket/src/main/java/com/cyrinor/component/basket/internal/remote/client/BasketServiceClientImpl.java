/*
 * Updates a basket's recurrence settings on the remote basket service with an XML PUT request. A
 * BasketSO carrying only a RecurrenceSO is sent to a URI built from the configured base URI, the
 * site's domain name and the basket ID. A web target that cannot be created raises
 * ServiceNotAvailableException; a failed request or any status other than 200 raises
 * ServiceFailedException.
 */
package com.cyrinor.component.basket.internal.remote.client;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.common.webinterface.capi.ServiceFailedException;
import com.cyrinor.common.webinterface.capi.ServiceNotAvailableException;
import com.cyrinor.common.webinterface.capi.WebTargetFactory;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.config.BasketServiceConfiguration;
import com.cyrinor.component.basket.capi.remote.client.BasketServiceClient;
import com.cyrinor.component.basket.capi.remote.service.entities.BasketSO;
import com.cyrinor.component.basket.capi.remote.service.entities.RecurrenceSO;

import java.time.Period;
import java.util.Date;

import javax.inject.Inject;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * This class is main entry point and the interface between the client and the basket service.
 */
public class BasketServiceClientImpl implements BasketServiceClient
{
    @Inject
    private BasketServiceConfiguration basketServiceConfiguration;

    @Inject
    private WebTargetFactory webInterfaceFactory;

    /**
     * @deprecated Use {@link #updateRecurrence(Domain, BasketBO, Date, Date, Period, Integer, Boolean)} instead.
     */
    @Override
    @Deprecated
    public void updateRecurrence(Domain site, BasketBO basketBO, Date startDate, Date endDate, Period interval,
                    Integer repetitions) throws ServiceNotAvailableException
    {
        // The older overload delegates with executeMissedOrders set to null, so that field is sent
        // unset.
        updateRecurrence(site, basketBO, startDate, endDate, interval, repetitions, null);
    }

    @Override
    public void updateRecurrence(Domain site, BasketBO basketBO, Date startDate, Date endDate, Period interval,
                    Integer repetitions, Boolean executeMissedOrders) throws ServiceNotAvailableException
    {
        // Only the site and basket are required; null dates, interval or repetitions are passed
        // into the request as they are.
        Preconditions.checkNotNull(site, "Site must be not null");
        Preconditions.checkNotNull(basketBO, "Basket must be not null");

        final RecurrenceSO recurrenceSO = new RecurrenceSO();
        recurrenceSO.setStartDate(startDate);
        recurrenceSO.setEndDate(endDate);
        recurrenceSO.setInterval(interval);
        recurrenceSO.setRepetitions(repetitions);
        recurrenceSO.setExecuteMissedOrders(executeMissedOrders);

        // The request body carries only the recurrence, so the remote service receives no other
        // basket fields from this call.
        final BasketSO basketSO = new BasketSO();
        basketSO.setRecurrence(recurrenceSO);

        // For example, site domain name "SiteA" and basket ID "b1" give the base URI followed by
        // "/basket/sites/SiteA/applications/-/baskets/b1"; the "-" is a literal path segment.
        final String basketServiceUri = basketServiceConfiguration.getBasketServiceUri() + "/basket/sites/"
                        + site.getDomainName() + "/applications/-/baskets/" + basketBO.getID();

        WebTarget webTarget = webInterfaceFactory.createWebTarget(basketServiceUri);

        // The factory may return null, which is reported as the service being unavailable before
        // any request is made.
        if (webTarget == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + basketServiceUri);
        }

        Response response = null;

        try
        {
            // Transport or serialization errors are wrapped with the basket ID so the caller sees
            // which update failed.
            response = webTarget.request(MediaType.APPLICATION_XML).put(Entity.entity(basketSO, MediaType.APPLICATION_XML));
        }
        catch (Exception e)
        {
            throw new ServiceFailedException("Could not update basket with id: " + basketBO.getID(), e);
        }

        try
        {
            // Only 200 counts as success; a 204 No Content, for example, is also reported as a
            // failure.
            if (response.getStatus() != Response.Status.OK.getStatusCode())
            {
                throw new ServiceFailedException("Could not update basket with id " + basketBO.getID());
            }
        }
        finally
        {
            // The response is closed in finally, so it is released both after success and when the
            // status check throws.
            response.close();
        }
    }
}
