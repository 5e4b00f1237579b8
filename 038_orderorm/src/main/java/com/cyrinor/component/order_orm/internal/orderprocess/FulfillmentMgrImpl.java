package com.cyrinor.component.order_orm.internal.orderprocess;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelection;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelectionHandler;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelectionHandlerImpl;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.TargetedLineItemSelectionHandler;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.OrderRef;
import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.capi.payment.calculation.ComputedPaymentInstrumentItem;
import com.cyrinor.beehive.bts.capi.payment.calculation.ComputedPaymentInstrumentItemImpl;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.bts.internal.orderprocess.OrderProcessMgrImpl;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.FulfillmentQueryMgrImpl;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPO;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPOFactory;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPOKey;
import com.cyrinor.beehive.bts.internal.payment.PaymentHistoryPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentHistoryPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentTransactionPOFactory;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.jdbc.StoredProcedureCallResult;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Represents the <em>FulfillmentMgr</em> Manager implementation.
 * 
 *           The FulfillmentMgr allows you to create/merge or restore system level business objects (such as
 *               orders).
 */
@Deprecated
public class FulfillmentMgrImpl extends OrderProcessMgrImpl
    implements FulfillmentMgr
{
    /**
     * <em>OrderHome</em> for OrderPO factory implementation.
     */
    private OrderPOFactory orderHome = null;
    /**
     * <em>FulfillmentQueryMgr</em> implementation.
     */
    private FulfillmentQueryMgrImpl fulfillmentQueryMgr = null;

    /**
     * <em>PaymentInstrumentInfoPOFactory</em> for <em>PaymentInstrumentInfoPO</em> factory implementation.
     */
    private PaymentInstrumentInfoPOFactory paymentInstrumentInfoPOFactory = null;
    /**
     * <em>PaymentTransactionPOFactory</em> for <em>PaymentTransactionPO</em> factory implementation.
     */
    private PaymentTransactionPOFactory paymentTransactionPOFactory = null;
    /**
     * <em>PaymentHistoryPOFactory</em> for <em>PaymentHistoryPO</em> factory implementation.
     */
    private PaymentHistoryPOFactory paymentHistoryPOFactory = null;

    /**
     * Returns the <em>FulfillmentQueryMgrImpl</em> implementation based on
     * <em>NamingMgr</em> resolving.
     * 
     * @return the <em>FulfillmentQueryMgrImpl</em>
     * @throws SystemException an system exception occurred
     */
    protected FulfillmentQueryMgrImpl getFulfillmentQueryMgrImpl()
                    throws SystemException
    {
        // Lazy lookup with no synchronization. Concurrent first calls may each resolve the
        // manager, and the last assignment wins.
        if(this.fulfillmentQueryMgr == null)
        {
            this.fulfillmentQueryMgr =
                            (FulfillmentQueryMgrImpl)NamingMgr.getInstance().lookupManager(
                                            "FulfillmentQueryMgr");
        }
        return this.fulfillmentQueryMgr;
    }

    /**
     * returns the order home.
     * 
     * @return the <em>OrderPOFactory</em>
     * @throws SystemException an system exception occurred
     */
    protected OrderPOFactory getOrderHome()
                    throws SystemException
    {
        // The factory is looked up once and cached in the field. Concurrent first calls may look
        // it up more than once.
        if(this.orderHome == null)
        {
            this.orderHome = NamingMgr.getInstance().lookupFactory(OrderPO.class);
        }
        return this.orderHome;
    }

    /**
     * creates an order.
     * 
     * @return the persistent order BO
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    @Override
    public Order createOrder(final Domain domain, final User user, final int orderType)
                    throws SystemException, CreateException
    {
        // The order is created in the given domain before initialization. initializeOrder then
        // sets the status to 0 and uses the order's UUID as its document number.
        final Order order = this.getOrderHome().create(domain);
        order.setOrderType(orderType);
        this.initializeOrder(order, domain, user);
        return order;
    }

    /**
     * creates an order.
     * 
     * @param aBasket
     *        the basket
     * @return the persistent order BO
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    @Override
    public Order createOrder(final Basket aBasket, final int orderType)
                    throws SystemException, CreateException
    {
        // The two zeros are passed as given to the selection handler. Only the first order
        // produced is returned, and any further orders created by createOrders are still persisted
        // but not returned.
        final LineItemSelectionHandler handler = new LineItemSelectionHandlerImpl(aBasket, 0, 0);
        final Iterator<Order> result = this.createOrders(aBasket, orderType, handler);
        if(result.hasNext())
        {
            final Order order = result.next();
            return order;
        }
        else
        {
            // An empty result means the handler yielded no selection, so no order was created.
            throw new CreateException("Order could not be created: method createOrders returns empty iterator");
        }
    }

    /**
     * creates multiple orders.
     * 
     * @param aBasket
     *        the basket
     * @return the Iterator (over Order)
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    @Override
    public Iterator<Order> createOrders(final Basket aBasket, final int orderType, final LineItemSelectionHandler handler)
                    throws SystemException, CreateException
    {
        // One order is created per selection, in the domain of that selection. If the handler has
        // no selections, the iterator is empty and nothing is created.
        final Vector<Order> vector = new Vector<>();
        while(handler.hasMoreSelections())
        {
            final LineItemSelection selection = handler.nextSelection();
            final Domain domain = selection.getDomain();
            final Order order = this.getOrderHome().create(domain);
            order.setOrderType(orderType);
            this.copyIntoOrder(order, aBasket, selection);
            vector.add(order);
        }
        return Iterators.createIterator(vector);
    }

    /**
     * creates multiple child orders
     * 
     * @param parentOrder
     *        the parent order
     * @param handler
     *        the handler
     * @return the order
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    @Override
    public Iterator<Order> createOrders(final Order parentOrder, final int orderType, final LineItemSelectionHandler handler)
                    throws SystemException, CreateException
    {
        // The iterator is created and discarded; only the call itself is made.
        parentOrder.createChildOrdersIterator();
        final Vector<Order> vector = new Vector<>();
        while(handler.hasMoreSelections())
        {
            final LineItemSelection selection = handler.nextSelection();
            final Domain domain = selection.getDomain();
            final Order order = this.getOrderHome().create(domain);
            // Child orders start at status -1, but copyIntoOrder later sets the status to 3.
            order.setStatus(-1);
            order.setOrderType(orderType);
            this.copyIntoOrder(order, parentOrder, selection);
            vector.add(order);
        }
        return Iterators.createIterator(vector);
    }

    /**
     * consolidates the order.
     * 
     * @param handler
     *        the selection handler
     * @return the iterator
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    @Override
    public Iterator<LineItemCtnr> consolidateOrders(final TargetedLineItemSelectionHandler handler)
                    throws SystemException, CreateException
    {
        return this.consolidateLineItemCtnrs(handler);
    }

    /**
     * Resolves an <em>Order</em> from an <em>order id</em>.
     * 
     * @param orderID
     *        the order id
     * @return the <em>Order</em>
     */
    @Override
    public Order resolveOrderFromID(final String orderID)
    {
        return this.getOrderHome().getObjectByPrimaryKey(new OrderPOKey(orderID));
    }

    /**
     * Retrieves a <em>Order</em> by <em>OrderRef</em>.
     * 
     * @param orderRef
     *        the order reference
     * @return the <em>Order</em>
     * @throws SystemException an system exception occurred
     */
    @Override
    public Order getOrder(final OrderRef orderRef)
                    throws SystemException
    {
        // All four parts of the reference are required. A missing part is a caller error, whereas
        // an unknown domain or order type below only yields null.
        if((orderRef == null) || (orderRef.getDomainName() == null) || (orderRef.getOrderTypeName() == null)
                        || (orderRef.getDocumentNo() == null))
        {
            throw new IllegalArgumentException("OrderRef is invalid:" + orderRef);
        }

        // resolve the domain by name:
        final Domain domain = this.getDomainMgr().getDomainByName(orderRef.getDomainName());
        if(domain == null)
        {
            Logger.debug(this, "No domain named '" + orderRef.getDomainName() + "' found");
            return null;
        }

        // resolve the order type
        final StateDefinition sd =
                        this.getStateDefinitionMgr().getStateDefinition("OrderType", orderRef.getOrderTypeName());
        if(sd == null)
        {
            Logger.debug(this, "No StateDefinition found in StateGroup 'OrderType' with StateName '"
                            + orderRef.getOrderTypeName() + "' found");
            return null;
        }
        // The numeric order type is the state ID of the named definition in the "OrderType" state
        // group.
        final int orderType = sd.getStateId();

        // retrieve the order - call the typesafe version:
        return this.getOrder(orderRef.getDocumentNo(), orderType, domain);
    }

    /**
     * Retrieves a <em>Order</em> by <em>documentNo</em>, <em>orderType</em>, and <em>domain</em>.
     * 
     * @param documentNo
     *        the documentNo
     * @param orderType
     *        the orderType
     * @param domain
     *        the domain
     * @return the <em>Order</em>
     * @throws SystemException an system exception occurred
     */
    @Override
    public Order getOrder(final String documentNo, final int orderType, final Domain domain)
                    throws SystemException
    {
        if((documentNo == null) || (domain == null))
        {
            return null;
        }

        // retrieve via iterator - return first found, or null
        final Iterator<Order> orders = this.getFulfillmentQueryMgrImpl().queryForOrders(documentNo, orderType, domain);
        // Only the first match is returned; any further orders with the same number, type and
        // domain are ignored.
        if(orders.hasNext())
        {
            return orders.next();
        }
        return null;
    }

    /**
     * removes the selected order
     * <p>
     * This method removes an already existing order from the DB including its payment transactions.
     * This method should only be used if you know that it is absolutely safe to remove the order, because this
     * method does not do any additional checks (For example, it is not verified if payment has already been
     * made for this order, etc.).
     * 
     * @param anOrder
     * @throws SystemException if a system exception occurred
     * @throws RemoveException if the order could not be removed
     */
    @Override
    public void removeOrder(final Order anOrder)
                    throws SystemException, RemoveException
    {
        final OrderPO order = (OrderPO)anOrder;

        // Payment transactions are removed before the order itself. Nothing else is checked:
        // histories are not touched here, and neither payment state nor child orders are examined.
        final Iterator<?> paymentTransactionIterator = order.createPaymentTransactionIterator();
        while(paymentTransactionIterator.hasNext())
        {
            final PaymentTransactionPO paymentTransactionPO = (PaymentTransactionPO)paymentTransactionIterator.next();
            paymentTransactionPO.remove();
        }
        order.remove();
    }

    /**
     * initializes the order
     * 
     * @param order
     *        the order
     * @param domain
     *        the domain
     * @param user
     *        the user
     * @throws SystemException an system exception occurred
     */
    protected void initializeOrder(final Order order, final Domain domain, final User user)
                    throws SystemException
    {
        // Order of steps: the status is set to 0 and the document number to the UUID. Both
        // currency codes are set to the lead currency, so the purchase currency equals the lead
        // currency until changed.
        this.initializeTotal(order);
        order.setCreationDate(new Date());
        order.setRequestedDeliveryDateNull(true);
        final Session session = this.getSessionMgr().getCurrentSession();
        // Without a current session, no session ID is set on the order.
        if(session != null)
        {
            order.setSessionID(session.getSessionID());
        }
        order.setUser(user);
        order.setAnonymous(this.getUserMgr().isAnonymousUser(user));
        final Profile profile = this.getProfileMgr().getProfile(user);
        if(profile != null)
        {
            order.setBuyerNo(profile.getDataSheet().getBusinessPartnerNo());
        }
        // This reads the buyer name from the order after the user has been set, so setUser must
        // come first.
        final String buyerName = this.getBuyerName(order);
        if(buyerName != null)
        {
            order.setBuyerName(buyerName);
            order.setOriginalBuyerName(buyerName);
        }
        order.setStatus(0);
        order.setDocumentNo(order.getUUID());
        order.setSplitShipmentAllowed(true);
        final CurrencyMgr currencyMgr =
                        (CurrencyMgr)NamingMgr.getInstance().lookupManager("CurrencyMgr");
        final String lc = currencyMgr.getLeadCurrencyMnemonic();
        order.setLeadCurrencyCode(lc);
        order.setPurchaseCurrencyCode(lc);
    }

    /**
     * copy the content into the order
     * 
     * @param aTarget
     *        the target order
     * @param aSource
     *        the source basket
     * @param selection
     *        the selection
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    protected void copyIntoOrder(final Order aTarget, final Basket aSource, final LineItemSelection selection)
                    throws SystemException, CreateException
    {
        // set the address map - must be done prior to calling
        // copyIntoLineItemCtnr().
        this.targetAddressMap.set(new HashMap<>());
        ProductLineItem pli = null;
        // The display name is stored on each basket line item, with an empty string when no
        // shipping method is set. The order copy then keeps the name even if the method changes
        // later.
        for(final Iterator<ProductLineItem> plis = aSource.createProductLineItemsIterator(); plis.hasNext();)
        {
            pli = plis.next();
            // save the shipping method display name into the line item
            final ShippingMethod shippingMethod = pli.getShippingMethod();
            if(shippingMethod != null)
            {
                pli.putString("ShippingMethodDisplayName", shippingMethod.getDisplayName());
            }
            else
            {
                pli.putString("ShippingMethodDisplayName", "");
            }
        }

        final ShippingMethod shippingMethod = aSource.getShippingMethod();
        if(shippingMethod != null)
        {
            // save the shipping method display name into the order
            aTarget.putString("ShippingMethodDisplayName", shippingMethod.getDisplayName());
        }

        // The final true is passed through unchanged. This runs before the computed items are read
        // below, because those items only exist on the target after the copy.
        this.copyIntoLineItemCtnr(aTarget, aSource, selection, true);

        aTarget.setInvoiceUsedAsPackingSlip(false);
        // A new order from a basket gets status 3 and zero invoice, shipping, export and payment
        // status, whatever the source held.
        aTarget.setStatus(3);
        aTarget.setInvoiceStatus(0);
        aTarget.setShippingStatus(0);
        aTarget.setExportStatus(0);
        aTarget.setPaymentStatus(0);
        aTarget.setBasketID(aSource.getUUID());

        final String taxationID = aSource.getString("TaxationID");
        // Empty or missing values do not overwrite what the copy already set. updateCustomer may
        // still overwrite both the taxation ID and the department afterwards.
        if(taxationID != null && !taxationID.isEmpty())
        {
            aTarget.setTaxationID(taxationID);
        }

        final String department = aSource.getString("Department");
        if(department != null && !department.isEmpty())
        {
            aTarget.setDepartment(department);
        }

        aTarget.setBuyerFirstName(this.getBuyerFirstName(aSource));
        aTarget.setBuyerLastName(this.getBuyerLastName(aSource));
        final String buyerName = this.getBuyerName(aSource);
        if(buyerName != null)
        {
            aTarget.setBuyerName(buyerName);
            aTarget.setOriginalBuyerName(buyerName);
        }
        final String buyerNo = this.getBuyerNo(aSource);
        if(buyerNo != null)
        {
            aTarget.setBuyerNo(buyerNo);
        }

        final Map<String, List<ComputedItem>> computedItems = new HashMap<>();
        // Indexes the copied computed payment items by the UUID of the basket instrument they
        // reference, skipping those with no origin UUID. Each group is later re-pointed at that
        // instrument's clone, so items do not stay bound to the basket's instrument.
        for(final ComputedItem item : aTarget.getComputedItems())
        {
            if(ComputedPaymentInstrumentItem.class.isAssignableFrom(item.getClass()))
            {
                final PaymentInstrumentInfo pii = ((ComputedPaymentInstrumentItem)item).getPaymentInstrumentInfo();
                if(null != pii && !pii.getOriginUUIDNull())
                {
                    final String uuid = pii.getUUID();
                    if(!computedItems.containsKey(uuid))
                    {
                        computedItems.put(uuid, new ArrayList<>());
                    }
                    computedItems.get(uuid).add(item);
                }
            }
        }
        // The order's document number is its UUID, replacing any value set by the copy.
        aTarget.setDocumentNo(aTarget.getUUID());


        // update customer specific information in the order
        this.updateCustomer(aTarget, aSource.getUser());
        // copy the payment instrument info bean
        for(final Iterator<PaymentInstrumentInfo> piis = aSource.createPaymentInstrumentInfoIterator(); piis.hasNext();)
        {
            final PaymentInstrumentInfo pInfo = piis.next();
            // skip payment instrument infos without an origin UUID
            if(!pInfo.getOriginUUIDNull())
            {
                final PaymentInstrumentInfo clonedPii = this.clonePaymentInstrumentItem(pInfo, aTarget);
                // add the payment instrument to the line item container
                clonedPii.setLineItemCtnr(aTarget);
                aTarget.addToPaymentInstrumentInfo(clonedPii);
                if(computedItems.containsKey(pInfo.getUUID()) && computedItems.get(pInfo.getUUID()) != null)
                {
                    for(final ComputedItem item : computedItems.get(pInfo.getUUID()))
                    {
                        // now add the payment instrument item in the
                        // order
                        ((ComputedPaymentInstrumentItemImpl)item).setPaymentInstrumentInfo(clonedPii);
                    }
                }
            }
        }

        aTarget.setSplitShipmentAllowed(aSource.isSplitShipmentAllowed());
        // The external reference ID is taken from the basket attribute "orderReferenceID" and may
        // be null.
        aTarget.setExternalReferenceID(
                        aSource.getString("orderReferenceID"));
        this.updatePriceDisplayType(aSource, aTarget);
        this.targetAddressMap.remove();
    }

    private void updatePriceDisplayType(final Basket basket, final Order order)
    {
        // This needs a current app context holding a repository context, and a basket BO for this
        // UUID; if either is missing, the call fails with a null reference.
        final AppContext appContext = AppContextUtil.getCurrentAppContext();
        final BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)appContext
                                        .getVariable("CurrentBusinessObjectRepositoryContext");
        final BasketBORepository basketRepository = (BasketBORepository)context.getRepository("BasketBORepository");
        final BasketBO basketBO = basketRepository.getBasketBO(basket.getUUID());
        order.setPriceDisplayTypeName(basketBO.getPriceDisplayTypeName());
        order.setPriceDisplayTypeText(basketBO.getPriceDisplayAdditionalText());
    }

    private void updateCustomer(final Order order, final User user)
    {
        // A user without a profile leaves all customer fields untouched. user itself must not be
        // null.
        if(user.getProfile() == null)
        {
            return;
        }

        final AppContext appContext = AppContextUtil.getCurrentAppContext();
        final BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)appContext
                                        .getVariable("CurrentBusinessObjectRepositoryContext");

        final CustomerBORepository customerRepository = (CustomerBORepository)context.getRepository("CustomerBORepository");
        final UserBORepository userRepository = (UserBORepository)context.getRepository("UserBORepository");

        // department
        order.setDepartment(user.getProfile().getDataSheet().getDepartment());

        final UserBO userBO = userRepository.getUserBOByID(user.getID());
        if(userBO != null)
        {
            // customer specific
            if(order.getInvoiceToAddress() != null)
            {
                // An empty first or last name on the user BO is filled from the order's invoice
                // address. This changes the user, not only the order.
                if(userBO.getFirstName() == null || userBO.getFirstName().isEmpty())
                {
                    userBO.setFirstName(order.getInvoiceToAddress().getFirstName());
                }
                if(userBO.getLastName() == null || userBO.getLastName().isEmpty())
                {
                    userBO.setLastName(order.getInvoiceToAddress().getLastName());
                }
            }
            final CustomerBO customerBO = customerRepository.getCustomerBO(userBO);
            if(customerBO != null)
            {
                order.setCustomerID(customerBO.getID());
                order.setCustomerTypeID(customerBO.getCustomerType().getCustomerTypeID());
                order.setCustomerNo(customerBO.getCustomerNo());
                final CustomerBOCompanyCustomerExtension<CustomerBO> cccExtension =
                                customerBO.getExtension(CustomerBOCompanyCustomerExtension.class);
                // Company data is set only for company customers. For those, the taxation ID
                // replaces any taken from the basket.
                if(cccExtension != null)
                {
                    order.setTaxationID(cccExtension.getTaxationID());
                    order.setCompanyName(cccExtension.getCompanyName());
                    order.setCompanyName2(cccExtension.getCompanyName2());
                }
            }
        }
    }

    /**
     * clones a <em>PaymentInstrumentInfo</em> into an <em>order</em>
     * 
     * @param pii
     *        the related <em>PaymentInstrumentInfo</em>
     * @param aLineItemCtnr
     *        the <em>LineItemCtnr</em>
     * @return the new <em>PaymentInstrumentInfo</em>
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    public PaymentInstrumentInfo clonePaymentInstrumentItem(final PaymentInstrumentInfo pii,
                    final Order aLineItemCtnr)
                                    throws SystemException, CreateException
    {
        // The clone is created in the order's domain and linked to it. Its transactions and
        // histories are copied recursively.
        final PaymentInstrumentInfo clonedPii =
                        this.createPaymentInstrumentItem(aLineItemCtnr, aLineItemCtnr.getDomain());

        this.copyIntoPaymentInstrumentInfo(clonedPii, pii, aLineItemCtnr);

        return clonedPii;
    }

    /**
     * Creates a <em>PaymentInstrumentInfo</em>
     * 
     * @param aLineItemCtnr
     *        the <em>LineItemCtnr</em>
     * @param aDomain
     *        the domain
     * @return the <em>PaymentInstrumentInfo</em>
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    protected PaymentInstrumentInfo createPaymentInstrumentItem(final LineItemCtnr aLineItemCtnr, final Domain aDomain)
                    throws SystemException, CreateException
    {
        final PaymentInstrumentInfoPOFactory factory = this.getPaymentInstrumentInfoHome();
        // The iterator result is unused; only the call is made.
        aLineItemCtnr.createPaymentInstrumentInfoIterator();
        final PaymentInstrumentInfo instance = factory.create(aDomain);
        ((PaymentInstrumentInfoPO)instance).setRelatedObject(PaymentInstrumentInfoPO.lineItemCtnrPORelation,
                        (LineItemCtnrPO)aLineItemCtnr);
        return instance;
    }

    /**
     * Creates an PaymentTransaction
     * 
     * @param aPaymentInstrumentInfo
     *        the PaymentInstrumentInfo
     * @param aDomain
     *        the domain
     * @return the PaymentTransaction
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    protected PaymentTransaction createPaymentTransaction(final PaymentInstrumentInfo aPaymentInstrumentInfo,
                    final Domain aDomain)
                                    throws SystemException, CreateException
    {

        final PaymentTransactionPOFactory factory = this.getPaymentTransactionHome();

        // The transaction is linked to the instrument both through create and through the explicit
        // relation.
        aPaymentInstrumentInfo.createPaymentTransactionIterator();
        final PaymentTransaction instance =
                        factory.create(aDomain, (PaymentInstrumentInfoPO)aPaymentInstrumentInfo);
        ((PaymentTransactionPO)instance).setRelatedObject(PaymentTransactionPO.paymentInstrumentInfoPORelation,
                        (PaymentInstrumentInfoPO)aPaymentInstrumentInfo);

        return instance;
    }

    /**
     * Creates a <em>PaymentHistory</em> item
     * 
     * @param aPaymentTransaction
     *        the <em>PaymentTransaction</em>
     * @param aDomain
     *        the <em>Domain</em>
     * @return the <em>PaymentHistory</em>
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    protected PaymentHistory createPaymentHistory(final PaymentTransaction aPaymentTransaction,
                    final Domain aDomain)
                                    throws SystemException, CreateException
    {
        final PaymentHistoryPOFactory factory = this.getPaymentHistoryHome();

        // The iterator result is unused, as for instruments and transactions.
        aPaymentTransaction.createPaymentHistoryIterator();
        final PaymentHistory instance = factory.create(aDomain, (PaymentTransactionPO)aPaymentTransaction);
        ((PaymentHistoryPO)instance).setRelatedObject(PaymentHistoryPO.paymentTransactionPORelation,
                        (PaymentTransactionPO)aPaymentTransaction);

        return instance;
    }

    protected PaymentInstrumentInfoPOFactory getPaymentInstrumentInfoHome()
                    throws SystemException
    {
        if(null == this.paymentInstrumentInfoPOFactory)
        {
            this.paymentInstrumentInfoPOFactory =
                            NamingMgr.getInstance().lookupFactory(PaymentInstrumentInfoPO.class);
        }
        return this.paymentInstrumentInfoPOFactory;
    }

    protected PaymentTransactionPOFactory getPaymentTransactionHome()
                    throws SystemException
    {
        if(null == this.paymentTransactionPOFactory)
        {
            this.paymentTransactionPOFactory =
                            NamingMgr.getInstance().lookupFactory(PaymentTransactionPO.class);
        }
        return this.paymentTransactionPOFactory;
    }

    protected PaymentHistoryPOFactory getPaymentHistoryHome()
                    throws SystemException
    {
        if(null == this.paymentHistoryPOFactory)
        {
            this.paymentHistoryPOFactory = NamingMgr.getInstance().lookupFactory(PaymentHistoryPO.class);
        }
        return this.paymentHistoryPOFactory;
    }

    /**
     * copies into the <em>PaymentInstrumentInfo</em> item
     * 
     * @param aTarget
     *        the <em>PaymentInstrumentInfo</em> target
     * @param aSource
     *        the <em>PaymentInstrumentInfo</em> source
     * @param anOrder
     *        the corresponding order
     * @throws SystemException an system exception occurred
     */
    protected void copyIntoPaymentInstrumentInfo(final PaymentInstrumentInfo aTarget, final PaymentInstrumentInfo aSource,
                    final Order anOrder)
                                    throws SystemException
    {
        this.copyIntoExtensibleObject(aTarget, aSource);
        aTarget.setAmountForPayment(aSource.getAmountForPayment());
        aTarget.setCalculatedPaymentAmount(aSource.getCalculatedPaymentAmount());
        aTarget.setDefault(aSource.isDefault());
        aTarget.setPaymentService(aSource.getPaymentService());
        aTarget.setTenderBalance(aSource.getTenderBalance());

        // Service configuration is copied only when the target is a persistent instrument.
        if(aTarget instanceof PaymentInstrumentInfoPO)
        {
            ((PaymentInstrumentInfoPO)aTarget)
                            .setServiceConfigurationDomain(aSource.getServiceConfigurationDomain());
            ((PaymentInstrumentInfoPO)aTarget).setServiceConfigurationID(aSource.getServiceConfigurationID());
        }
        // Null flags are carried over explicitly, so a null in the source stays null in the target
        // instead of taking a default.
        if(aSource.getOrganizationDomainNull())
        {
            aTarget.setOrganizationDomainNull(true);
        }
        else
        {
            aTarget.setOrganizationDomain(aSource.getOrganizationDomain());
        }
        if(aSource.getOriginUUIDNull())
        {
            aTarget.setOriginUUIDNull(true);
        }
        else
        {
            aTarget.setOriginUUID(aSource.getOriginUUID());
        }
        if(aSource.getUserNull())
        {
            aTarget.setUserNull(true);
        }
        else
        {
            aTarget.setUser(aSource.getUser());
        }


        // copy all payment transactions of the payment instrument info
        // bean
        for(final Iterator<PaymentTransaction> paymentTransactions = aSource.createPaymentTransactionIterator(); paymentTransactions.hasNext();)
        {
            final PaymentTransaction paymentTransaction =
                            paymentTransactions.next();
            final PaymentTransaction clonedPaymentTransaction =
                            this.createPaymentTransaction(aTarget, aTarget.getDomain());
            this.copyIntoPaymentTransaction(clonedPaymentTransaction, paymentTransaction, anOrder);

            // copy all payment histories of a payment transaction
            for(final Iterator<PaymentHistory> paymentHistories = paymentTransaction.createPaymentHistoryIterator(); paymentHistories.hasNext();)
            {
                final PaymentHistory paymentHistory = paymentHistories.next();
                final PaymentHistory clonedPaymentHistory =
                                this.createPaymentHistory(clonedPaymentTransaction,
                                                clonedPaymentTransaction.getDomain());
                this.copyIntoPaymentHistory(clonedPaymentHistory, paymentHistory);
            }
        }
    }

    /**
     * copies into the payment transaction
     * 
     * @param aTarget
     *        the <em>PaymentTransaction</em> target
     * @param aSource
     *        the <em>PaymentTransaction</em> source
     * @param anOrder
     *        the corresponding order
     * @throws SystemException an system exception occurred
     */
    protected void copyIntoPaymentTransaction(final PaymentTransaction aTarget, final PaymentTransaction aSource,
                    final Order anOrder)
                                    throws SystemException
    {
        this.copyIntoExtensibleObject(aTarget, aSource);
        // When a value is missing in the source, it is filled from the order: its document number,
        // status 0, the order itself, Money.NOT_AVAILABLE for amounts, the order's user, and the
        // order's domain ID as payee.
        if(aSource.getDescriptionNull())
        {
            aTarget.setDescription(anOrder.getDocumentNo());
        }
        else
        {
            aTarget.setDescription(aSource.getDescription());
        }
        if(aSource.getStatusNull())
        {
            aTarget.setStatus(0);
        }
        else
        {
            aTarget.setStatus(aSource.getStatus());
        }
        if(aSource.getOrderIDNull())
        {
            aTarget.setOrder(anOrder);
        }
        else
        {
            aTarget.setOrder(aSource.getOrder());
        }
        if(aSource.getAmountNull())
        {
            aTarget.setAmount(Money.NOT_AVAILABLE);
        }
        else
        {
            aTarget.setAmount(aSource.getAmount());
        }
        if(aSource.getAmountCapturedNull())
        {
            aTarget.setAmountCaptured(Money.NOT_AVAILABLE);
        }
        else
        {
            aTarget.setAmountCaptured(aSource.getAmountCaptured());
        }

        if(aSource.getAmountPaidNull())
        {
            aTarget.setAmountPaid(Money.NOT_AVAILABLE);
        }
        else
        {
            aTarget.setAmountPaid(aSource.getAmountPaid());
        }

        if(aSource.getPaymentPayer() == null)
        {
            aTarget.setPaymentPayer(anOrder.getUser());
        }
        else
        {
            aTarget.setPaymentPayer(aSource.getPaymentPayer());
        }

        if(aSource.getPaymentPayeeIDNull())
        {
            aTarget.setPaymentPayeeID(anOrder.getDomainID());
        }
        else
        {
            aTarget.setPaymentPayeeID(aSource.getPaymentPayeeID());
        }
    }

    /**
     * copy into the <em>PaymentHistory</em> item
     * 
     * @param aTarget
     *        the <em>PaymentHistory</em> target
     * @param aSource
     *        the <em>PaymentHistory</em> source
     * @throws SystemException an system exception occurred
     */
    protected void copyIntoPaymentHistory(final PaymentHistory aTarget, final PaymentHistory aSource)
                    throws SystemException
    {
        this.copyIntoExtensibleObject(aTarget, aSource);
        if(aSource.getEventIDNull())
        {
            aTarget.setEventIDNull(true);
        }
        else
        {
            aTarget.setEventID(aSource.getEventID());
        }
        if(aSource.getEventTimeNull())
        {
            aTarget.setEventTimeNull(true);
        }
        else
        {
            aTarget.setEventTime(aSource.getEventTime());
        }
    }

    /**
     * This is a workaround method to deal with the ability to have NULL addresses on the line item
     * containers and line items. This method will initialize all NULL addresses on the input parameter
     * {@code aSource}.
     *
     * @param aSource
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    protected void checkForNullAddresses(final Basket aSource)
                    throws SystemException, CreateException
    {
        // One empty static address may serve as both the invoice and the ship-to fallback, so at
        // most one is created.
        String emptyAddID = null;
        if(aSource.getInvoiceToAddress() == null)
        {
            // check the users profile for a valid default address
            final Address defaultInvoiceToAddress = this.getDefaultInvoiceToAddress(aSource.getUser());
            if(defaultInvoiceToAddress != null)
            {
                aSource.setInvoiceToAddressID(defaultInvoiceToAddress.getAddressID());
            }
            else
            {
                // create an empty static address
                emptyAddID = this.createStaticAddress(aSource).getAddressID();
                aSource.setInvoiceToAddressID(emptyAddID);
            }
        }
        String shipToAddID = null;
        // The ship-to fallback is computed even when every line item already has an address. In
        // that case a static address may be created but go unused.
        final Address defaultShipToAddress = this.getDefaultShipToAddress(aSource.getUser());
        if(defaultShipToAddress != null)
        {
            shipToAddID = defaultShipToAddress.getAddressID();
        }
        else
        {
            if(emptyAddID == null)
            {
                emptyAddID = this.createStaticAddress(aSource).getAddressID();
            }
            shipToAddID = emptyAddID;
        }
        for(final Iterator<ProductLineItem> productLineItems = aSource.createProductLineItemsIterator(); productLineItems.hasNext();)
        {
            final ProductLineItem pli = productLineItems.next();
            // Only line items without a ship-to address are filled; existing ones are kept.
            if(pli.getShipToAddress() == null)
            {
                pli.setShipToAddressID(shipToAddID);
            }
        }
    }

    protected void handleShipFromAddressCreation(final Order aTarget)
                    throws SystemException, CreateException
    {
        Address orderShipFromAdd = aTarget.getShipFromAddress();
        String shipFromAddID;
        // When missing, the domain's default ship-from address is copied into a new static
        // address, or an empty one is created. Either way the order gets its own address record.
        if(orderShipFromAdd == null)
        {
            final Address profileShipFromAdd = this.getDefaultShipFromAddress(aTarget.getDomain());
            if(profileShipFromAdd != null)
            {
                orderShipFromAdd = this.createStaticAddress(profileShipFromAdd, aTarget);
                shipFromAddID = orderShipFromAdd.getAddressID();
            }
            // no default ship-from address, so
            // create an empty static address
            else
            {
                orderShipFromAdd = this.createStaticAddress(aTarget);
                shipFromAddID = orderShipFromAdd.getAddressID();
            }
            aTarget.setShipFromAddressID(shipFromAddID);
        }
        else
        {
            shipFromAddID = orderShipFromAdd.getAddressID();
        }

        for(final Iterator<ProductLineItem> productLineItems = aTarget.createProductLineItemsIterator(); productLineItems.hasNext();)
        {
            final ProductLineItem pli = productLineItems.next();
            // Only line items without a ship-from address get the order's address.
            if(pli.getShipFromAddress() == null)
            {
                pli.setShipFromAddressID(shipFromAddID);
            }
        }
    }

    /**
     * Copy the contents of the given <em>Order</em> into the target order
     * <p>
     * 
     * @param aTarget
     *        the order
     * @param aSource
     *        the source order
     * @param selection
     *        the selection
     * @throws SystemException an system exception occurred
     * @throws CreateException an create exception occurred
     */
    protected void copyIntoOrder(final Order aTarget, final Order aSource, final LineItemSelection selection)
                    throws SystemException, CreateException
    {
        // Copies line items and header data from the parent order into the child order. It runs
        // first, so the computed items read further down already exist on the target. Its results
        // are then partly overwritten: the status becomes 3, replacing the -1 set by the caller.
        this.copyIntoLineItemCtnr(aTarget, aSource, selection, true);

        aTarget.setInvoiceUsedAsPackingSlip(false);
        aTarget.setStatus(3);
        aTarget.setInvoiceStatus(0);
        aTarget.setShippingStatus(0);
        aTarget.setExportStatus(0);
        aTarget.setPaymentStatus(0);
        aTarget.setParentOrder(aSource);
        aTarget.setBasketID(aSource.getBasketID());

        aTarget.setBuyerName(aSource.getBuyerName());
        aTarget.setOriginalBuyerName(aSource.getOriginalBuyerName());
        aTarget.setSplitShipmentAllowed(aSource.isSplitShipmentAllowed());

        // Groups the target's computed payment items by the UUID of the payment instrument info
        // they still point at, which is the parent's. The lookup after cloning uses this map to
        // re-point each group at its clone. Unlike the basket path, this one also keeps
        // instruments that have no origin UUID.
        final Map<String, List<ComputedItem>> computedItems = new HashMap<>();
        for(final ComputedItem item : aTarget.getComputedItems())
        {
            if(ComputedPaymentInstrumentItem.class.isAssignableFrom(item.getClass()))
            {
                final PaymentInstrumentInfo pii = ((ComputedPaymentInstrumentItem)item).getPaymentInstrumentInfo();
                if(null != pii)
                {
                    final String uuid = pii.getUUID();
                    if(!computedItems.containsKey(uuid))
                    {
                        computedItems.put(uuid, new ArrayList<>());
                    }
                    computedItems.get(uuid).add(item);
                }
            }
        }
        // This must run before the payment instruments are cloned. copyIntoPaymentTransaction
        // falls back to the order's document number when a transaction has no description, and it
        // should pick up the child number, not a leftover value.
        aTarget.setDocumentNo(this.nextChildOrderDocumentNo(aSource));

        // copy the payment instrument info bean
        for(final Iterator<PaymentInstrumentInfo> piis = aSource.createPaymentInstrumentInfoIterator(); piis.hasNext();)
        {
            final PaymentInstrumentInfo pInfo = piis.next();
            final PaymentInstrumentInfo clonedPii = this.clonePaymentInstrumentItem(pInfo, aTarget);
            // add the payment instrument to the line item container
            clonedPii.setLineItemCtnr(aTarget);
            aTarget.addToPaymentInstrumentInfo(clonedPii);
            // A computed item that pointed at an instrument absent from the source iterator keeps
            // its old reference.
            if(computedItems.containsKey(pInfo.getUUID()) && computedItems.get(pInfo.getUUID()) != null)
            {
                for(final ComputedItem item : computedItems.get(pInfo.getUUID()))
                {
                    // now add the payment instrument item in the
                    // order
                    ((ComputedPaymentInstrumentItemImpl)item).setPaymentInstrumentInfo(clonedPii);
                }
            }
        }
    }

    protected boolean isBundledItemCreationOnOrderCreationRequired(final Domain domain)
                    throws SystemException
    {
        // Only the exact value "Preserve" enables bundled item creation. An absent preference
        // defaults to "Preserve"; any other spelling or case disables it.
        final String prefValue = this.getStringPreference("BundledItemsOnOrderCreation", domain, "Preserve");
        return "Preserve".equals(prefValue);
    }

    protected boolean isPositionReassignmentRequired(final Domain domain)
                    throws SystemException
    {
        final String prefValue = this.getStringPreference("OrderLineItemPositionHandling",
                        domain, "AssignAndReassign");
        // Reassignment happens only for "AssignAndReassign", which is also the default.
        return "AssignAndReassign".equals(prefValue);
    }

    protected boolean isPositionAssignmentRequired(final Domain domain)
                    throws SystemException
    {
        final String prefValue = this.getStringPreference("OrderLineItemPositionHandling",
                        domain, "AssignAndReassign");
        // Assignment is on for every value except exactly "None". Any value that asks for
        // reassignment therefore implies assignment too.
        return !"None".equals(prefValue);
    }

    /**
     * The suffix is the parent's current child-order count. For example, a parent "A17" with 2
     * children yields "A17/2". Two children created before the count changes would therefore get
     * the same number.
     */
    protected String nextChildOrderDocumentNo(final Order anOrder)
                    throws SystemException
    {
        final int appendage = anOrder.getChildOrdersCount();
        return this.formattedDocumentNo(anOrder, appendage);
    }

    /**
     * A null parent document number becomes an empty prefix. For example, null with appendage 0
     * gives "/0".
     */
    protected String formattedDocumentNo(final Order anOrder, final int anAppendage)
                    throws SystemException
    {
        String docNo = anOrder.getDocumentNo();
        if(docNo == null)
        {
            docNo = "";
        }
        final StringBuffer buff = new StringBuffer(docNo);
        buff.append('/');
        buff.append(anAppendage);

        return buff.toString();
    }

    protected void executeStoredProcedure(final String procedureCall, final Object[] bindValues)
                    throws StoredProcedureExecutionException
    {
        Connection con = null;
        try
        {
            // The connection is taken from the "core" cartridge and always closed in finally. A
            // failure when closing is only logged.
            con = JDBCUtils.getCartridgeConnection("core");
            final StoredProcedureCallResult result =
                            JDBCUtils.executeStoredProcedure(con, procedureCall, bindValues);
            // A call that reports failure without an SQLException is turned into the same checked
            // exception type, carrying the reason.
            if(!result.isSuccess())
            {
                throw new StoredProcedureExecutionException("Error executing stored procedure: "
                                + result.getReason());
            }
            Logger.debug(this, "jdbc", "core.StdInfo1");
        }
        catch(final SQLException e)
        {
            // Only the message is kept; the SQLException cause is not attached.
            throw new StoredProcedureExecutionException("Error executing stored procedure: " + e.getMessage());
        }
        finally
        {
            if(con != null)
            {
                try
                {
                    con.close();
                }
                catch(final SQLException ex)
                {
                    Logger.debug(this, "jdbc", this, "core.Exception", ex);
                }
            }
        }
    }

    protected class StoredProcedureExecutionException
                    extends Exception
    {
        private static final long serialVersionUID = -2153041930276525277L;

        public StoredProcedureExecutionException(final String msg)
        {
            super(msg);
        }
    }
}
