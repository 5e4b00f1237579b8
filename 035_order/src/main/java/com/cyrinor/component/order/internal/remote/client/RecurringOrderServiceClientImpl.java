/*
 * A REST client that keeps recurring orders for a customer on a remote service, built on JAX-RS
 * requests that send and accept XML. To create an order, it first checks with a GET that the
 * customer's repository exists, creates that repository with a PUT when the GET returns 404, then
 * PUTs an order built from the basket and the recurrence data. Reading, enabling, disabling and
 * deleting orders all address that same repository, keyed by the customer's ID. Owner strings are
 * path-like values derived from the customer's repository, the customer number and the user's
 * e-mail. The same owner format is stored on new orders, sent as a filter when listing orders and
 * compared in isOwner. The class holds no mutable state beyond its injected collaborators.
 */
package com.cyrinor.component.order.internal.remote.client;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.common.webinterface.capi.ServiceFailedException;
import com.cyrinor.common.webinterface.capi.ServiceNotAvailableException;
import com.cyrinor.common.webinterface.capi.WebTargetFactory;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.RecurrenceInformation;
import com.cyrinor.component.basket.capi.extension.BasketBOCustomerExtension;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.order.capi.config.RecurringOrderServiceConfiguration;
import com.cyrinor.component.order.capi.remote.client.RecurringOrderServiceClient;
import com.cyrinor.component.order.capi.remote.client.entities.RecurringOrderListSO;
import com.cyrinor.component.order.capi.remote.client.entities.RecurringOrderSO;
import com.cyrinor.component.order.capi.remote.client.entities.RepositorySO;
import com.cyrinor.component.order.capi.remote.client.response.CreateRecurringOrderResponse;
import com.cyrinor.component.order.internal.remote.client.factories.RecurringOrderSOFactory;
import com.cyrinor.component.order.internal.remote.client.factories.RepositorySOFactory;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;

import java.net.URI;

import javax.inject.Inject;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * The purpose of this class is to communicate with recurring order rest service
 */
public class RecurringOrderServiceClientImpl implements RecurringOrderServiceClient {
    public static final String MISSING_SERVICE_MSG = "No service instance for basket service";

    /**
     * error messages
     */
    public static final String MESSAGE_CANNOT_CREATE_RECURRING_ORDER = "Cannot ceate recurring order";
    public static final String MESSAGE_CANNOT_CREATE_REPOSITORY_FOR_RECURRING_ORDER = "Cannot create repository for recurring order";
    /**
     * Message put on the response when the service answers 201 Created.
     */
    public static final String MESSAGE_SUCCESS = "Success";

    /**
     * Turns URI strings into WebTargets; a null target is reported by every caller as a
     * ServiceNotAvailableException before any request is sent.
     */
    @Inject
    private WebTargetFactory webTargetFactory;

    @Inject
    private RecurringOrderSOFactory recurringOrderSOFactory;

    @Inject
    private RepositorySOFactory repositorySOFactory;

    /**
     * Supplies the repository and order URIs for a customer ID and an optional order ID, plus the
     * flag for fixed prices.
     */
    @Inject
    private RecurringOrderServiceConfiguration recurringOrderServiceConfiguration;

    /**
     * Maps a customer repository's UUID to a domain, so the owner strings use the domain name
     * where one exists.
     */
    @Inject
    private DomainMgr domainMgr;

    @Override
    public CreateRecurringOrderResponse createRecurringOrder(final Domain site, final ApplicationBO applicationBO, final BasketBO basketBO,
                    final RecurrenceInformation recurrence) throws ServiceNotAvailableException
    {
        // These checks fail with a NullPointerException carrying the given message before any
        // remote call is made.
        Preconditions.checkNotNull(site, "Site must be not null");
        Preconditions.checkNotNull(applicationBO, "Application must be not null");
        Preconditions.checkNotNull(basketBO, "Basket must be not null");
        Preconditions.checkNotNull(recurrence, "Recurrence must be not null");

        final CreateRecurringOrderResponse response = new CreateRecurringOrderResponse();

        // The basket must carry a customer extension; its buying customer supplies both the
        // repository key and the owner paths.
        final BasketBOCustomerExtension basketBOCustomerExtension = basketBO.getExtension(BasketBOCustomerExtension.class);
        final CustomerBO buyingCustomer = basketBOCustomerExtension.getBuyingCustomer();
        final String repositoryOwningResource = getRepositoryOwner(buyingCustomer);

        // The customer's ID keys the repository, the same key used by listing, enable, disable and
        // delete, so all recurring orders of one customer live in one remote repository.
        final String repositoryExternalID = buyingCustomer.getID();

        // A null result means the GET returned 404, so the repository is created here with the
        // customer's resource path as its owner.
        RepositorySO repositorySO = getRecurringOrderRepository(repositoryExternalID);
        if (repositorySO == null)
        {
            repositorySO = createRecurringOrderRepository(repositoryExternalID, repositoryOwningResource);
        }

        final String siteName = site.getDomainName();
        // The owner ties the order to the basket's user within the buying customer, which is what
        // isOwner and the owner filter of getRecurringOrdersList compare against.
        final String owner = getRecurringOrderOwner(buyingCustomer, basketBO.getUserBO());
        // The basket ID becomes the order's external ID and the last segment of its URI. That lets
        // deleteRecurringOrders address each listed order by its getExternalID().
        final String externalID = basketBO.getID();

        final RecurringOrderSO recurringOrderSO = createNewRecurringOrderSO(recurrence, basketBO, owner, externalID, siteName,
                        applicationBO);

        final String recurringOrderURI = recurringOrderServiceConfiguration.getRecurringOrderUri(repositoryExternalID, externalID);
        final WebTarget webResource = webTargetFactory.createWebTarget(recurringOrderURI);
        if (webResource == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + recurringOrderURI);
        }

        Response clientResponse = null;
        try
        {
            // Any failure of the PUT itself, such as a connection error or a serialization error,
            // is wrapped in a ServiceFailedException. It does not become a
            // ServiceNotAvailableException.
            clientResponse = webResource.request(MediaType.APPLICATION_XML).put(Entity.entity(recurringOrderSO, MediaType.APPLICATION_XML));
        }
        catch (Exception e)
        {
            throw new ServiceFailedException("Could not set data for put call " + recurringOrderURI, e);
        }

        // The status is read before close() so the connection is released; the response body is
        // never needed.
        final int status = clientResponse.getStatus();
        clientResponse.close();
        // Only 201 counts as success. A 200 or 204, which a PUT to an order that already exists
        // could return, yields success=false rather than an exception.
        if (status != Status.CREATED.getStatusCode())
        {
            return response.setSuccess(false).setMessage(MESSAGE_CANNOT_CREATE_RECURRING_ORDER);
        }
        else
        {
            response.setSuccess(true).setMessage(MESSAGE_SUCCESS);
        }

        return response;
    }

    /**
     * Builds the resource path of the customer. For example, a repository UUID that resolves to
     * the domain "OrgRepo" and customer number "1000" give "/repositories/OrgRepo/customers/1000".
     */
    private String getRepositoryOwner(CustomerBO customerBO)
    {
        // Both lookups use fixed keys, and their results are cast and dereferenced without a
        // check. So the current repository context and its CustomerBORepository must be present on
        // the customer's context.
        final BusinessObjectContext boContext = customerBO.getContext();
        final BusinessObjectRepositoryContext repositoryContext = (BusinessObjectRepositoryContext) boContext
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        final CustomerBORepository customerBORepository = (CustomerBORepository) repositoryContext
                        .getRepository("CustomerBORepository");

        final String repositoryID = customerBORepository.getRepositoryID();
        Domain customerDomain = domainMgr.getDomainByUUID(repositoryID);
        // When no domain has that UUID, the raw repository ID is used in the path in place of a
        // domain name.
        String repository = customerDomain != null ? customerDomain.getDomainName() : repositoryID;
        String customer = customerBO.getCustomerNo();
        return "/repositories/" + repository + "/customers/" + customer;
    }

    private String getRecurringOrderOwner(CustomerBO customerBO, UserBO userBO)
    {
        final BusinessObjectContext boContext = customerBO.getContext();
        final BusinessObjectRepositoryContext repositoryContext = (BusinessObjectRepositoryContext) boContext
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        final CustomerBORepository customerBORepository = (CustomerBORepository) repositoryContext
                        .getRepository("CustomerBORepository");

        final String repositoryID = customerBORepository.getRepositoryID();
        final Domain customerDomain = domainMgr.getDomainByUUID(repositoryID);
        // Here the fallback, used when no domain is found, is customerBO.getRepositoryID(), not
        // the repository ID read just above.
        String repository = customerDomain != null ? customerDomain.getDomainName() : customerBO.getRepositoryID();
        String customer = customerBO.getCustomerNo();
        String user = userBO.getEmail();
        return "/repositories/" + repository + "/customers/" + customer + "/users/" + user;
    }

    @Override
    public boolean isOwner(RecurringOrderSO recurringOrderSO, CustomerBO customerBO, UserBO userBO)
    {
        // Any null argument gives false without touching the customer's context.
        if ((null != recurringOrderSO) && (null != customerBO) && (null != userBO))
        {
            // An exact string match. Changing the owner format would stop orders stored with the
            // old format from matching.
            return getRecurringOrderOwner(customerBO, userBO).equals(recurringOrderSO.getOwner());
        }
        return false;
    }

    @Override
    public RecurringOrderListSO getRecurringOrdersList(CustomerBO customerBO) throws ServiceNotAvailableException
    {
        // Without a user no owner filter is added, so the request covers every order in the
        // customer's repository.
        return getRecurringOrdersList(customerBO, null);
    }

    @Override
    public RecurringOrderListSO getRecurringOrdersList(CustomerBO customerBO, UserBO userBO) throws ServiceNotAvailableException
    {
        final String externalID = customerBO.getID();

        String recurringOrderURI = recurringOrderServiceConfiguration.getRecurringOrderUri(externalID);

        if (userBO != null)
        {
            // Asks the service to filter by the same owner string that createRecurringOrder stores
            // on new orders.
            recurringOrderURI += "?owner=" + getRecurringOrderOwner(customerBO, userBO);
        }

        final WebTarget webResource = webTargetFactory.createWebTarget(recurringOrderURI);
        if (webResource == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + recurringOrderURI);
        }

        try
        {
            final RecurringOrderListSO list = webResource.request(MediaType.APPLICATION_XML).get(RecurringOrderListSO.class);
            // A null body raises a ServiceFailedException inside the try. The catch below then
            // wraps it again with the same message.
            if (null == list)
            {
                throw new ServiceFailedException("Could not get RecurringOrder list for repository " + externalID);
            }
            return list;
        }
        catch (Exception e)
        {
            throw new ServiceFailedException("Could not get RecurringOrder list for repository " + externalID, e);
        }
    }

    @Override
    public RecurringOrderSO getRecurringOrder(final String recurringOrderId, final CustomerBO customerBO)
                    throws ServiceNotAvailableException
    {
        final String externalID = customerBO.getID();
        // The order ID is the basket ID that createRecurringOrder used as the order's external ID.
        final String recurringOrderURI = recurringOrderServiceConfiguration.getRecurringOrderUri(externalID, recurringOrderId);
        final WebTarget webResource = webTargetFactory.createWebTarget(recurringOrderURI);
        if (webResource == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + recurringOrderURI);
        }

        try
        {
            final RecurringOrderSO order = webResource.request(MediaType.APPLICATION_XML).get(RecurringOrderSO.class);
            if (null == order)
            {
                throw new ServiceFailedException("Could not retrieve data for get call "
                                + recurringOrderServiceConfiguration.getRecurringOrderRepositoryUri(externalID));
            }
            return order;
        }
        catch (Exception e)
        {
            throw new ServiceFailedException("Could not retrieve data for get call "
                            + recurringOrderServiceConfiguration.getRecurringOrderRepositoryUri(externalID), e);
        }
    }

    /**
     * Returns the customer's repository, or null only when the service answers 404. Callers read
     * null as "create it" or as "not found".
     */
    private RepositorySO getRecurringOrderRepository(final String externalID) throws ServiceNotAvailableException
    {
        final WebTarget webResource = webTargetFactory
                        .createWebTarget(recurringOrderServiceConfiguration.getRecurringOrderRepositoryUri(externalID));

        if (webResource == null)
        {
            throw new ServiceNotAvailableException(
                            "Could not create webResource for URI " + recurringOrderServiceConfiguration.getRecurringOrderRepositoryUri(externalID));
        }

        try
        {
            return webResource.request(MediaType.APPLICATION_XML).get(RepositorySO.class);
        }
        catch (NotFoundException nfe)
        {
            return null;
        }
        catch (Exception e)
        {
            throw new ServiceFailedException(
                            "Could not retrieve data for get call " + recurringOrderServiceConfiguration.getRecurringOrderRepositoryUri(externalID),
                            e);
        }
    }

    /**
     * PUTs a new repository whose owning resource is the customer path from getRepositoryOwner,
     * and returns the locally built object, not the server's copy.
     */
    private RepositorySO createRecurringOrderRepository(final String externalID, final String owningResource)
                    throws ServiceNotAvailableException
    {
        final RepositorySO repositorySO = repositorySOFactory.create(owningResource);

        final String recurringOrderRepositoryURI = recurringOrderServiceConfiguration.getRecurringOrderRepositoryUri(externalID);

        final WebTarget webResource = webTargetFactory.createWebTarget(recurringOrderRepositoryURI);
        if (webResource == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + recurringOrderRepositoryURI);
        }

        Response clientResponse = null;
        try
        {
            clientResponse = webResource.request(MediaType.APPLICATION_XML).put(Entity.entity(repositorySO, MediaType.APPLICATION_XML));
        }
        catch (Exception e)
        {
            throw new ServiceFailedException("Could not create Repository for RecurringOrders", e);
        }

        final int status = clientResponse.getStatus();
        clientResponse.close();
        // Both 201 and 204 are accepted, so a PUT that the service answers with 204 also counts as
        // created.
        if (status != Status.CREATED.getStatusCode() && status != Status.NO_CONTENT.getStatusCode())
        {
            throw new ServiceFailedException("Could not create Repository for RecurringOrders");
        }

        return repositorySO;
    }

    private RecurringOrderSO createNewRecurringOrderSO(final RecurrenceInformation recurrenceInformation, final BasketBO basketBO,
                    final String owner, final String externalID, final String siteName, final ApplicationBO applicationBO)
    {
        final RecurringOrderSO recurringOrderSO = recurringOrderSOFactory.create();
        // The callback points at the basket resource collection of this site and application. Only
        // the string form of the resulting URI is stored on the order.
        final URI basketUri = webTargetFactory.createCallbackURI("/basket/sites/" + siteName + "/applications/" + applicationBO.getID()
                        + "/baskets");
        recurringOrderSO.setBasketResource(basketUri.toString());
        recurringOrderSO.setExternalID(externalID);
        recurringOrderSO.setEndDate(recurrenceInformation.getEndDate());
        recurringOrderSO.setStartDate(recurrenceInformation.getStartDate());
        recurringOrderSO.setInterval(recurrenceInformation.getInterval());
        recurringOrderSO.setOwner(owner);
        recurringOrderSO.setRepetitions(recurrenceInformation.getRepetitions());
        // Fixed pricing comes from configuration and applies to all new recurring orders alike,
        // not per basket.
        recurringOrderSO.setFixedPrice(recurringOrderServiceConfiguration.isFixedPriceEnabledForRecurringOrders());
        // The basket must also carry the recurring extension, which provides the document number.
        recurringOrderSO
                        .setDocumentNo(basketBO.getExtension(BasketBORecurringExtension.class).getRecurringOrderDocumentNo());
        // The site name serves as the order's target repository, the same value that goes into the
        // callback path.
        recurringOrderSO.setTargetRepository(siteName);
        // Whether missed executions are run later comes straight from the recurrence data.
        recurringOrderSO.setRunOutDatedTasks(recurrenceInformation.getExecuteMissedOrders());

        return recurringOrderSO;
    }

    @Override
    public RecurringOrderSO enable(final String recurringOrderId, final CustomerBO customerBO) throws ServiceNotAvailableException
    {
        // A missing repository stops the call with a ServiceFailedException before any POST is
        // sent.
        final String externalID = customerBO.getID();
        final RepositorySO repositorySO = getRecurringOrderRepository(externalID);
        if (repositorySO == null)
        {
            throw new ServiceFailedException("RecurringOrderRepository with id " + externalID + " not found");
        }

        final String recurringOrderURI = recurringOrderServiceConfiguration.getRecurringOrderUri(externalID, recurringOrderId)
                        + "/enable";

        final WebTarget webResource = webTargetFactory.createWebTarget(recurringOrderURI);
        if (webResource == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + recurringOrderURI);
        }

        Response clientResponse = null;
        try
        {
            // The action is chosen by the "/enable" path suffix; the body is an empty XML entity.
            clientResponse = webResource.request(MediaType.APPLICATION_XML).post(Entity.entity("", MediaType.APPLICATION_XML));
        }
        catch (Exception e)
        {
            throw new ServiceFailedException("Could not enable RecurringOrder with id " + recurringOrderId, e);
        }

        // On 200 the updated order is read from the body. On 409 null is returned, so callers must
        // handle null as well as an order.
        if (clientResponse.getStatus() == Status.OK.getStatusCode())
        {
            return clientResponse.readEntity(RecurringOrderSO.class);
        }
        else if (clientResponse.getStatus() == Status.CONFLICT.getStatusCode())
        {
            // Conflict in state, like it is enabled
            return null;
        }
        else
        {
            throw new ServiceFailedException("Could not enable RecurringOrder with id " + recurringOrderId);
        }
    }

    @Override
    public RecurringOrderSO disable(final String recurringOrderId, final CustomerBO customerBO) throws ServiceNotAvailableException
    {
        // Works like enable, but any status other than 200, a 409 included, ends in a
        // ServiceFailedException.
        final String externalID = customerBO.getID();
        final RepositorySO repositorySO = getRecurringOrderRepository(externalID);
        if (repositorySO == null)
        {
            throw new ServiceFailedException("RecurringOrderRepository with id " + externalID + " not found");
        }

        final String recurringOrderURI = recurringOrderServiceConfiguration.getRecurringOrderUri(externalID, recurringOrderId)
                        + "/disable";

        final WebTarget webResource = webTargetFactory.createWebTarget(recurringOrderURI);
        if (webResource == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + recurringOrderURI);
        }

        Response clientResponse = null;
        try
        {
            clientResponse = webResource.request(MediaType.APPLICATION_XML).post(Entity.entity("", MediaType.APPLICATION_XML));
        }
        catch (Exception e)
        {
            throw new ServiceFailedException("Could not disable RecurringOrder with id " + recurringOrderId, e);
        }

        if (clientResponse.getStatus() == Status.OK.getStatusCode())
        {
            return clientResponse.readEntity(RecurringOrderSO.class);
        }
        else
        {
            throw new ServiceFailedException("Could not disable RecurringOrder with id " + recurringOrderId);
        }
    }

    @Override
    public void deleteRecurringOrders(CustomerBO customerBO, UserBO userBO) throws ServiceNotAvailableException
    {
        try
        {
            // Orders are deleted one by one before the repository, which is removed only for the
            // whole customer (no user) after all its orders are gone; the first failing delete
            // aborts the rest and everything is wrapped in one ServiceFailedException.
            RecurringOrderListSO recurringOrdersList = getRecurringOrdersList(customerBO, userBO);
            // A null order collection is skipped, so a customer without orders still reaches the
            // repository step.
            if (recurringOrdersList.getRecurringorders() != null)
            {
                for (RecurringOrderSO recurringOrderSO : recurringOrdersList.getRecurringorders())
                {
                    // Each delete GETs the repository again before issuing its DELETE, so n orders
                    // cost n extra lookups.
                    delete(recurringOrderSO.getExternalID(), customerBO);
                }
            }

            String repositoryExternalID = customerBO.getID();
            RepositorySO repository = getRecurringOrderRepository(repositoryExternalID);
            // A user-scoped call removes only that user's orders, because the list was filtered by
            // owner; the repository is kept.
            if (repository != null && userBO == null)
            {
                deleteRecurringOrderRepository(repositoryExternalID);
            }

        }
        catch (Exception e)
        {
            // Exceptions from the list, delete and repository steps, including
            // ServiceNotAvailableException, are wrapped here.
            throw new ServiceFailedException("Could not delete RecurringOrders for customer " + customerBO.getID(), e);
        }

    }

    /**
     * Deletes a single order after confirming that the customer's repository exists. It accepts
     * only 204 No Content as success.
     */
    protected void delete(final String recurringOrderId, final CustomerBO customerBO) throws ServiceNotAvailableException
    {
        final String externalID = customerBO.getID();
        final RepositorySO repositorySO = getRecurringOrderRepository(externalID);
        if (repositorySO == null)
        {
            throw new ServiceFailedException("RecurringOrderRepository with id " + externalID + " not found");
        }

        final String recurringOrderURI = recurringOrderServiceConfiguration.getRecurringOrderUri(externalID, recurringOrderId);

        final WebTarget webResource = webTargetFactory.createWebTarget(recurringOrderURI);
        if (webResource == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + recurringOrderURI);
        }

        Response clientResponse = null;
        try
        {
            clientResponse = webResource.request(MediaType.APPLICATION_XML).delete();
        }
        catch (Exception e)
        {
            throw new ServiceFailedException("Could not delete RecurringOrder with id " + recurringOrderId, e);
        }

        final int status = clientResponse.getStatus();
        clientResponse.close();
        if (status != Status.NO_CONTENT.getStatusCode())
        {
            throw new ServiceFailedException("Could not delete RecurringOrder with id " + recurringOrderId);
        }
    }

    /**
     * Removes the customer's whole repository. Only 204 No Content is accepted; any other status
     * throws.
     */
    void deleteRecurringOrderRepository(final String externalID) throws ServiceNotAvailableException
    {
        final String recurringOrderRepositoryURI = recurringOrderServiceConfiguration.getRecurringOrderRepositoryUri(externalID);

        final WebTarget webResource = webTargetFactory.createWebTarget(recurringOrderRepositoryURI);
        if (webResource == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + recurringOrderRepositoryURI);
        }

        Response clientResponse = null;
        try
        {
            clientResponse = webResource.request(MediaType.APPLICATION_XML).delete();
        }
        catch (Exception e)
        {
            throw new ServiceFailedException("Could not delete Repository for RecurringOrders", e);
        }

        final int status = clientResponse.getStatus();
        clientResponse.close();
        if (status != Status.NO_CONTENT.getStatusCode())
        {
            throw new ServiceFailedException("Could not create Repository for RecurringOrders");
        }
    }
}
