/*
 * Wraps an order's persistent object as a business object. Plain fields come from the persistent
 * object, and reason, locale, tax ID, store and display settings come from its custom string
 * attributes, with fallbacks where documented. Item subtotals and sales tax are summed over the
 * product line items, while grand totals and the tax total are read as stored. Costs of other
 * kinds are zero in the purchase currency or empty lists. The user and customer are resolved
 * through the current application's repositories on each call.
 */
package com.cyrinor.component.order.internal.orm;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.bts.internal.orderprocess.OrderPO;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;
import com.cyrinor.component.user.orm.internal.AddressPOToAddressBOMapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

/**
 * The business object of an order of the host (its persistent order): status (of the state group "OrderStatus")
 * with reason, document numbers, user and customer, addresses, product line items and the totals of its line items.
 * The order calculation's parts that are not in the build (surcharges, shipping, gifting, duties, taxes by rate,
 * limited tenders) are none: an order without them has no such costs. What the order creation copies from the
 * basket that the order has no field for is kept as its custom attributes.
 */
public class ORMOrderBOImpl extends AbstractExtensibleObjectBO<OrderPO> implements OrderBO
{
    /** The state group of an order's status. */
    static final String STATUS_GROUP = "OrderStatus";

    /**
     * Returned by getRepository and asked for the repository ID; the constructor hands its context
     * to the superclass.
     */
    private final OrderBORepository repository;

    public ORMOrderBOImpl(OrderBORepository repository, OrderPO order)
    {
        // The context passed up here is the one getContext() gives the address mapper.
        super(order, repository.getContext());
        this.repository = repository;
    }

    private OrderPO order()
    {
        return getPersistentObject();
    }

    private Money zero()
    {
        // Zero in the order's purchase currency, so the zero totals share a currency with the
        // summed ones.
        return Money.getZeroMoney(order().getPurchaseCurrencyCode());
    }

    /** The sum of the product line items' amounts. */
    private Money sum(Function<LineItem, Money> amount)
    {
        // Skips line items whose amount is null or not available. The result is in the purchase
        // currency, and an order with no product line items gives zero. For example, amounts of
        // 10.00, unavailable and 5.50 sum to 15.50.
        BigDecimal total = BigDecimal.ZERO;
        for (Iterator<ProductLineItem> it = order().createProductLineItemsIterator(); it.hasNext();)
        {
            Money money = amount.apply(it.next());
            total = money != null && money.isAvailable() ? total.add(money.getValue()) : total;
        }
        return new Money(order().getPurchaseCurrencyCode(), total);
    }

    private AddressBO address(Address address)
    {
        // A null address gives null; any other is mapped to an AddressBO with this order's
        // context.
        return address == null ? null : new AddressPOToAddressBOMapper(getContext()).resolve(address);
    }

    private static StateDefinition state(String name)
    {
        return NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(STATUS_GROUP, name);
    }

    @Override
    public OrderBORepository getRepository()
    {
        return repository;
    }

    /** An order is named by its ID, its UUID. */
    @Override
    public String getURN()
    {
        // The URN is the order's ID.
        return getID();
    }

    @Override
    public String getStatus()
    {
        return order().getStatusStateName();
    }

    /** The state of that name of the group "OrderStatus"; an unknown name is refused. */
    @Override
    public void setStatus(String status) throws IllegalArgumentException
    {
        // The name is checked first, so an unknown status throws before the order changes; the
        // order stores the state's ID, not its name.
        StateDefinition definition = state(status);
        if (definition == null)
        {
            throw new IllegalArgumentException("No order status " + status);
        }
        order().setStatus(definition.getStateId());
    }

    @Override
    public void setStatus(String status, String reason, String description) throws IllegalArgumentException
    {
        // The status is set first, so an unknown status throws before the reason and description
        // are written.
        setStatus(status);
        order().putString("StatusReason", reason);
        order().putString("StatusReasonDescription", description);
    }

    @Override
    public String getStatusDisplayName()
    {
        StateDefinition definition = NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(STATUS_GROUP, order().getStatus());
        return definition == null ? null : definition.getDisplayName();
    }

    @Override
    public String getStatusReason()
    {
        return order().getString("StatusReason");
    }

    @Override
    public String getStatusReasonDisplayName()
    {
        // No separate display text: the stored reason is returned as it is.
        return getStatusReason();
    }

    @Override
    public String getStatusReasonDescription()
    {
        return order().getString("StatusReasonDescription");
    }

    @Override
    public Date getLastModified()
    {
        return order().getLastModified();
    }

    @Override
    public String getStore()
    {
        return order().getString("Store");
    }

    @Override
    public String getDocumentNo()
    {
        return order().getDocumentNo();
    }

    @Override
    public String getRequisitionDocumentNo()
    {
        return order().getString("RequisitionDocumentNo");
    }

    @Override
    public Date getCreationDate()
    {
        return order().getCreationDate();
    }

    @Override
    public Currency getPurchaseCurrency()
    {
        return NamingMgr.getManager(CurrencyMgr.class).getCurrency(order().getPurchaseCurrencyCode());
    }

    /** The locale of the order (custom attribute "PurchaseLocale"), else the lead locale. */
    @Override
    public LocaleInformation getPurchaseLocale()
    {
        String locale = order().getString("PurchaseLocale");
        LocaleMgr locales = NamingMgr.getManager(LocaleMgr.class);
        // With no "PurchaseLocale" attribute the lead locale is used; otherwise the locale of that
        // ID.
        return locale == null ? locales.getLeadLocale() : locales.getLocaleBy(locale);
    }

    @Override
    public User getUser()
    {
        return order().getUser();
    }

    @Override
    public UserBO getUserBO()
    {
        User user = getUser();
        // A null user gives null. Otherwise the user is looked up by ID in the current
        // application's repository named after UserBORepository's simple class name.
        return user == null ? null : ((UserBORepository)new CurrentApplicationBOProviderImpl().get()
                        .getRepository(UserBORepository.class.getSimpleName())).getUserBOByID(user.getID());
    }

    /** The e-mail address for notifications (custom attribute "NotificationEmailAddress"), else the user's. */
    @Override
    public String getNotificationEmailAddress()
    {
        String email = order().getString("NotificationEmailAddress");
        // The user is looked up only when no e-mail is stored. A stored e-mail wins; without one
        // the user's e-mail is returned, and without a user BO the result is null.
        UserBO userBO = email == null ? getUserBO() : null;
        return userBO == null ? email : userBO.getEmail();
    }

    @Override
    public boolean isNetCalculation()
    {
        return "net".equals(getCalculationMethod());
    }

    /** "net" or "gross", as the line items are priced (the first one's). */
    @Override
    public String getCalculationMethod()
    {
        Iterator<ProductLineItem> it = order().createProductLineItemsIterator();
        // An order with no product line items counts as "net". Otherwise only the first item
        // decides: a net-priced first item gives "net" even if later items are gross.
        return !it.hasNext() || it.next().isBasedOnNetPrice() ? "net" : "gross";
    }

    @Override
    public Collection<? extends OrderProductLineItemBO> getProductLineItemBOs()
    {
        List<OrderProductLineItemBO> result = new ArrayList<>();
        // Builds new line item BOs, ordered by position, on every call.
        order().createProductLineItemsOrderedByPositionIterator()
                        .forEachRemaining(pli -> result.add(new ORMOrderProductLineItemBOImpl(this, pli)));
        return result;
    }

    @Override
    public Collection<? extends OrderProductLineItemBO> getAllProductLineItemBOs()
    {
        // Same list as getProductLineItemBOs.
        return getProductLineItemBOs();
    }

    @Override
    public OrderProductLineItemBO getProductLineItemBOByID(String lineItemID)
    {
        // Searches the freshly built list and returns null when no item has that ID.
        return getProductLineItemBOs().stream().filter(pli -> pli.getID().equals(lineItemID)).findFirst().orElse(null);
    }

    @Override
    public BigDecimal getTotalProductQuantity()
    {
        // Adds up the quantity values; an order with no line items gives 0.
        return getProductLineItemBOs().stream().map(pli -> pli.getQuantity().getValue()).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    public boolean isMultipleShipmentsSupported()
    {
        return false;
    }

    @Override
    public AddressBO getCommonShipToAddressBO()
    {
        return address(order().getShipToAddress());
    }

    @Override
    public AddressBO getInvoiceToAddressBO()
    {
        return address(order().getInvoiceToAddress());
    }

    @Override
    public Money getGiftingTotal()
    {
        // Gifting totals are always zero money in the purchase currency.
        return zero();
    }

    @Override
    public Money getGiftingTotalGross()
    {
        return zero();
    }

    @Override
    public Money getGiftingTotalNet()
    {
        return zero();
    }

    @Override
    public Money getShippingTotalWithoutSurcharges()
    {
        // Every shipping total is zero, and shipping taxes by rate are empty lists.
        return zero();
    }

    @Override
    public Money getShippingTotal()
    {
        return zero();
    }

    @Override
    public Money getShippingDiscountedTotalGross()
    {
        return zero();
    }

    @Override
    public Money getShippingDiscountedTotalNet()
    {
        return zero();
    }

    @Override
    public Money getShippingTotalNet()
    {
        return zero();
    }

    @Override
    public Money getShippingTotalGross()
    {
        return zero();
    }

    @Override
    public Collection<? extends AppliedTax> getShippingTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends AppliedTax> getShippingCostsGroupedByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getShippingTaxTotal()
    {
        return zero();
    }

    @Override
    public Money getBasketTotalPriceMinusLimitedTenderNet()
    {
        // Since the limited tender total is zero, the price minus limited tender equals the grand
        // total.
        return getGrandTotalNet();
    }

    @Override
    public Money getBasketTotalPriceMinusLimitedTenderGross()
    {
        return getGrandTotalGross();
    }

    @Override
    public Money getLimitedTenderTotal()
    {
        return zero();
    }

    @Override
    public String getRepositoryID()
    {
        return repository.getRepositoryID();
    }

    @Override
    public Money getProductConfigurationTotal()
    {
        return zero();
    }

    @Override
    public Collection<? extends AppliedTax> getSalesTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getSalesTaxTotal()
    {
        // Summed from the line items' tax amounts, whereas getTaxTotal reads the order's stored
        // grand total tax.
        return sum(LineItem::getTaxPC);
    }

    @Override
    public Collection<? extends AppliedTax> getPaymentTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends AppliedTax> getTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getTaxTotal()
    {
        return order().getGrandTotalTaxPC();
    }

    @Override
    public Money getSurchargeTotal()
    {
        return zero();
    }

    @Override
    public Money getSurchargeTotalNet()
    {
        return zero();
    }

    @Override
    public Money getSurchargeTaxTotal()
    {
        return zero();
    }

    @Override
    public Money getSurchargeTotalGross()
    {
        return zero();
    }

    @Override
    public Collection<? extends SurchargeBO> getItemSurchargeTotalsByType()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getBucketSurchargeTotalsByType()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getDutiesAndSurchargesTotal()
    {
        return zero();
    }

    @Override
    public Collection<CostInformationBO> getDuties()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getTaxesDutiesAndSurchargesTotal()
    {
        // Duties and surcharges are zero here, so this equals the tax total.
        return getTaxTotal();
    }

    @Override
    public Money getItemSubtotal()
    {
        // Chosen by the calculation method: a net-priced first line item gives the net sum of all
        // items, otherwise the gross sum.
        return isNetCalculation() ? getItemSubtotalNet() : getItemSubtotalGross();
    }

    @Override
    public Money getItemSubtotalGross()
    {
        return sum(LineItem::getGrossPricePC);
    }

    @Override
    public Money getItemSubtotalNet()
    {
        return sum(LineItem::getNetPricePC);
    }

    @Override
    public Money getDiscountedItemSubtotal()
    {
        // No discount is deducted: the discounted subtotals equal the plain ones.
        return getItemSubtotal();
    }

    @Override
    public Money getDiscountedItemSubtotalNet()
    {
        return getItemSubtotalNet();
    }

    @Override
    public Money getDiscountedItemSubtotalGross()
    {
        return getItemSubtotalGross();
    }

    @Override
    public Money getGrandTotalNet()
    {
        return order().getGrandTotalNetPricePC();
    }

    @Override
    public Money getGrandTotalGross()
    {
        return order().getGrandTotalGrossPricePC();
    }

    @Override
    public Extensible getCustomAttributes()
    {
        // The persistent object itself is returned, so the string attributes this class reads
        // ("StatusReason", "PurchaseLocale" and so on) are visible and writable through it.
        return order();
    }

    /** The customer of the order's user in the application's customer repository. */
    @Override
    public CustomerBO getCustomerBO()
    {
        UserBO userBO = getUserBO();
        // The customer repository is looked up only when there is a user BO. No user BO gives
        // null, and otherwise the customer of that user BO is returned.
        CustomerBORepository customers = userBO == null ? null : (CustomerBORepository)new CurrentApplicationBOProviderImpl().get()
                        .getRepository(CustomerBORepository.class.getSimpleName());
        return customers == null ? null : customers.getCustomerBO(userBO);
    }

    /** The taxation ID of the order (custom attribute "CustomerTaxID"), else its company customer's. */
    @Override
    public String getCustomerTaxID()
    {
        String taxID = order().getString("CustomerTaxID");
        // The customer is looked up only when no tax ID is stored. A stored tax ID wins; otherwise
        // the company customer extension's taxation ID is returned, or null when there is no
        // customer or extension.
        CustomerBO customer = taxID == null ? getCustomerBO() : null;
        CustomerBOCompanyCustomerExtension<?> company = customer == null ? null
                        : customer.getExtension(CustomerBOCompanyCustomerExtension.class);
        return company == null ? taxID : company.getTaxationID();
    }

    @Override
    public String getExternalReferenceID()
    {
        return order().getString("ExternalOrderReferenceID");
    }

    @Override
    public String getBuyerFirstName()
    {
        return order().getBuyerFirstName();
    }

    @Override
    public String getBuyerLastName()
    {
        return order().getBuyerLastName();
    }

    @Override
    public String getBuyerNo()
    {
        return order().getBuyerNo();
    }

    @Override
    public CustomerType getCustomerType()
    {
        CustomerBO customer = getCustomerBO();
        return customer == null ? null : customer.getCustomerType();
    }

    @Override
    public String getCustomerNo()
    {
        CustomerBO customer = getCustomerBO();
        return customer == null ? null : customer.getCustomerNo();
    }

    @Override
    public String getPriceDisplayAdditionalText()
    {
        return order().getString("PriceDisplayAdditionalText");
    }

    @Override
    public String getPriceDisplayTypeName()
    {
        // The enum name in lower case, for example NET gives "net".
        return getPriceDisplayType().name().toLowerCase();
    }

    /** The price display type that the order creation kept (custom attribute "PriceDisplayType"), else as the
        order is calculated. */
    @Override
    public PriceType getPriceDisplayType()
    {
        String type = order().getString("PriceDisplayType");
        // A stored "gross" maps to GROSS through upper-casing, while a value that names no
        // PriceType makes valueOf throw. Without the attribute the type follows isNetCalculation.
        return type != null ? PriceType.valueOf(type.toUpperCase()) : isNetCalculation() ? PriceType.NET : PriceType.GROSS;
    }

    @Override
    public String toString()
    {
        // Shows the document number, which may be null.
        return "ORMOrderBOImpl(" + getDocumentNo() + ")";
    }
}
