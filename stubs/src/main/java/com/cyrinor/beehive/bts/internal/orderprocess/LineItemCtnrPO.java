/* Stand-in of the host's persistent line item container (see LineItemCtnr), a base of baskets and orders in
   the in-memory ORM: its fields are attributes; its line items are the product and service line items whose
   attribute lineItemCtnrID is its UUID. Totals that were not set are the sums over its line items; lead
   currency (LC) amounts that were not set are the purchase currency's, converted at the server's exchange
   rates. A change stamps the last modification date. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.currency.ExchangeRateProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.internal.profile.AddressPO;
import com.cyrinor.beehive.core.internal.profile.AddressPOKey;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class LineItemCtnrPO extends ExtensibleObjectPO implements LineItemCtnr
{
    protected LineItemCtnrPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    /** The state group of the container's status. */
    protected abstract String getStatusGroup();

    protected Object get(String name)
    {
        return getAttributeValueByName(name);
    }

    protected void set(String name, Object value)
    {
        if (setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value))
        {
            touch();
        }
    }

    /** Stamps the last modification date (later than the one before). */
    public void touch()
    {
        Date last = getLastModified();
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription("lastModified"),
                        new Date(Math.max(System.currentTimeMillis(), last == null ? 0 : last.getTime() + 1)));
    }

    @Override
    public Date getLastModified()
    {
        return (Date)get("lastModified");
    }

    /** Stamps that last modification date (e.g. of a basket left at that time). */
    @Override
    public void setLastModified(Date date)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription("lastModified"), date);
    }

    @Override
    public User getUser()
    {
        String id = (String)get("userID");
        return id == null ? null : new User(id);
    }

    @Override
    public void setUser(User user)
    {
        set("userID", user == null ? null : user.getID());
    }

    @Override
    public String getPurchaseCurrencyCode()
    {
        return (String)get("purchaseCurrencyCode");
    }

    @Override
    public void setPurchaseCurrencyCode(String currencyCode)
    {
        set("purchaseCurrencyCode", currencyCode);
    }

    @Override
    public String getLeadCurrencyCode()
    {
        String code = (String)get("leadCurrencyCode");
        return code != null ? code : NamingMgr.getManager(CurrencyMgr.class).getLeadCurrency().getMnemonic();
    }

    @Override
    public void setLeadCurrencyCode(String currencyCode)
    {
        set("leadCurrencyCode", currencyCode);
    }

    static Address address(String uuid)
    {
        return uuid == null ? null : (Address)NamingMgr.getInstance().lookupFactory(AddressPO.class)
                        .getObjectByPrimaryKeyObject(new AddressPOKey(uuid));
    }

    /** The address that a URN names (an address's UUID): a static address copy, else an address. */
    static Address addressByURN(String urn)
    {
        Address copy = urn == null ? null : (Address)NamingMgr.getInstance().lookupFactory(StaticAddressPO.class)
                        .getObjectByPrimaryKeyObject(new StaticAddressPOKey(urn));
        return copy != null ? copy : address(urn);
    }

    /** The container's static address of that kind (an address attribute such as "shipToAddress"), or null. */
    private Address staticAddress(String kind)
    {
        for (Object object : NamingMgr.getInstance().lookupFactory(StaticAddressPO.class).getAllObjects())
        {
            ORMObject o = (ORMObject)object;
            if (getUUID().equals(o.getAttributeValueByName("lineItemCtnrID")) && Boolean.TRUE.equals(o.getAttributeValueByName(kind)))
            {
                return (Address)o;
            }
        }
        return null;
    }

    @Override
    public Address getShipToAddress()
    {
        Address address = address((String)get("shipToAddressID"));
        address = address != null ? address : addressByURN(getShipToAddressURN());
        return address != null ? address : staticAddress("shipToAddress");
    }

    public void setShipToAddress(Address address)
    {
        set("shipToAddressID", address == null ? null : address.getUUID());
    }

    @Override
    public String getShipToAddressURN()
    {
        return (String)get("shipToAddressURN");
    }

    public void setShipToAddressURN(String urn)
    {
        set("shipToAddressURN", urn);
    }

    @Override
    public Address getInvoiceToAddress()
    {
        Address address = address((String)get("invoiceToAddressID"));
        address = address != null ? address : addressByURN(getInvoiceToAddressURN());
        return address != null ? address : staticAddress("invoiceToAddress");
    }

    public void setInvoiceToAddress(Address address)
    {
        set("invoiceToAddressID", address == null ? null : address.getUUID());
    }

    @Override
    public void setInvoiceToAddressID(String addressID)
    {
        set("invoiceToAddressID", addressID);
    }

    public String getInvoiceToAddressID()
    {
        return (String)get("invoiceToAddressID");
    }

    @Override
    public void setServiceToAddressID(String addressID)
    {
        set("serviceToAddressID", addressID);
    }

    public String getServiceToAddressID()
    {
        return (String)get("serviceToAddressID");
    }

    /** The shipping method (kept by ID) of the current application's shipping method repository. */
    @Override
    public ShippingMethod getShippingMethod()
    {
        String id = (String)get("shippingMethodID");
        if (id == null)
        {
            return null;
        }
        ShippingMethodRepository repository = (ShippingMethodRepository)AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("shippingMethodRepository");
        return repository.get(id);
    }

    @Override
    public void setShippingMethodID(String shippingMethodID)
    {
        set("shippingMethodID", shippingMethodID);
    }

    @Override
    public String getDocumentNo()
    {
        return (String)get("documentNo");
    }

    @Override
    public void setDocumentNo(String documentNo)
    {
        set("documentNo", documentNo);
    }

    @Override
    public String getBuyerNo()
    {
        return (String)get("buyerNo");
    }

    @Override
    public void setBuyerNo(String buyerNo)
    {
        set("buyerNo", buyerNo);
    }

    /** The computed product line items of a kind (e.g. "BonusProductOnGiftItems") that the container's last
        calculation gave, as its rules add them. */
    public java.util.List<com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem> getComputedProductLineItems(String kind)
    {
        return computedProductLineItems.computeIfAbsent(kind, k -> new java.util.ArrayList<>());
    }

    private final java.util.Map<String, java.util.List<com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem>> computedProductLineItems = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public boolean getBuyerNoNull()
    {
        return getBuyerNo() == null;
    }

    /** The buyer's domain name. */
    @Override
    public String getBuyerName()
    {
        return getDomain() == null ? null : getDomain().getDomainName();
    }

    @Override
    public Date getCreationDate()
    {
        return (Date)get("creationDate");
    }

    @Override
    public void setCreationDate(Date date)
    {
        set("creationDate", date);
    }

    @Override
    public Date getRequestedDeliveryDate()
    {
        return (Date)get("requestedDeliveryDate");
    }

    @Override
    public void setRequestedDeliveryDate(Date date)
    {
        set("requestedDeliveryDate", date);
    }

    @Override
    public int getStatus()
    {
        Integer status = (Integer)get("status");
        return status == null ? 0 : status;
    }

    @Override
    public void setStatus(int status)
    {
        set("status", status);
    }

    @Override
    public String getStatusStateName()
    {
        StateDefinition definition = NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(getStatusGroup(), getStatus());
        return definition == null ? null : definition.getStateName();
    }

    @Override
    public int getState(String stateGroup)
    {
        Integer state = (Integer)get("state_" + stateGroup);
        return state == null ? 0 : state;
    }

    @Override
    public void setState(String stateGroup, int state)
    {
        set("state_" + stateGroup, state);
    }

    private Money total(String name, Function<LineItem, Money> price)
    {
        Money total = (Money)get(name);
        if (total != null)
        {
            return total;
        }
        MoneyCalculator calculator = MoneyCalculator.createLowPrecisionCalculator();
        Money sum = Money.getZeroMoney(getPurchaseCurrencyCode());
        for (Iterator<LineItem> it = createLineItemsIterator(); it.hasNext();)
        {
            Money value = price.apply(it.next());
            if (value == null || !value.isAvailable())
            {
                continue;
            }
            try
            {
                sum = calculator.add(sum, value);
            }
            catch(CurrencyException e)
            {
                return Money.NOT_AVAILABLE;
            }
        }
        return sum;
    }

    /** The amount in the lead currency: the same amount if it is the purchase currency, else converted. */
    protected Money toLeadCurrency(Money money)
    {
        if (money == null || !money.isAvailable() || money.getCurrencyMnemonic().equals(getLeadCurrencyCode()))
        {
            return money;
        }
        try
        {
            return MoneyCalculator.createLowPrecisionCalculator().convert(NamingMgr.getProvider(ExchangeRateProvider.class)
                            .getExchangeRate(money.getCurrencyMnemonic(), getLeadCurrencyCode()), money);
        }
        catch(CurrencyException e)
        {
            return Money.NOT_AVAILABLE;
        }
    }

    @Override
    public Money getGrandTotalNetPricePC()
    {
        return total("grandTotalNetPricePC", LineItem::getNetPricePC);
    }

    @Override
    public void setGrandTotalNetPricePC(Money money)
    {
        set("grandTotalNetPricePC", money);
    }

    @Override
    public Money getGrandTotalGrossPricePC()
    {
        return total("grandTotalGrossPricePC", LineItem::getGrossPricePC);
    }

    @Override
    public void setGrandTotalGrossPricePC(Money money)
    {
        set("grandTotalGrossPricePC", money);
    }

    @Override
    public Money getGrandTotalTaxPC()
    {
        return total("grandTotalTaxPC", LineItem::getTaxPC);
    }

    @Override
    public void setGrandTotalTaxPC(Money money)
    {
        set("grandTotalTaxPC", money);
    }

    private Money leadTotal(String name, Money purchaseTotal)
    {
        Money total = (Money)get(name);
        return total != null ? total : toLeadCurrency(purchaseTotal);
    }

    @Override
    public Money getGrandTotalNetPriceLC()
    {
        return leadTotal("grandTotalNetPriceLC", getGrandTotalNetPricePC());
    }

    @Override
    public void setGrandTotalNetPriceLC(Money money)
    {
        set("grandTotalNetPriceLC", money);
    }

    @Override
    public Money getGrandTotalGrossPriceLC()
    {
        return leadTotal("grandTotalGrossPriceLC", getGrandTotalGrossPricePC());
    }

    @Override
    public void setGrandTotalGrossPriceLC(Money money)
    {
        set("grandTotalGrossPriceLC", money);
    }

    @Override
    public Money getGrandTotalTaxLC()
    {
        return leadTotal("grandTotalTaxLC", getGrandTotalTaxPC());
    }

    @Override
    public void setGrandTotalTaxLC(Money money)
    {
        set("grandTotalTaxLC", money);
    }

    @Override
    public Money getGrandTotalGrossPricePTC()
    {
        Money total = (Money)get("grandTotalGrossPricePTC");
        return total != null ? total : getGrandTotalGrossPricePC();
    }

    @Override
    public void setGrandTotalGrossPricePTC(Money money)
    {
        set("grandTotalGrossPricePTC", money);
    }

    /** The line items of the class whose container is this one, by position. */
    @SuppressWarnings("unchecked")
    <T> List<T> lineItems(Class<?> persistentClass)
    {
        ORMObjectFactory factory = NamingMgr.getInstance().lookupFactory(persistentClass);
        List<T> result = new ArrayList<>();
        factory.getEngine().getPersistenceManager().getObjects(factory.getClassDescription()).stream()
                        .filter(o -> getUUID().equals(o.getAttributeValueByName("lineItemCtnrID")))
                        .sorted(Comparator.comparingInt(o -> ((LineItem)o).getPosition())).forEach(o -> result.add((T)o));
        return result;
    }

    /** The position after the last line item's. */
    int nextPosition()
    {
        int last = 0;
        for (Iterator<LineItem> it = createLineItemsIterator(); it.hasNext();)
        {
            last = Math.max(last, it.next().getPosition());
        }
        return last + 1;
    }

    @Override
    public <T extends ProductLineItem> Iterator<T> createProductLineItemsIterator()
    {
        return this.<T> lineItems(ProductLineItemPO.class).iterator();
    }

    public java.util.Collection<ProductLineItemPO> getProductLineItemPOs()
    {
        return lineItems(ProductLineItemPO.class);
    }

    @Override
    public Iterator<ProductLineItem> createProductLineItemsOrderedByPositionIterator()
    {
        return createProductLineItemsIterator();
    }

    @Override
    public Iterator<ProductLineItem> createIndependentProductLineItemsIterator()
    {
        List<ServiceLineItemPO> services = lineItems(ServiceLineItemPO.class);
        return this.<ProductLineItem> lineItems(ProductLineItemPO.class).stream()
                        .filter(pli -> !pli.isDependent() && services.stream().noneMatch(sli -> !"ShippingServiceLineItem"
                                        .equals(sli.getName()) && sli.getDependentProductLineItems().contains(pli)))
                        .iterator();
    }

    @Override
    public Iterator<ServiceLineItem> createServiceLineItemsIterator()
    {
        return this.<ServiceLineItem> lineItems(ServiceLineItemPO.class).iterator();
    }

    @Override
    public Iterator<LineItem> createLineItemsIterator()
    {
        List<LineItem> result = lineItems(ProductLineItemPO.class);
        result.addAll(lineItems(ServiceLineItemPO.class));
        return result.iterator();
    }

    private static Iterator<Domain> distinct(List<Domain> domains)
    {
        Map<String, Domain> byUUID = new LinkedHashMap<>();
        domains.stream().filter(Objects::nonNull).forEach(d -> byUUID.putIfAbsent(d.getUUID(), d));
        return byUUID.values().iterator();
    }

    private static Domain domainOf(com.cyrinor.beehive.xcs.common.ProductRef ref)
    {
        return ref == null ? null : NamingMgr.getManager(DomainMgr.class).getDomainByName(ref.getDomainName());
    }

    @Override
    public Iterator<Domain> createSellingDomainsIterator()
    {
        return distinct(this.<ProductLineItem> lineItems(ProductLineItemPO.class).stream().map(ProductLineItem::getOfferDomain)
                        .collect(Collectors.toList()));
    }

    @Override
    public Iterator<Domain> createProductDefiningDomainsIterator()
    {
        return distinct(this.<ProductLineItem> lineItems(ProductLineItemPO.class).stream()
                        .map(pli -> domainOf(pli.getDefinitionProductRef())).collect(Collectors.toList()));
    }

    private <T> Iterator<T> select(Class<?> persistentClass, Predicate<T> condition)
    {
        return this.<T> lineItems(persistentClass).stream().filter(condition).iterator();
    }

    private static boolean same(Domain a, Domain b)
    {
        return a != null && b != null && a.getUUID().equals(b.getUUID());
    }

    @Override
    public Iterator<ProductLineItem> createProductLineItemsBySellingDomainIterator(Domain domain)
    {
        return this.<ProductLineItem> select(ProductLineItemPO.class, pli -> same(pli.getOfferDomain(), domain));
    }

    @Override
    public Iterator<ProductLineItem> createProductLineItemsByProductDefinitionDomainIterator(Domain domain)
    {
        return this.<ProductLineItem> select(ProductLineItemPO.class, pli -> same(domainOf(pli.getDefinitionProductRef()), domain));
    }

    /** The service line items of the domain: those whose attribute "SellingDomainID" (else "SupplyingDomainID")
        names it, and those without one when the container is of that domain. */
    private Iterator<ServiceLineItem> services(String attribute, Domain domain)
    {
        return this.<ServiceLineItem> select(ServiceLineItemPO.class, sli -> {
            String domainID = sli.getString(attribute);
            return domainID != null ? domainID.equals(domain.getUUID()) : same(getDomain(), domain);
        });
    }

    @Override
    public Iterator<ServiceLineItem> createServiceLineItemsBySellingDomainIterator(Domain domain)
    {
        return services("SellingDomainID", domain);
    }

    @Override
    public Iterator<ServiceLineItem> createServiceLineItemsBySupplyingDomainIterator(Domain domain)
    {
        return services("SupplyingDomainID", domain);
    }

    /** Removes the container with its line items and static addresses. */
    @Override
    public void remove()
    {
        for (Iterator<LineItem> it = createLineItemsIterator(); it.hasNext();)
        {
            ((ORMObject)it.next()).remove();
        }
        for (Object object : NamingMgr.getInstance().lookupFactory(StaticAddressPO.class).getAllObjects())
        {
            ORMObject o = (ORMObject)object;
            if (getUUID().equals(o.getAttributeValueByName("lineItemCtnrID")))
            {
                o.remove();
            }
        }
        super.remove();
    }

    @Override
    public String toString()
    {
        List<LineItem> items = new ArrayList<>();
        createLineItemsIterator().forEachRemaining(items::add);
        return getClass().getSimpleName().replaceFirst("PO$", "") + "(" + (getDocumentNo() != null ? getDocumentNo() + ", " : "")
                        + items + ")";
    }

    @Override
    public java.math.BigDecimal getExchangeRatePCtoLC()
    {
        return (java.math.BigDecimal)get("exchangeRatePCtoLC");
    }

    @Override
    public void setExchangeRatePCtoLC(java.math.BigDecimal value)
    {
        set("exchangeRatePCtoLC", value);
    }

    @Override
    public java.math.BigDecimal getExchangeRatePCtoPTC()
    {
        return (java.math.BigDecimal)get("exchangeRatePCtoPTC");
    }

    @Override
    public void setExchangeRatePCtoPTC(java.math.BigDecimal value)
    {
        set("exchangeRatePCtoPTC", value);
    }

    @Override
    public java.math.BigDecimal getExchangeRatePTCtoLC()
    {
        return (java.math.BigDecimal)get("exchangeRatePTCtoLC");
    }

    @Override
    public void setExchangeRatePTCtoLC(java.math.BigDecimal value)
    {
        set("exchangeRatePTCtoLC", value);
    }

    @Override
    public String getInstallToAddressURN()
    {
        return (String)get("installToAddressURN");
    }

    @Override
    public void setInstallToAddressURN(String value)
    {
        set("installToAddressURN", value);
    }

    @Override
    public String getInvoiceToAddressURN()
    {
        return (String)get("invoiceToAddressURN");
    }

    @Override
    public void setInvoiceToAddressURN(String value)
    {
        set("invoiceToAddressURN", value);
    }

    @Override
    public String getServiceToAddressURN()
    {
        return (String)get("serviceToAddressURN");
    }

    @Override
    public void setServiceToAddressURN(String value)
    {
        set("serviceToAddressURN", value);
    }

    @Override
    public String getShipFromAddressURN()
    {
        return (String)get("shipFromAddressURN");
    }

    @Override
    public void setShipFromAddressURN(String value)
    {
        set("shipFromAddressURN", value);
    }

    @Override
    public boolean getShipFromAddressURNNull()
    {
        return get("shipFromAddressURN") == null;
    }

    @Override
    public void setShipFromAddressURNNull(boolean flag)
    {
        if (flag)
        {
            set("shipFromAddressURN", null);
        }
    }

    @Override
    public String getPurchaseLocaleID()
    {
        return (String)get("purchaseLocaleID");
    }

    @Override
    public void setPurchaseLocaleID(String value)
    {
        set("purchaseLocaleID", value);
    }

    @Override
    public String getRecurringOrderDocumentNo()
    {
        return (String)get("recurringOrderDocumentNo");
    }

    @Override
    public void setRecurringOrderDocumentNo(String value)
    {
        set("recurringOrderDocumentNo", value);
    }

    @Override
    public boolean getRecurringOrderDocumentNoNull()
    {
        return get("recurringOrderDocumentNo") == null;
    }

    @Override
    public void setRecurringOrderDocumentNoNull(boolean flag)
    {
        if (flag)
        {
            set("recurringOrderDocumentNo", null);
        }
    }

    @Override
    public String getRequisitionDocumentNo()
    {
        return getString("RequisitionDocumentNo");
    }

    @Override
    public void setRequisitionDocumentNo(String value)
    {
        putString("RequisitionDocumentNo", value);
    }

    @Override
    public boolean getRequisitionDocumentNoNull()
    {
        return getString("RequisitionDocumentNo") == null;
    }

    @Override
    public void setRequisitionDocumentNoNull(boolean flag)
    {
        if (flag)
        {
            putString("RequisitionDocumentNo", null);
        }
    }

    @Override
    public String getSessionID()
    {
        return (String)get("sessionID");
    }

    @Override
    public void setSessionID(String value)
    {
        set("sessionID", value);
    }

    @Override
    public boolean isAnonymous()
    {
        return Boolean.TRUE.equals(get("anonymous"));
    }

    @Override
    public void setAnonymous(boolean value)
    {
        set("anonymous", value);
    }

    @Override
    public boolean isSplitShipmentAllowed()
    {
        return Boolean.TRUE.equals(get("splitShipmentAllowed"));
    }

    @Override
    public void setSplitShipmentAllowed(boolean value)
    {
        set("splitShipmentAllowed", value);
    }

    @Override
    public boolean getGrandTotalGrossPriceLCNull()
    {
        return get("grandTotalGrossPriceLC") == null;
    }

    @Override
    public boolean getGrandTotalGrossPricePCNull()
    {
        return get("grandTotalGrossPricePC") == null;
    }

    @Override
    public boolean getGrandTotalGrossPricePTCNull()
    {
        return get("grandTotalGrossPricePTC") == null;
    }

    @Override
    public boolean getGrandTotalNetPriceLCNull()
    {
        return get("grandTotalNetPriceLC") == null;
    }

    @Override
    public boolean getGrandTotalNetPricePCNull()
    {
        return get("grandTotalNetPricePC") == null;
    }

    @Override
    public boolean getGrandTotalTaxLCNull()
    {
        return get("grandTotalTaxLC") == null;
    }

    @Override
    public boolean getGrandTotalTaxPCNull()
    {
        return get("grandTotalTaxPC") == null;
    }

    @Override
    public String getShippingMethodID()
    {
        return (String)get("shippingMethodID");
    }

    @Override
    public boolean getRequestedDeliveryDateNull()
    {
        return get("requestedDeliveryDate") == null;
    }

    @Override
    public void setRequestedDeliveryDateNull(boolean flag)
    {
        if (flag)
        {
            set("requestedDeliveryDate", null);
        }
    }

    @Override
    public com.cyrinor.beehive.core.capi.localization.LocaleInformation getPurchaseLocale()
    {
        return getPurchaseLocaleID() == null ? null
                        : NamingMgr.getManager(com.cyrinor.beehive.core.capi.localization.LocaleMgr.class).getLocaleBy(getPurchaseLocaleID());
    }

    private final List<com.cyrinor.component.spreadsheet.capi.ComputedItem> computedItems = new ArrayList<>();

    @Override
    public List<com.cyrinor.component.spreadsheet.capi.ComputedItem> getComputedItems()
    {
        return computedItems;
    }

    /** The calculation result as stored with the container. */
    public com.cyrinor.component.foundation.capi.spreadsheet.orm.ComputedItems getXmlComputedItems()
    {
        return (com.cyrinor.component.foundation.capi.spreadsheet.orm.ComputedItems)get("xmlComputedItems");
    }

    public void setXmlComputedItems(com.cyrinor.component.foundation.capi.spreadsheet.orm.ComputedItems items)
    {
        set("xmlComputedItems", items);
    }
}
