/*
 * Exposes REST endpoints to create, read, modify and delete baskets and to turn a basket into an
 * order, all scoped to a site and application named in the URL. Each call first resolves the
 * application: the site is looked up by name, then the application by UUID or by URL ID within
 * that site. The call then opens an application context and takes the basket repository from that
 * context's current application BO. Services come from a Guice injector found among the JAX-RS
 * application's singletons and cached in a field. Order creation runs inside a temporary request
 * carrying the basket owner's user, retries once with a fallback payment, and reports the outcome
 * to handlers registered for the application type.
 */
package com.cyrinor.component.basket.capi.remote.service;

import com.google.inject.ConfigurationException;
import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.ApplicationContext;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.basket.capi.BasketCloneService;
import com.cyrinor.component.basket.capi.BasketDifference;
import com.cyrinor.component.basket.capi.BasketDifferenceService;
import com.cyrinor.component.basket.capi.BasketDifferences;
import com.cyrinor.component.basket.capi.RecurrenceInformation;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.basket.capi.payment.RecurringOrderPaymentFallbackProvider;
import com.cyrinor.component.basket.capi.remote.service.entities.BasketCreatedSO;
import com.cyrinor.component.basket.capi.remote.service.entities.BasketDifferenceSO;
import com.cyrinor.component.basket.capi.remote.service.entities.BasketDifferencesSO;
import com.cyrinor.component.basket.capi.remote.service.entities.BasketSO;
import com.cyrinor.component.basket.capi.remote.service.entities.CreateBasketSO;
import com.cyrinor.component.basket.capi.remote.service.entities.OrderSO;
import com.cyrinor.component.basket.capi.remote.service.entities.RecurrenceSO;
import com.cyrinor.component.basket.capi.remote.service.handler.BasketServiceOrderCreationHandler;
import com.cyrinor.component.basket.capi.validation.BasketRecurringValidator;
import com.cyrinor.component.basket.internal.BasketCalculationHandler;
import com.cyrinor.component.basket.internal.RecurrenceInformationImpl;
import com.cyrinor.component.basket.internal.remote.client.response.CreateOrderResponse;
import com.cyrinor.component.basket.internal.remote.order.OrderHandlerImpl;
import com.cyrinor.component.common.internal.remote.service.entities.ErrorsSO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.rest.capi.RestException;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.math.BigDecimal;
import java.net.URI;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

@Api("Basket Service")
@Path("/sites/{siteID}/applications/{applicationID}/baskets")
public class BasketService
{
    /**
     * Injected request URI information, used only by getUri to build the basket resource path
     * returned by getBasket and editBasket.
     */
    @Context
    private UriInfo uriInfo;
    
    /**
     * The JAX-RS application, searched by getInjector for the Guice injector among its singletons.
     */
    @Context
    private Application application;

    /**
     * Site name from the URL template, resolved by getSite and written into error messages and
     * resource paths.
     */
    @PathParam("siteID")
    private String siteName;

    /**
     * Application reference from the URL, tried first as a UUID and then as a URL ID within the
     * site.
     */
    @PathParam("applicationID")
    private String applicationID;

    /**
     * Filled lazily by getInjector on first use and reused afterwards.
     */
    private Injector injector = null;

    /**
     * Key under which createTemporaryRequest stores the resolved site in the temporary request's
     * pipeline dictionary.
     */
    private static final String CURRENT_DOMAIN = "CurrentDomain";


    private URI getUri(UriInfo info, Class<?> resource, String methodName, Object... values)
    {
        // For getBasket with values "s1", "a1", "b1", the template
        // /sites/{siteID}/applications/{applicationID}/baskets/{basketID} becomes
        // /sites/s1/applications/a1/baskets/b1 under the base URI.
        return info.getBaseUriBuilder().path(resource).path(resource, methodName).build(values);
    }
        
    /**
     * Create order with the given basket id
     *
     * @param basketID
     * @return the order creation status
     * 
     * @deprecated use {@link #createOrder(String, String, String)} instead
     */
    @Deprecated
    public Response createOrder(@PathParam("basketID") String basketID, @QueryParam("recurringOrderID") String recurringOrderID)
    {
        // This overload has no HTTP method annotation, so JAX-RS does not expose it as an
        // endpoint; it only delegates with no recurring order number.
        return createOrder(basketID, recurringOrderID, null);
    }

    /**
     * Create order with the given basket id
     *
     * @param basketID
     * 
     * @return the order creation status
     */
    @ApiOperation(value = "Create an order for the basket", response = OrderSO.class)
    @ApiImplicitParams({
        @ApiImplicitParam(name = "recurringOrderID",
                          value = "The ID of the Recurring Order (Subscription). This is used to assign the created order to the subscription.",
                          required = true,
                          dataType = "string",
                          paramType = "query"),
        @ApiImplicitParam(name = "recurringOrderNo",
                          value = "The document number of the Recurring Order (Subscription). This is used for the notification of a successful or failed orders.",
                          required = false,
                          dataType = "string",
                          paramType = "query")
    })
    @ApiResponses({
        @ApiResponse(code = 201, message = "Created", response = OrderSO.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 404, message = "Not found"),
        @ApiResponse(code = 500, message = "Order creation failed", response = ErrorsSO.class) })
    @POST
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    @Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    @Path("/{basketID}/orders") // ORDERS by BasketId
    public Response createOrder(
        @PathParam("basketID")      String basketID,
        @QueryParam("recurringOrderID")   String recurringOrderID,
        @QueryParam("recurringOrderNo")   String recurringOrderNo)
    {
        // Required Parameter Validation
        if (basketID == null)
        {
            // return resource not found
            throw new RestException().notFound().message("Basket with ID <null> not found");
        }
        
        // getApplication runs while this resource is being opened, so an unknown site or
        // application throws before any context exists and is mapped to 404 by the catch below.
        try (ApplicationContext context = getApplication().forceApplicationContext())
        {
            // An unknown basket raises a 404 RestException, which is not caught here; the finally
            // block still runs.
            BasketBO basketBO = getValidatedBasket(basketID, context);

            OrderHandlerImpl orderHandlerImpl = getInstance(OrderHandlerImpl.class);

            // Sets up a current request with the basket owner as session user before the order
            // handler runs; it is torn down in finally on every path.
            createTemporaryRequest(basketBO.getUserBO());

            ApplicationBO applicationBO = getApplicationBO(context);
            // First order attempt, using the basket's current payment.
            CreateOrderResponse result = orderHandlerImpl.createOrder(basketBO, applicationBO, recurringOrderID);

            // A null result and an unsuccessful result are treated the same, and either one allows
            // exactly one retry with a fallback payment.
            if (result == null || !result.isSuccess())
            {
                RecurringOrderPaymentFallbackProvider fallbackProvider = getInstance(RecurringOrderPaymentFallbackProvider.class);
                PaymentServiceBO fallbackPayment = fallbackProvider.getDefaultPaymentServiceBO(basketBO);
                // With no fallback payment available, no retry happens and the failure branch
                // below handles the first result.
                if (fallbackPayment != null)
                {
                    orderHandlerImpl.setFallbackPayment(basketBO, fallbackPayment);
                    
                    BasketCalculationHandler basketCalculationHandler = getInstance(BasketCalculationHandler.class);
                    TransactionManager transactionManager = getInstance(TransactionManager.class);

                    // The basket is recalculated after the payment change so the retry sees
                    // updated totals; the transaction context closes before the second attempt
                    // starts.
                    try (TransactionContext tctx = transactionManager.getTransactionContext())
                    {
                        basketCalculationHandler.calculate(basketBO);
                    }
                    
                    // Second and last attempt; whatever it returns replaces the first result.
                    result = orderHandlerImpl.createOrder(basketBO, applicationBO, recurringOrderID);
                }                        
            }
            
            if (result == null || !result.isSuccess())
            {
                // Error details exist only when the handler returned a result object; a null
                // result gives no error keys and an empty 500 response.
                ErrorsSO errorsSO = result != null ? result.getErrorsSO() : null;
                
                // Fire event for BasketService Failure Event
                callBasketServiceOrderCreationHandlerError(context.getApplication(), basketBO, recurringOrderID, recurringOrderNo, getErrorKeys(errorsSO));
                // The error handlers are called first, so they still see the basket. Then the
                // basket used for the order is deleted from the repository in its own transaction.
                deleteClonedBasketBO(basketBO, applicationBO);

                // if there is a error message then set it in the response ErrorSO
                if (errorsSO != null)
                {
                    // Failed attempts are always reported as 500, with the handler's errors as the
                    // body when it returned any.
                    return Response.status(Status.INTERNAL_SERVER_ERROR).entity(errorsSO).build();
                }
                
                return Response.status(Status.INTERNAL_SERVER_ERROR).build();
            }
            
            // response object carrying the ID and creation date of the created order
            OrderSO createdOrderRO =  new OrderSO();
            // The response's external ID is the created order's own ID, and the creation date is
            // copied from the same order.
            createdOrderRO.setExternalID(result.getOrderBO().getID());
            createdOrderRO.setCreationDate(result.getOrderBO().getCreationDate());
            
            // Fire event for BasketService Post Event
            callBasketServiceOrderCreationHandlerSuccess(context.getApplication(), result.getOrderBO(), recurringOrderID, recurringOrderNo);
            
            // Responds 201 with the order summary in the body and no Location header.
            return Response.status(Status.CREATED).entity(createdOrderRO).build();
        }    
        catch (ApplicationSiteNotFoundException ex)
        {
            Logger.error(this, "application/site resource not found", ex);
            // Unresolvable site or application is reported to the client as 404 after logging the
            // cause.
            throw new RestException().notFound();
        }
        finally
        {
            // Runs even when the request fails before createTemporaryRequest;
            // removeTemporaryRequest does nothing if no request is current.
            removeTemporaryRequest();
        }
    }

    /**
     * Creates a new basket according to the given basket input ResponseObject.
     * 
     * @param createBasketSO
     *
     * @return The created basket as a BasketCreatedSO.
     */
    @ApiOperation(value="Create a basket", response = BasketSO.class)
    @ApiResponses({
        @ApiResponse(code = 200, message = "OK", response = BasketSO.class),
        @ApiResponse(code = 404, message = "Not found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 500, message = "Basket creation failed", response = ErrorsSO.class) })
    @POST
    @Consumes({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public Response createBasket(
        CreateBasketSO createBasketSO)
    {
        // A missing body is rejected with 400 before any lookup takes place.
        if (createBasketSO == null)
        {
            throw new RestException().badRequest().missingAttributes("createBasketRO").message("Missing input");
        }
        // The callback URI is required even though it does not affect the basket created below.
        if (createBasketSO.getUri() == null)
        {
            throw new RestException().badRequest().missingAttributes("callbackURI").message("Missing callback uri");
        }

        try (ApplicationContext context = getApplication().forceApplicationContext())
        {
            BasketBORepository basketBORepository = getBasketBORepository(context);
            BasketBO basketBoToClone =null;
            // An external ID means clone that basket; an unknown ID is answered with 400, not 404,
            // because it is a bad input rather than a missing resource in the URL.
            if (createBasketSO.getExternalID() != null)
            {
                basketBoToClone = basketBORepository.getBasketBO(createBasketSO.getExternalID());
                if (basketBoToClone == null)
                {
                    throw new RestException().badRequest().message("Basket for given BasketID (basketIDToClone) not found");
                }
            }

            TransactionManager transactionManager = getInstance(TransactionManager.class);
            BasketDifferenceService basketDifferenceService = getInstance(BasketDifferenceService.class);
            BasketCloneService basketCloneService = getInstance(BasketCloneService.class);
            try 
            {
                // Cloning or creation and the difference comparison all happen within one
                // transaction context, which closes as the return below unwinds.
                try (TransactionContext tctx = transactionManager.getTransactionContext())
                {
                    BasketBO newBasketBO = null;
                    BasketDifferencesSO differences = null;
                    // A clone runs as the source basket's owner; a fresh basket is created in a
                    // request with no user set.
                    createTemporaryRequest(basketBoToClone != null ? basketBoToClone.getUserBO() : null);
                    if (basketBoToClone != null)
                    {
                        // The fixed-price flag from the input is passed through to the clone
                        // service.
                        newBasketBO = basketCloneService.cloneBasket(basketBORepository, basketBoToClone, createBasketSO.isFixedPrice());
                        // Differences are computed only when the caller asked for them and a clone
                        // was made, comparing source and clone.
                        if (createBasketSO.isGenerateDifferences())
                        {
                            differences = mapBasketDifferences(basketDifferenceService.compareBaskets(basketBoToClone, newBasketBO));
                        }
                    }
                    // Covers both the no-source case and a clone service that returned null;
                    // either way an empty basket is created, so the response always carries an ID.
                    if (newBasketBO == null)
                    {
                        newBasketBO = basketBORepository.createBasketBO();
                    }
                    BasketCreatedSO basketCreatedRO = new BasketCreatedSO();
                    basketCreatedRO.setBasketId(newBasketBO.getID());
                    if (differences != null)
                    {
                        basketCreatedRO.setDifferences(differences);
                    }
                    // The response carries the new basket's ID and, only when computed, the
                    // differences; it is built before the transaction context closes.
                    return Response.status(Status.OK).entity(basketCreatedRO).build();
                }
            }
            finally 
            {
                // Removes the temporary request before the application context closes, whether the
                // transaction succeeded or threw.
                removeTemporaryRequest();
            }
        }
        catch (ApplicationSiteNotFoundException ex)
        {
            Logger.error(this, "application/site resource not found", ex);
            throw new RestException().notFound();
        }
    }
    
    /**
     * Provides basket information for the given basket ID
     *
     * @param basketID
     * @return the basket information
     */
    @ApiOperation(value="Get a basket", response = BasketSO.class)
    @ApiResponses({
        @ApiResponse(code = 200, message = "OK", response = BasketSO.class),
        @ApiResponse(code = 404, message = "Not found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 500, message = "Get basket failed", response = ErrorsSO.class) })
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    @Path("/{basketID}") // BASKET
    public Response getBasket(@PathParam("basketID") String basketID)
    {
        // Same null check as createOrder; a missing basket ID is reported as 404.
        if (basketID == null)
        {
            // return resource not found
            throw new RestException().notFound().message("Basket with ID <null> not found");
        }

        try (ApplicationContext context = getApplication().forceApplicationContext())
        {
            BasketBO basketBO = getValidatedBasket(basketID, context);

            BasketSO basketRO = new BasketSO();
            
            // Reads the recurrence data through the basket's "RecurringBasket" extension.
            BasketBORecurringExtension recurringBasketBOExtension =
                (BasketBORecurringExtension)basketBO.getExtension("RecurringBasket");

            // RecurrenceInformation
            RecurrenceInformation recurrenceInformation = recurringBasketBOExtension.getRecurrenceInformation();
            // A non-recurring basket is returned with no recurrence element at all, not an empty
            // one.
            if (recurrenceInformation != null)
            {
                RecurrenceSO recurrenceRO = new RecurrenceSO();
                recurrenceRO.setStartDate(recurrenceInformation.getStartDate());
                recurrenceRO.setEndDate(recurrenceInformation.getEndDate());
                recurrenceRO.setInterval(recurrenceInformation.getInterval());
                recurrenceRO.setRepetitions(recurrenceInformation.getRepetitions());
                recurrenceRO.setExecuteMissedOrders(recurrenceInformation.getExecuteMissedOrders());
                basketRO.setRecurrence(recurrenceRO);
            }

            // The self link is the path part of getBasket's own URI, built from the site and
            // application path values and the basket's getBasketID.
            basketRO.setBasketResource(this.getUri(uriInfo, BasketService.class, "getBasket",
                siteName, applicationID, basketBO.getBasketID()).getPath());

            return Response.ok(basketRO).build();
        }    
        catch (ApplicationSiteNotFoundException ex)
        {
            Logger.error(this, "application/site resource not found", ex);
            throw new RestException().notFound();
        }        
    }
    
    /**
     *
     * @param basketID
     * @param basketRO
     * @return the basketSO if operation is successful
     */
    @ApiOperation(value="Modify the basket", response = BasketSO.class)
    @ApiResponses({
        @ApiResponse(code = 200, message = "OK", response = BasketSO.class),
        @ApiResponse(code = 404, message = "Not found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 500, message = "Modify basket failed", response = ErrorsSO.class) })
    @PUT
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    @Path("/{basketID}") // BASKET
    public Response editBasket(@PathParam("basketID") String basketID, BasketSO basketRO)
    {    
        // Required Parameter Validation
        if (basketID == null)
        {
            // return resource not found
            throw new RestException().notFound().message("Basket with ID <null> not found");
        }
        if (basketRO == null)
        {
            throw new RestException().badRequest().message("Basket Information missing");
        }

        // The transaction context is opened outside the application context, so the application
        // context closes first and the transaction after it.
        TransactionManager transactionManager = getInstance(TransactionManager.class);
        
        try (TransactionContext tctx = transactionManager.getTransactionContext())
        {
            try (ApplicationContext context = getApplication().forceApplicationContext())
            {
                BasketBO basketBO = getValidatedBasket(basketID, context);

                // Without recurrence data the basket is left unchanged, and the input is only
                // echoed back with its resource path set.
                if (basketRO.getRecurrence() != null)
                {
                    // check if recurrence is allowed
                    BasketRecurringValidator basketRecurringValidator = getInstance(BasketRecurringValidator.class);
                    // A null validator means the injector has no binding for it, and then the
                    // permission check is skipped entirely.
                    if (basketRecurringValidator != null && !basketRecurringValidator.isRecurrenceAllowed(basketBO))
                    {
                        Logger.error(this, "basket with id '" + basketID + "' cannot marked as recurring");
                        throw new RestException().badRequest().message("Marking the basket as recurring is not allowed")
                                                               .localizationKey("basket.recurring_not_allowed.error");
                    }
                    RecurrenceSO recurrenceRO = basketRO.getRecurrence();
    
                    BasketBORecurringExtension recurringBasketBOExtension =
                        (BasketBORecurringExtension)basketBO.getExtension("RecurringBasket");
                    // An interval equal to Period.ZERO removes the recurrence. A null interval
                    // does not match here; it reaches validateRecurrence and is rejected with 400.
                    if (Period.ZERO.equals(recurrenceRO.getInterval()))
                    {
                        recurringBasketBOExtension.deleteRecurrenceInformation();
                    }
                    else
                    {
                        // validate
                        validateRecurrence(recurrenceRO);
    
                        // Builds fresh recurrence information from the input and replaces whatever
                        // the basket held; fields left null in the input end up null here as well.
                        RecurrenceInformationImpl recurrenceInformation = new RecurrenceInformationImpl();
                        recurrenceInformation.setStartDate(recurrenceRO.getStartDate());
                        recurrenceInformation.setEndDate(recurrenceRO.getEndDate());
                        recurrenceInformation.setInterval(recurrenceRO.getInterval());
                        recurrenceInformation.setRepetitions(recurrenceRO.getRepetitions());
                        recurrenceInformation.setExecuteMissedOrders(recurrenceRO.getExecuteMissedOrders());

                        recurringBasketBOExtension.setRecurrenceInformation(recurrenceInformation);
                    }
                }
                // The self link is written into the caller's own object, which is then returned as
                // the response body.
                basketRO.setBasketResource(this.getUri(uriInfo, BasketService.class, "getBasket",
                    siteName, applicationID, basketID).getPath());
                    
            }
        }    
        catch (ApplicationSiteNotFoundException ex)
        {
            Logger.error(this, "application/site resource not found", ex);
            throw new RestException().notFound();
        }        

        // Returns the input as sent, with the resource path added; it is not read back from the
        // stored basket.
        return Response.ok(basketRO).build();
    }

    @ApiOperation(value="Delete a basket", response = BasketSO.class)
    @ApiResponses({
        @ApiResponse(code = 200, message = "OK", response = BasketSO.class),
        @ApiResponse(code = 204, message = "No content", response = BasketSO.class),
        @ApiResponse(code = 404, message = "Not found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 500, message = "Order creation failed", response = ErrorsSO.class) })
    @DELETE
    @Path("/{basketID}") // BASKET
    public Response deleteBasket(@PathParam("basketID") String basketID)
    {
        // The delete runs inside a transaction context, with the application context opened inside
        // it.
        TransactionManager transactionManager = getInstance(TransactionManager.class);

        try (TransactionContext tctx = transactionManager.getTransactionContext())
        {
            try (ApplicationContext context = getApplication().forceApplicationContext())
            {
                // An unknown basket ID gives 404 before any delete is attempted.
                BasketBO basketBO = getValidatedBasket(basketID, context);
                BasketBORepository basketBORepository = getBasketBORepository(context);
                basketBORepository.deleteBasketBO(basketBO);
            }
        }    
        catch (ApplicationSiteNotFoundException ex)
        {
            Logger.error(this, "application/site resource not found", ex);
            throw new RestException().notFound();
        }
        // A successful delete always answers 204 with no body.
        return Response.noContent().build();
    }
    
    /**
     * Only startDate and interval are mandatory here; end date, repetitions and the missed-orders
     * flag may be null. The start date is checked first, so it is the one reported when both are
     * missing.
     */
    private void validateRecurrence(RecurrenceSO recurrenceRO)
    {
        if (recurrenceRO.getStartDate() == null)
        {
            throw new RestException("Missing 'startDate'").badRequest();
        }
        if (recurrenceRO.getInterval() == null)
        {
            throw new RestException("Missing 'Interval'").badRequest();
        }
    }
    
    /**
     * Shared lookup for every endpoint that takes a basket ID: it either returns a non-null basket
     * or logs and throws a 404 RestException.
     */
    private BasketBO getValidatedBasket(String basketID, ApplicationContext applicationContext)
    {
        BasketBORepository basketBORepository = getBasketBORepository(applicationContext);
        BasketBO basketBO = basketBORepository.getBasketBO(basketID);
        if (basketBO == null)
        {
            // return resource not found
            Logger.error(this, "basket with id '" + basketID + "' not found");
            throw new RestException().notFound();
        }
        return basketBO;
    }
    
    /**
     * The repository is looked up by name on the application BO and cast to the basket repository
     * type.
     */
    private BasketBORepository getBasketBORepository(ApplicationBO applicationBO)
    {
        return ((BasketBORepository)applicationBO.getRepository("BasketBORepository"));
    }

    /**
     * Convenience overload that first takes the current application BO out of the context, so it
     * needs an active application context.
     */
    private BasketBORepository getBasketBORepository(ApplicationContext context)
    {
        ApplicationBO applicationBO = getApplicationBO(context);
        return getBasketBORepository(applicationBO);
    }

    /**
     * The application BO is read from the "BOContext" variable of the application context, under
     * "CurrentApplicationBO".
     */
    private ApplicationBO getApplicationBO(ApplicationContext context)
    {
        BusinessObjectContext boContext = (BusinessObjectContext) context.getVariable("BOContext");
        ApplicationBO applicationBO = (ApplicationBO) boContext.getVariable("CurrentApplicationBO");
        return applicationBO;
    }

    /**
     * Returns the current site.
     * 
     * @return
     * The site.
     */
    private Domain getSite()
    {
        DomainMgr domainMgr = getInstance(DomainMgr.class);
        return domainMgr.getSiteByName(this.siteName);
    }

    /**
     * Evaluates and returns the application corresponding to the application ID of the REST URL.
     * 
     * @return  the application
     */
    private com.cyrinor.beehive.core.capi.domain.Application getApplication()
    {
        ApplicationMgr applicationMgr = getInstance(ApplicationMgr.class);
        Domain site = getSite();
        if (site == null)
        {
            throw new ApplicationSiteNotFoundException("Site '" + siteName + "' not found or not active");
        }

        // The UUID lookup does not use the site; only the fallback lookup by URL ID is scoped to
        // it.
        com.cyrinor.beehive.core.capi.domain.Application application = applicationMgr.getApplicationByUUID(applicationID);        
        if (application == null)
        {
            // Example: if "a1" is not a known UUID, the application is then searched by URL ID
            // "a1" within the resolved site.
            application = applicationMgr.getApplicationByUrlID(site, applicationID);
            if (application == null)
            {
                // Both a missing site and a missing application use this exception, so the
                // endpoints map them to the same 404.
                throw new ApplicationSiteNotFoundException("Application '" + applicationID + "' not found or not active.");            
            }
        }
        return application;
    }

    /**
     * Copies the three fixed comparisons (product line item count, net and gross grand total) only
     * when each is present. It then adds every other difference with its values converted to
     * strings, and null values stay null.
     */
    private BasketDifferencesSO mapBasketDifferences(BasketDifferences basketDifferences)
    {
        BasketDifferencesSO basketDifferencesRO = new BasketDifferencesSO();
        BasketDifference<Integer> diffItemCount = basketDifferences.getProductLineItemCount();
        if (diffItemCount != null)
        {
            basketDifferencesRO.setProductLineItemCountOriginal(diffItemCount.getOriginalValue());
            basketDifferencesRO.setProductLineItemCountChanged(diffItemCount.getChangedValue());
        }
        BasketDifference<BigDecimal> diffGrandTotalNet = basketDifferences.getGrandTotalNet();
        if (diffGrandTotalNet != null)
        {
            basketDifferencesRO.setGrandTotalNetOriginal(diffGrandTotalNet.getOriginalValue());
            basketDifferencesRO.setGrandTotalNetChanged(diffGrandTotalNet.getChangedValue());
        }
        BasketDifference<BigDecimal> diffGrandTotalGross = basketDifferences.getGrandTotalGross();
        if (diffGrandTotalGross != null)
        {
            basketDifferencesRO.setGrandTotalGrossOriginal(diffGrandTotalGross.getOriginalValue());
            basketDifferencesRO.setGrandTotalGrossChanged(diffGrandTotalGross.getChangedValue());
        }
        Collection<BasketDifference<?>> diffs = basketDifferences.getBasketDifferences();
        for (BasketDifference<?> basketDiff : diffs)
        {
            basketDifferencesRO.addCustomDifference(new BasketDifferenceSO(
                basketDiff.getId(), 
                basketDiff.getOriginalValue() != null ? basketDiff.getOriginalValue().toString() : null, 
                basketDiff.getChangedValue() != null ? basketDiff.getChangedValue().toString() : null));
        }
        return basketDifferencesRO;
    }

    /**
     * Unchecked, so it can leave getApplication during try-with-resources resource setup; each
     * endpoint catches it and maps it to 404.
     */
    protected static class ApplicationSiteNotFoundException extends RuntimeException
    {
        private static final long serialVersionUID = 1L;

        public ApplicationSiteNotFoundException(String message)
        {
            super(message);
        }
    }

    /**
     * Synchronized so the lazy lookup and caching of the field happen under this instance's lock.
     * The first Injector found among the singletons is used, and none at all raises an
     * IllegalStateException.
     */
    private synchronized Injector getInjector()
    {
        if (injector == null)
        {
            Set<Object> objects = application.getSingletons();
            for(Object object:objects)
            {
                if (object instanceof Injector)
                {
                    injector = (Injector)object;
                    break;
                }
            }
            if(injector == null)
            {
                throw new IllegalStateException("No injector found in application");
            }
        }
        return injector;
    }
    
    /**
     * Turns Guice's ConfigurationException, raised when no binding exists, into a null return, so
     * callers must allow for null. Other exceptions, including a missing injector, still
     * propagate.
     */
    private <T> T getInstance(Class<T> classOfT)
    {
        try
        {
            return getInjector().getInstance(classOfT);
        }
        catch (ConfigurationException ex)
        {
            // no binding available for the requested type
        }
        
        return null;
    }

    /**
     * delete the cloned basket in case of failure during order creation
     *
     * @param basketBO
     */
    public void deleteClonedBasketBO(BasketBO basketBO, ApplicationBO applicationBO)
    {
        TransactionManager transactionManager = getInstance(TransactionManager.class);
        try (TransactionContext tCtx = transactionManager.getTransactionContext())
        {
            // The ID is read before deletion so the log message can still name the basket.
            String basketID = basketBO.getID();

            BasketBORepository bor = getBasketBORepository(applicationBO);
            bor.deleteBasketBO(basketBO);

            Logger.debug(this, "Cloned basket with ID {} was removed.", basketID);
        }
    }

    /**
     * Creates a temporary request through the request manager, stores the site in its pipeline
     * dictionary, and sets a session user built from the user's ID when one is given.
     */
    private void createTemporaryRequest(UserBO userBO)
    {
        Request request = getInstance(RequestMgr.class).createTemporaryRequest();
        request.getPipelineDictionary().put(CURRENT_DOMAIN, this.getSite());

        if(userBO != null)
        {
            User user = new User(userBO.getID());
            request.getSession().setUser(user);
        }
    }

    /**
     * Checks for a current request first, so calling it from a finally block when none was created
     * does nothing.
     */
    private void removeTemporaryRequest()
    {
        if(Request.getCurrent() != null)
        {
            RequestMgr rmgr = getInstance(RequestMgr.class);
            rmgr.removeCurrentRequest();
        }
    }

    /**
     * fires event for the basket service after successful order creation
     *
     * @param app       current application
     * @param orderBO   the order business object
     * @param recurringOrderID   the recurring order id
     * @param recurringOrderNo   the recurring order number
     */
    @ExtensionPoint(type = BasketServiceOrderCreationHandler.class, id = "BasketService.orderCreationSuccess")
    private void callBasketServiceOrderCreationHandlerSuccess(com.cyrinor.beehive.core.capi.domain.Application app, OrderBO orderBO, String recurringOrderID, String recurringOrderNo)
    {
        final ApplicationType appType = app.getApplicationType();
        final List<BasketServiceOrderCreationHandler> handlers = appType.getJavaExtensions(
            BasketServiceOrderCreationHandler.class, "BasketService.orderCreationSuccess");

        for (final BasketServiceOrderCreationHandler handler : handlers)
        {
            handler.orderCreationSuccess(orderBO, recurringOrderID, recurringOrderNo);
        }
    }

    /**
     * fires event for the basket service after failed order creation
     *
     * @param app       current application
     * @param basketBO  basketBO information
     * @param recurringOrderID   the recurring order id
     * @param recurringOrderNo   the recurring order number
     * @param errorCodes   the error code
     */
    @ExtensionPoint(type = BasketServiceOrderCreationHandler.class, id = "BasketService.orderCreationError")
    private void callBasketServiceOrderCreationHandlerError(com.cyrinor.beehive.core.capi.domain.Application app, BasketBO basketBO, String recurringOrderID, String recurringOrderNo, String... errorCodes)
    {
        final ApplicationType appType = app.getApplicationType();
        final List<BasketServiceOrderCreationHandler> handlers = appType.getJavaExtensions(
            BasketServiceOrderCreationHandler.class, "BasketService.orderCreationError");

        for (final BasketServiceOrderCreationHandler handler : handlers)
        {
            handler.orderCreationError(basketBO, recurringOrderID, recurringOrderNo, errorCodes);
        }
    }

    /**
     * extract error key from ErrorsSO
     * @param errorsSO
     * @return The list of error keys.
     */
    private String[] getErrorKeys(ErrorsSO errorsSO)
    {
        Collection<String> errorCodes = new ArrayList<String>();
        if (errorsSO != null && errorsSO.getErrors() != null)
        {
            errorsSO.getErrors().forEach(e -> errorCodes.add(e.getErrorKey()));
        }
        return errorCodes.toArray(new String[errorCodes.size()]);
    }
}
