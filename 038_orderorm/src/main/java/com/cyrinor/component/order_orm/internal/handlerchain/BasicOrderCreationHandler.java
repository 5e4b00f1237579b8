package com.cyrinor.component.order_orm.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPO;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPOFactory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.internal.domain.ApplicationPO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

/**
 * Handler that creates an initial persistent order object from context's basket.</br>
 * What handler does:</br>
 * <ul>
 * <li>Copying basic data from basket. These data include:
 *     <ul><li>initial status for order, shipping,
 *             payment and order export</li>
 *             <li>basket id</li>
 *             <li>basic user/customer data e.g. firstname, lastname and company name</li>
 * </ul>
 * What handler doesn't:</br>
 * <ul> <li>Copying product line items and service line items.
 * <li>Copying addresses (invoice-to, common ship-to).
 * <li>Copying basket calculation result graph.
 * </li>
 * </ul>
 * </p>
 *
 */
@Description ("Handler that creates an initial persistent order object from context's basket."
    + "</br>"
    + "What handler does:</br>"
    + "<ul>"
    + "<li>Copying basic data from basket. These data include:"
    + "<ul><li>initial status for order, shipping, payment and order export</li>"
    + "<li>basket id</li>"
    + "<li>basic user/customer data "
    + "e.g. firstname, lastname and company name</li>"
    + "</ul></ul>"
    + "What handler doesn't:</br>"
    + "<ul><li>Copying product line items and service line items."
    + "<li>Copying addresses (invoice-to, common ship-to)."
    + "<li>Copying basket calculation result graph."
    + "</li>"
    + "</ul>")
public class BasicOrderCreationHandler implements Handler<OrderCreationContext>
{
    // Failure code returned when the context already holds an order for the basket.
    @Failure("If an order already exists for the basket to be ordered")
    public static final String ORDER_CREATION_ERROR_ALREADY_EXISTS = "OrderAlreadyExists";

    @Inject
    protected OrderPOFactory orderPOFactory;

    @Inject
    protected CurrentApplicationBOProvider currentApplicationBOProvider;

    @Inject
    protected LocaleMgr localeMgr;

    @Inject
    protected AddressBOResolver addressBOResolver;

    @Override
    public HandlerResult invoke(final OrderCreationContext context)
    {
        // This handler does not use prepareHandlerResult because it must run before any order
        // exists in the context.
        HandlerResultImpl result = new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);
        OrderPO order = null;

        // obtain a reference to the OrderBORepository
        OrderBORepository orderBORepository = (OrderBORepository) currentApplicationBOProvider.get().getRepository("OrderBORepository");

        // retrieve persistent basket used as source for order creation
        BasketBO basketBO = context.getBasket();
        Basket basket = (Basket) basketBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();

        // Check if an order for the given basket already exist
        // if so, the order creation fails
        if (context.getOrder().isPresent())
        {
            Logger.error(this,
                "Failure during order creation. "
                    + " For the basket with the UUID {} already exists an order with UUID {}",
                basketBO.getID(),
                context.getOrder().get().getID());
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ORDER_CREATION_ERROR_ALREADY_EXISTS);
            return result;
        }

        // ---------------------------------------------------------------------------------------------------------

        // Create the basic order instance from the source basket instance
        order = createOrder();

        // Copy basic header data from basket to order
        copyBasicData(order, basket);

        // ---------------------------------------------------------------------------------------------------------

        // Copy basket's default price display type and text to order
        copyPriceDisplayType(order, basketBO);

        // Copy user/purchaser related data like buyer number, purchase locale and buyer firstname / lastname
        // also a set of company data are copied, e.g. taxation ID
        copyUserData(order, basketBO, basket);

        // copy shipping data from basket
        copyShippingData(order, basket);

        // ---------------------------------------------------------------------------------------------------------

        copyTotals(order, basket);

        // ---------------------------------------------------------------------------------------------------------
        // create the business object representation of the order
        // ---------------------------------------------------------------------------------------------------------

        // create a BO from the order PO instance
        OrderBO orderBO = orderBORepository.getOrderBO(order.getUUID());

        // Custom attributes are copied from the basket PO to the order only after the standard
        // fields are set.
        OrderCreationHelper.copyExtensibleObjectAttributes((ExtensibleObject) basketBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject(), order);

        // put the order instance to the context (because subsequent handlers need it)
        context.setOrder(orderBO);

        result.setResultType(HandlerResultType.SUCCESS);
        return result;
    }

    // Basket totals flagged as null are stored as Money.NOT_AVAILABLE instead of null, so every
    // total on the order always has a value.
    protected void copyTotals(final OrderPO order, final Basket basket)
    {
        // assign calculation data from basket to order
        Money na = Money.NOT_AVAILABLE;

        order.setGrandTotalGrossPriceLC(basket.getGrandTotalGrossPriceLCNull() ? na : basket.getGrandTotalGrossPriceLC());
        order.setGrandTotalGrossPricePC(basket.getGrandTotalGrossPricePCNull() ? na : basket.getGrandTotalGrossPricePC());
        order.setGrandTotalGrossPricePTC(basket.getGrandTotalGrossPricePTCNull() ? na : basket.getGrandTotalGrossPricePTC());

        order.setGrandTotalNetPriceLC(basket.getGrandTotalNetPriceLCNull() ? na : basket.getGrandTotalNetPriceLC());
        order.setGrandTotalNetPricePC(basket.getGrandTotalNetPricePCNull() ? na : basket.getGrandTotalNetPricePC());

        order.setGrandTotalTaxLC(basket.getGrandTotalTaxLCNull() ? na : basket.getGrandTotalTaxLC());
        order.setGrandTotalTaxPC(basket.getGrandTotalTaxPCNull() ? na : basket.getGrandTotalTaxPC());
    }

    // Compensation for a failed chain: the order is not deleted but set to CANCELLED, unless it
    // already has a final status.
    @Override
    public HandlerResult reverseInvoke(final OrderCreationContext context)
    {
        HandlerResultImpl result = new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);

        if (context == null)
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure("OrderCreationContextMissing");
            return result;
        }

        if (!context.getOrder().isPresent())
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure("OrderMissing");
            return result;
        }

        OrderBO orderBO = context.getOrder().get();
        if (!isOrderInFinalState(orderBO))
        {
            // set cancelled status for order
            orderBO.setStatus("CANCELLED");
        }

        return result;
    }

    // Statuses after which reverseInvoke must not overwrite the status; the comparison is exact
    // and case-sensitive.
    private static final Collection<String> finalStates = Arrays.asList(
            "CANCELLED",
            "PAYMENTCANCELLED",
            "MANUAL_INTERVENTION_NEEDED");

    /**
     * Checks whether the given order is in a final state, so that no further status change is able to happen.
     * @param orderBO the order to check
     * @return <code>true</code> if the state is a final state, <code>false</code> otherwise.
     */
    protected boolean isOrderInFinalState(final OrderBO orderBO)
    {
        return finalStates.contains(orderBO.getStatus());
    }

    protected OrderPO createOrder()
    {
        // The order domain is looked up in a fixed fallback order: the application's
        // OrderBORepository domain, then DefaultRepository, then the application's own domain.
        ApplicationPO application = (ApplicationPO) currentApplicationBOProvider
            .get()
            .getExtension(PersistentObjectBOExtension.class)
            .getPersistentObject();

        Domain domain = application.getRelatedDomain("OrderBORepository");
        if (domain == null)
        {
            domain = application.getRelatedDomain("DefaultRepository");
        }
        if (domain == null)
        {
            domain = application.getDomain();
        }

        return orderPOFactory.create(domain);
    }

    public boolean isTransactional()
    {
        return true;
    }

    /**
     * Copies basic data from a basket to a checkout PO, like initial status, basket ID, currencies and exchange rates.
     *
     * @param order              target order
     * @param basket             source basket
     */
    protected void copyBasicData(final Order order, final Basket basket)
    {
        // set InvoiceUsedAsPackingSlip flag to false
        order.setInvoiceUsedAsPackingSlip(false);

        // set initial Finance and Shipping States
        order.setStatus(0);
        order.setInvoiceStatus(0);
        order.setShippingStatus(0);
        order.setExportStatus(0);
        order.setPaymentStatus(0);

        order.setBasketID(basket.getUUID());

        // copy basket information / settings
        order.setSplitShipmentAllowed(basket.isSplitShipmentAllowed());
        // The external reference is taken from the basket's custom attribute "orderReferenceID"
        // and may be null.
        order.setExternalReferenceID(basket.getString("orderReferenceID"));

        // session ID
        order.setSessionID(basket.getSessionID());

        // Currency context information
        order.setLeadCurrencyCode(basket.getLeadCurrencyCode());
        order.setPurchaseCurrencyCode(basket.getPurchaseCurrencyCode());

        // "set exchange rates from basket to order"

        order.setExchangeRatePTCtoLC(basket.getExchangeRatePTCtoLC());
        order.setExchangeRatePCtoLC(basket.getExchangeRatePCtoLC());
        order.setExchangeRatePCtoPTC(basket.getExchangeRatePCtoPTC());

        // the basket's UUID is used as document number
        order.setDocumentNo(basket.getUUID());

        // assign recurring order document No. and requisition document No. from basket
        if (!basket.getRecurringOrderDocumentNoNull())
        {
            order.setRecurringOrderDocumentNo(basket.getRecurringOrderDocumentNo());
        }

        if (!basket.getRequisitionDocumentNoNull())
        {
            order.setRequisitionDocumentNo(basket.getRequisitionDocumentNo());
        }

        // set date of creation of this order instance
        order.setCreationDate(Calendar.getInstance().getTime());

        order.setOrderType(0);
    }

    /**
     * Copies buyer data and company data from the basket to the order.
     *
     * @param order the order to copy to
     * @param basketBO the business extension layer basket object of the source basket
     * @param basket the persistence layer basket of the source basket
     */
    protected void copyUserData(final Order order, final BasketBO basketBO, final Basket basket)
    {
        // retrieve user business object from source basket
        UserBO userBO = basketBO.getUserBO();

        order.setUser(basket.getUser());

        // assign information about locale within which the customer made his purchase
        if (basket.getPurchaseLocale() == null)
        {
            // If current request is not available try to use LeadLocale for PurchaseLocaleID
            String localeID;
            Request currentRequest = Request.getCurrent();
            if (currentRequest != null)
            {
                localeID = currentRequest.getLocale().getLocaleID();
            }
            else
            {
                localeID = localeMgr.getLeadLocale().getLocaleID();
            }
            order.setPurchaseLocaleID(localeID);
        }
        else
        {
            order.setPurchaseLocaleID(basket.getPurchaseLocaleID());
        }

        order.setBuyerNo(basket.getBuyerNo());
        order.setAnonymous(basket.isAnonymous());
        order.setDepartment(userBO.getDepartment());

        // assign buyer personal data
        order.setBuyerFirstName(userBO.getFirstName());
        order.setBuyerLastName(userBO.getLastName());

        // check if user is a business related customer and if it is, copy the corresponding customer data to the
        // order
        UserBOCustomerExtension customerExtension = (UserBOCustomerExtension) userBO.getExtension("Customer");
        CustomerBO customerBO = customerExtension.getCustomerBO();

        if (customerBO != null)
        {
            order.setCustomerID(customerBO.getID());
            order.setCustomerTypeID(customerBO.getCustomerType().getCustomerTypeID());

            order.setCustomerNo(customerBO.getCustomerNo());

            // check if customer is of business type so that any business data can be read
            CustomerBOCompanyCustomerExtension cccExtension = (CustomerBOCompanyCustomerExtension) customerBO
                .getExtension(CustomerBOCompanyCustomerExtension.class);
            // Only company customers carry taxation ID and company names, so for private customers
            // these order fields are left unset.
            if (cccExtension != null)
            {
                // set taxation ID to the order
                order.setTaxationID(cccExtension.getTaxationID());

                // set company name 1 and 2 to the order
                order.setCompanyName(cccExtension.getCompanyName());
                order.setCompanyName2(cccExtension.getCompanyName2());
            }
        }
        else
        { // if there is no customer we get the company related information from the invoice address of the
          // basket
            AddressBO addressBO = addressBOResolver.resolve(basket.getInvoiceToAddressURN());
            order.setTaxationID(basket.getString("TaxationID"));

            order.setCompanyName(addressBO.getCompanyName1());
            order.setCompanyName2(addressBO.getCompanyName2());
        }
    }

    /**
     * Copies the price display type and the additional text of the basket to order.
     *
     * @param order the order to copy to
     * @param basketBO the business extension layer basket object of the source basket
     */
    protected void copyPriceDisplayType(final Order order, final BasketBO basketBO)
    {
        order.setPriceDisplayTypeName(basketBO.getPriceDisplayTypeName());
        order.setPriceDisplayTypeText(basketBO.getPriceDisplayAdditionalText());
    }

    /**
     * Copies data on shipping / shipping method to the order.
     *
     * @param order the order to copy to
     * @param basket the source basket
     */
    protected void copyShippingData(final Order order, final Basket basket)
    {
        // "assign selected shipping method to order"
        order.setShippingMethodID(basket.getShippingMethodID());

        ShippingMethod shippingMethod = basket.getShippingMethod();

        if (shippingMethod != null)
        {
            // The display name is stored when the basket is copied, so the order keeps it even if
            // the shipping method is renamed later.
            order.putString("ShippingMethodDisplayName", shippingMethod.getDisplayName());
        }

        // check if requested delivery date is set at basket and if so set it to the order
        order.setRequestedDeliveryDateNull(basket.getRequestedDeliveryDateNull());
        if (!basket.getRequestedDeliveryDateNull())
        {
            order.setRequestedDeliveryDate(basket.getRequestedDeliveryDate());
        }
    }
}
