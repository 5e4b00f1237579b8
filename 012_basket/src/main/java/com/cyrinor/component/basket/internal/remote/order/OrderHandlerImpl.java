/*
 * Creates an order from a basket, optionally links it to a recurring order ID, and reports the
 * outcome in a CreateOrderResponse with a success flag, the order and any errors. The
 * configuration flag "cyrinor.order.creationchain.enable" selects the path: the order creation
 * chain of the OrderBORepository, or the legacy path that validates the basket and then invokes
 * the "ProcessOrderREST" pipeline. On either path, a payment failure makes the handler swap the
 * basket's payments for one from the fallback payment service and try exactly once more.
 * Transaction contexts wrap each basket or order change, and the chain path restarts a
 * rollback-only transaction before the retry.
 */
package com.cyrinor.component.basket.internal.remote.order;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.BasketValidationRecord;
import com.cyrinor.component.basket.capi.BasketValidationResult;
import com.cyrinor.component.basket.capi.BasketValidationResults;
import com.cyrinor.component.basket.capi.impl.BasketValidationRecordImpl;
import com.cyrinor.component.basket.capi.payment.RecurringOrderPaymentFallbackProvider;
import com.cyrinor.component.basket.internal.remote.client.response.CreateOrderResponse;
import com.cyrinor.component.common.internal.remote.service.entities.ErrorSO;
import com.cyrinor.component.handlerchain.capi.ResultType;
import com.cyrinor.component.handlerchain.capi.StopAction;
import com.cyrinor.component.handlerchain.capi.StopActionRedirect;
import com.cyrinor.component.handlerchain.capi.StopActionWorkflow;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.extension.OrderBORecurringExtension;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationContextImpl;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.internal.organization.OrganizationPOFactory;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.rest.capi.RestException;
import com.cyrinor.component.rest.capi.pipeline.PipelineCall;
import com.cyrinor.component.rest.capi.pipeline.PipelineCallProvider;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Order handler to create (recurring) orders from baskets
 */
public class OrderHandlerImpl {

    /**
     * Order pipeline
     */
    public static final String DEFAULT_ORDER_PIPELINE = "ProcessOrderREST";

    /**
     * Parameter keys for the legacy pipeline calls and validation records;
     * PARAM_TERMS_AND_CONDITIONS is also passed to the creation chain context.
     */
    private static final String PARAM_CURRENT_ORGANIZATION = "CurrentOrganization";
    private static final String PARAM_APPLICATIONBO = "ApplicationBO";
    private static final String PARAM_CURRENT_APPLICATION = "application";
    private static final String PARAM_CURRENT_APP_CONTEXT = "CurrentAppContext";
    private static final String PARAM_CURRENT_USER = "CurrentUser";
    private static final String PARAM_CURRENT_CART = "CurrentCart";
    private static final String PARAM_CART = "Cart";
    private static final String PARAM_TERMS_AND_CONDITIONS = "termsAndConditions";
    private static final String PARAM_CURRENT_CART_BO = "CurrentCartBO";
    private static final String PARAM_CURRENT_PRODUCT_REPOSITORY = "CurrentProductRepository";

    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    @Inject
    private PipelineCallProvider pipelineCallProvider;

    @Inject
    private OrganizationPOFactory organizationPOFactory;

    @Inject
    private MVCatalogMgr mvCatalogMgr;

    @Inject
    private TransactionManager transactionManager;

    /**
     * Supplies the payment service used as fallback; when it returns null, no retry happens on
     * either path.
     */
    @Inject
    private RecurringOrderPaymentFallbackProvider recurringOrderPaymentFallbackProvider;

    /**
     * Create a new Order from the basket - if the failure happens within the payment check,
     * it tries to get fallback payment service
     *
     * @param basketBO
     * @param applicationBO
     *
     */
    public CreateOrderResponse createOrder(BasketBO basketBO, ApplicationBO applicationBO,
                    String recurringOrderID) {
        // Both checks throw NullPointerException, whereas recurringOrderID may be null, in which
        // case the order is simply not linked to a recurring order.
        Preconditions.checkNotNull(basketBO, "BasketBO cannot be null");
        Preconditions.checkNotNull(applicationBO, "ApplicationBO cannot be null");
        // Captured once for the legacy path's error message and log when no order results.
        String basketID = basketBO.getID();

        // The flag defaults to false when absent, so the legacy pipeline path runs unless the
        // chain is explicitly enabled.
        if (applicationBO.getConfiguration().getBoolean("cyrinor.order.creationchain.enable", Boolean.FALSE)) {

            CreateOrderResponse createOrderResponse = createOrderBO(basketBO, applicationBO);
            if (!createOrderResponse.isSuccess()) {

                // Keys come from createOrderBO as "order.creation.error." plus the failure, so a
                // failure named "XFailedPayments" yields a key that matches here, while
                // stop-action keys never do.
                List<ErrorSO> paymentErrors = createOrderResponse.getErrorsSO().getErrors().stream()
                                .filter(e -> e.getErrorKey().endsWith("FailedPayments"))
                                .collect(Collectors.toList());

                // Any other kind of failure skips the fallback and the first response is returned
                // unchanged.
                if (!paymentErrors.isEmpty()) {
                    PaymentServiceBO defaultPaymentServiceBO = recurringOrderPaymentFallbackProvider
                                    .getDefaultPaymentServiceBO(basketBO);

                    if (defaultPaymentServiceBO != null) {
                        Transaction transaction = transactionManager.getCurrentTransaction();

                        // Work in a rollback-only transaction cannot be committed, so it is rolled
                        // back and a new one begun before the basket payments are rewritten and
                        // the chain runs again.
                        if (transaction.isRollbackOnly()) {
                            transaction.rollback();
                            transaction.begin();
                        }
                        // Replaces every basket payment with one of the fallback service; if that
                        // fails, the first unsuccessful response is kept.
                        boolean paymentUpdated = setFallbackPayment(basketBO, defaultPaymentServiceBO);

                        if (paymentUpdated) {
                            // Single retry: its response replaces the first, and if it fails again
                            // its errors are returned as they are.
                            createOrderResponse = createOrderBO(basketBO, applicationBO);
                        }
                    }
                }
            }

            // An order may be present even when success is false, because success also requires a
            // COMPLETED result; such an order is still linked and logged.
            OrderBO orderBO = createOrderResponse.getOrderBO();
            if (orderBO != null) {
                if (recurringOrderID != null) {
                    assignToRecurrentOrder(orderBO, recurringOrderID);
                }

                Logger.debug(this, "Created new recurring order with ID {} from basket with ID {}.",
                                orderBO.getID(), basketBO.getID());
            }
            return createOrderResponse;

        } else {
            CreateOrderResponse createOrderResponse = new CreateOrderResponse();
            // Legacy path: validation with scope "All" stops at the first error, so the results
            // may hold just one failure.
            BasketValidationResults results = validateBasket(basketBO, "All");

            if (results.isFailure()) {
                // Only failures in the "Payment" scope qualify for the fallback; any other failure
                // returns the validation errors immediately.
                Collection<BasketValidationResult> paymentFailures = results
                                .getFailures("Payment");
                if (paymentFailures.isEmpty()) {
                    return createValidationErrorResponse(basketBO, applicationBO, results);
                }

                PaymentServiceBO defaultPaymentServiceBO = recurringOrderPaymentFallbackProvider
                                .getDefaultPaymentServiceBO(basketBO);

                if (defaultPaymentServiceBO == null) {
                    return createValidationErrorResponse(basketBO, applicationBO, results);
                }

                // The boolean result is ignored here; the second validation decides whether
                // creation proceeds.
                setFallbackPayment(basketBO, defaultPaymentServiceBO);
                results = validateBasket(basketBO, "All");

                if (results.isFailure()) {
                    return createValidationErrorResponse(basketBO, applicationBO, results);
                }
            }

            // Reached when the first validation passed or the revalidation after the fallback
            // passed.
            Order order = createOrderInternalLegacy(basketBO, applicationBO);
            OrderBO orderBO = null;
            if (order != null) {
                // The lookup uses the current application from the provider, not the applicationBO
                // argument.
                orderBO = getOrderBO(order);
                // Set optimistically; it is reset to false below when the order cannot be resolved
                // to an OrderBO.
                createOrderResponse.setSuccess(true);
            }

            if (orderBO != null) {
                if (recurringOrderID != null) {
                    assignToRecurrentOrder(orderBO, recurringOrderID);
                }
                createOrderResponse.setOrderBO(orderBO);
                Logger.debug(this, "Created new recurring order with ID {} from basket with ID {}.",
                                orderBO.getID(), basketBO.getID());
            } else {
                // Covers both a null order from the pipeline and an order without a matching
                // OrderBO, reporting a single "order.not_created.error".
                createOrderResponse.setSuccess(false);
                createOrderResponse.addErrorSO(
                                new ErrorSO("order.not_created.error",
                                                "No order for basket was created "
                                                                + basketID));
                Logger.error(this, "Failed to create a recurring order from basket with ID {}.", basketID);
            }
            return createOrderResponse;
        }
    }

    /**
     * Runs the creation chain with the basket; success requires a non-null order and
     * ResultType.COMPLETED, and each failure plus any stop action becomes an ErrorSO.
     */
    private CreateOrderResponse createOrderBO(BasketBO basketBO, ApplicationBO applicationBO) {
        CreateOrderResponse createOrderResponse = new CreateOrderResponse();
        OrderBO orderBO = null;

        OrderBORepository orderBORepository = (OrderBORepository) applicationBO
                        .getRepository("OrderBORepository");
        OrderCreationContext context = new OrderCreationContextImpl(basketBO);

        // termsAndConditions is mandatory parameter for creating order from basket
        context.addParameter(PARAM_TERMS_AND_CONDITIONS, String.valueOf(true));

        // Each call builds a new context, so the retry in createOrder sees the basket with its
        // fallback payment.
        OrderCreationResult result = orderBORepository.createOrderBO(context);
        orderBO = result.getOrder();
        // For example, a result holding an order with type other than COMPLETED gives success
        // false but still carries that order.
        createOrderResponse.setSuccess(orderBO != null && result.getResultType() == ResultType.COMPLETED);
        createOrderResponse.setOrderBO(orderBO);

        // A failure f becomes key "order.creation.error." + f; the same text also goes into the
        // message.
        result.getFailures().forEach(f -> createOrderResponse
                        .addErrorSO(new ErrorSO("order.creation.error." + f, "Error during order creation: " + f)));

        // A stop action adds one more error after the failures, chosen by the action's concrete
        // type.
        if (result.getStopAction().isPresent()) {
            StopAction stopAction = result.getStopAction().get();

            if (stopAction instanceof StopActionRedirect) {
                createOrderResponse.addErrorSO(new ErrorSO("order.creation.stopped.redirect",
                                "Order creation stopped with redirect action: "
                                                + ((StopActionRedirect)stopAction).getRedirectURL().toString()));
            } else if (stopAction instanceof StopActionWorkflow) {
                createOrderResponse.addErrorSO(new ErrorSO("order.creation.stopped.workflow",
                                "Order creation stopped with workflow action: "
                                                + ((StopActionWorkflow)stopAction).getExitReason()));
            } else {
                createOrderResponse.addErrorSO(new ErrorSO("order.creation.stopped.unknown",
                                "Order creation stopped with unknown action."));
            }
        }

        return createOrderResponse;
    }

    /**
     * Writes the recurring order ID onto the order's recurring extension inside a transaction
     * context closed by try-with-resources; a null order is ignored.
     */
    private void assignToRecurrentOrder(OrderBO orderBO, String recurringOrderID) {
        if (orderBO != null) {
            OrderBORecurringExtension extension = (OrderBORecurringExtension)orderBO
                            .getExtension(OrderBORecurringExtension.class);
            try (TransactionContext tCtx = transactionManager.getTransactionContext()) {
                extension.setRecurringOrderID(recurringOrderID);
            }
        }
    }

    /**
     * Replaces the payments of the basket with a payment of the given default payment service
     *
     * @param basketBO
     * @param defaultPaymentServiceBO
     * @return true if the fallback payment was set
     */
    public boolean setFallbackPayment(BasketBO basketBO, PaymentServiceBO defaultPaymentServiceBO) {
        // Returns true only when the basket has a payment extension, the service is non-null and a
        // new payment was created; otherwise it logs and returns false.
        Logger.debug(this, "Trying to use default payment service for basket with ID {}.", basketBO.getID());

        BasketBOPaymentExtension<?> basketPaymentExtension = (BasketBOPaymentExtension<?>)basketBO
                        .getExtension(BasketBOPaymentExtension.class);

        PersistentObjectBOExtension basketPersistentObjectBOExtension = (PersistentObjectBOExtension)basketBO
                        .getExtension("PersistentObjectBOExtension");

        // The persistent basket is resolved before the null checks, since it receives the
        // "PaymentFallback" attribute below.
        Basket basket = (Basket)basketPersistentObjectBOExtension.getPersistentObject();

        if (basketPaymentExtension != null) {
            if (defaultPaymentServiceBO != null) {
                try (TransactionContext tCtx = transactionManager.getTransactionContext()) {
                    // All existing payments are deleted first, so the basket ends with only the
                    // fallback payment.
                    basketPaymentExtension.getPaymentBOs().forEach(paymentBO -> {
                        basketPaymentExtension.deletePaymentBO(paymentBO);
                    });

                    PaymentInstrumentBO fallbackPaymentInstrument = basketPaymentExtension
                                    .createPaymentInstrumentBO(defaultPaymentServiceBO);
                    PaymentBO fallbackPayment = basketPaymentExtension.createPaymentBO(fallbackPaymentInstrument);
                    // The service's display name is stored on the basket even if payment creation
                    // then yields null and false is returned.
                    basket.putString("PaymentFallback", defaultPaymentServiceBO.getDisplayName());
                    if (fallbackPayment != null) {
                        // Invalidates the basket so values computed from the old payments are not
                        // reused by the following validation or order creation.
                        basketBO.getInvalidationHandler().invalidate(basketBO);
                        return true;
                    }
                }
            }
        } else {
            Logger.debug(this, "No default payment service configured.");
        }

        // Reached whenever any of the conditions above fails.
        Logger.debug(this, "Failed to set default payment service for basket with ID {}.", basketBO.getID());
        return false;
    }

    /**
     * get the organization
     *
     * @param application
     * @return the organization
     */
    @Deprecated
    private Organization getOrganization(Application application) {
        // Returns the first organization of the domain related under "DefaultRepository", or null
        // when that domain has none.
        Domain channel = application.getRelatedDomain("DefaultRepository");

        Iterator<Organization> orgIterator = organizationPOFactory.getObjectsByDomainID(channel.getUUID()).iterator();

        return orgIterator.hasNext() ? orgIterator.next() : null;
    }

    /**
     * get the orderbo from order
     *
     * @param order
     * @return the order BO
     */
    @Deprecated
    private OrderBO getOrderBO(Order order) {
        // Resolves the order through the OrderBORepository of the current application by the
        // order's UUID.
        ApplicationBO applicationBO = currentApplicationBOProvider.get();
        OrderBORepository orderBORepository = (OrderBORepository)applicationBO
                        .getRepository("OrderBORepository");
        return orderBORepository.getOrderBO(order.getUUID());
    }

    /**
     * Validate the basket with scope
     *
     * @param basketBO
     * @return the results
     * @deprecated legacy code
     */
    @Deprecated
    private BasketValidationResults validateBasket(BasketBO basketBO, String scope) {

        /*
         * Validation failure results that contain all successes and failures. As we have stopself active the validations
         * stops by first failure
         */
        BasketValidationRecord record = new BasketValidationRecordImpl();
        // With stop-on-error set, validation ends at the first failure.
        record.setStopOnError("StopOnError");
        record.addParameter(PARAM_TERMS_AND_CONDITIONS,
                        String.valueOf(true));
        // A single scope is validated; createOrder always passes "All".
        record.setScopes(Arrays.asList(scope));
        BasketValidationResults results = basketBO.validateBasket(record);
        return results;
    }

    @Deprecated
    private CreateOrderResponse createValidationErrorResponse(BasketBO basketBO,
                    ApplicationBO applicationBO, BasketValidationResults results) {

        // Always unsuccessful; it holds one error per failure code, and no errors when the results
        // list no failures.
        CreateOrderResponse createOrderResponse = new CreateOrderResponse();
        createOrderResponse.setSuccess(false);
        Collection<BasketValidationResult> failures = results.getFailures();

        if (failures != null && !failures.isEmpty()) {
            for (BasketValidationResult basketValidationResult : failures) {
                createOrderResponse.addErrorSO(new ErrorSO(
                                "order.creation.error." + basketValidationResult.getFailureCode(),
                                "An error occured during basket validation: " + basketValidationResult.getFailureCode()));
            }
        }

        return createOrderResponse;
    }

    /**
     * Create a new Order from the basket
     *
     * @param basketBO,
     *            validApplicationBO
     * @return the order, or null if none was created
     * @deprecated legacy code
     */
    @Deprecated
    private Order createOrderInternalLegacy(BasketBO basketBO, ApplicationBO applicationBO) {
        // Invokes the "DefaultSettings" start node, then "StartCreateOrder", and returns the
        // "Order" entry of the resulting dictionary; null is returned when a RestException occurs
        // or no order is present.
        Order order = null;
        try {

            Basket basketPO = (Basket)((PersistentObjectBOExtension)basketBO
                            .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
            Application application = (Application)((PersistentObjectBOExtension)applicationBO
                            .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
            AppContext currentAppContext = (AppContext)application.forceApplicationContext()
                            .getVariable(ApplicationContext.APP_CONTEXT);
            // The same organization is passed to both pipeline calls; it may be null when the
            // domain has no organization.
            Organization currentOrganization = getOrganization(application);

            // update pdi order settings
            PipelineCall defaultSettingsPipeline = pipelineCallProvider.createPipelineCall(DEFAULT_ORDER_PIPELINE,
                            "DefaultSettings", null, null);
            defaultSettingsPipeline.setParameter(PARAM_CART, basketPO);
            defaultSettingsPipeline.setParameter(PARAM_CURRENT_ORGANIZATION, currentOrganization);
            defaultSettingsPipeline.setParameter(PARAM_APPLICATIONBO, applicationBO);
            defaultSettingsPipeline.setParameter(PARAM_CURRENT_APP_CONTEXT, currentAppContext);
            // Runs before order creation with the cart, organization, application and app context;
            // its return value is not used.
            defaultSettingsPipeline.invoke();

            // The product repository comes from the domain of the first product line item only; an
            // empty basket makes next() throw NoSuchElementException, which is not caught by the
            // RestException handler.
            BasketProductLineItemBO basketProductLineItemBO = basketBO.getAllProductLineItemBOs().iterator().next();
            Repository repository = mvCatalogMgr.getRepositoryByRepositoryDomain(
                            ((PersistentObjectBOExtension)basketProductLineItemBO.getProductBO()
                                            .getExtension(PersistentObjectBOExtension.class)).getPersistentObject()
                                                            .getDomain());
            // The last argument names PipelineDictionary, matching the cast applied to the invoke
            // result below.
            PipelineCall pipelineCall = pipelineCallProvider.createPipelineCall(DEFAULT_ORDER_PIPELINE,
                            "StartCreateOrder", null, PipelineDictionary.class.getSimpleName());
            pipelineCall.setParameter(PARAM_CURRENT_CART, basketPO);
            pipelineCall.setParameter(PARAM_CURRENT_ORGANIZATION, currentOrganization);
            // Passed as a Boolean here, while the validation record and chain context receive the
            // string "true".
            pipelineCall.setParameter(PARAM_TERMS_AND_CONDITIONS, true);
            pipelineCall.setParameter(PARAM_CURRENT_CART_BO, basketBO);
            // The persistent basket is supplied under both "CurrentCart" and "Cart".
            pipelineCall.setParameter(PARAM_CART, basketPO);
            pipelineCall.setParameter(PARAM_APPLICATIONBO, applicationBO);
            pipelineCall.setParameter(PARAM_CURRENT_USER, basketPO.getUser());
            pipelineCall.setParameter(PARAM_CURRENT_PRODUCT_REPOSITORY, repository);
            pipelineCall.setParameter(PARAM_CURRENT_APP_CONTEXT, currentAppContext);
            pipelineCall.setParameter(PARAM_CURRENT_APPLICATION, application);

            PipelineDictionary dictionary = (PipelineDictionary)pipelineCall.invoke();
            // getOptional yields null when the pipeline produced no order, which createOrder
            // reports as "order.not_created.error".
            order = (Order)dictionary.getOptional("Order");
        } catch (RestException e) {
            // Logged only at debug level; the caller sees just the null order.
            Logger.debug(this, "Failure during order creation: '{}'", e.getLocalizedMessage());
        }
        return order;
    }

}
