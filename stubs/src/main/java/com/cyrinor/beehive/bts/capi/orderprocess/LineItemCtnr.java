/* Stand-in of the host's line item container (a basket or an order): a persistent object of a domain and a
   user holding product and service line items, addresses, a document number, prices in the purchase
   currency (PC) and the lead currency (LC), a status and the states of named state groups. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Date;
import java.util.Iterator;

public interface LineItemCtnr extends ExtensibleObject
{
    User getUser();

    void setUser(User user);

    String getPurchaseCurrencyCode();

    void setPurchaseCurrencyCode(String currencyCode);

    String getLeadCurrencyCode();

    void setLeadCurrencyCode(String currencyCode);

    Address getShipToAddress();

    /** The URN of the address business object of the common ship-to address, or null. */
    String getShipToAddressURN();

    Address getInvoiceToAddress();

    void setInvoiceToAddressID(String addressID);

    void setServiceToAddressID(String addressID);

    ShippingMethod getShippingMethod();

    void setShippingMethodID(String shippingMethodID);

    String getDocumentNo();

    void setDocumentNo(String documentNo);

    String getBuyerNo();

    void setBuyerNo(String buyerNo);

    boolean getBuyerNoNull();

    String getBuyerName();

    Date getCreationDate();

    void setCreationDate(Date date);

    Date getRequestedDeliveryDate();

    void setRequestedDeliveryDate(Date date);

    /** When the container was last changed. */
    Date getLastModified();

    int getStatus();

    void setStatus(int status);

    /** The name of the status in the container's status group (see StateDefinitionMgr). */
    String getStatusStateName();

    /** The state of the named state group (0 if none is set). */
    int getState(String stateGroup);

    void setState(String stateGroup, int state);

    /** The sum of the line items' net prices unless a grand total was set. */
    Money getGrandTotalNetPricePC();

    void setGrandTotalNetPricePC(Money money);

    Money getGrandTotalGrossPricePC();

    void setGrandTotalGrossPricePC(Money money);

    Money getGrandTotalTaxPC();

    void setGrandTotalTaxPC(Money money);

    Money getGrandTotalNetPriceLC();

    void setGrandTotalNetPriceLC(Money money);

    Money getGrandTotalGrossPriceLC();

    void setGrandTotalGrossPriceLC(Money money);

    Money getGrandTotalTaxLC();

    void setGrandTotalTaxLC(Money money);

    /** The gross total in the payment currency: the purchase currency's unless set. */
    Money getGrandTotalGrossPricePTC();

    void setGrandTotalGrossPricePTC(Money money);

    <T extends ProductLineItem> Iterator<T> createProductLineItemsIterator();

    Iterator<ProductLineItem> createProductLineItemsOrderedByPositionIterator();

    /** The product line items that depend on no service line item. */
    Iterator<ProductLineItem> createIndependentProductLineItemsIterator();

    Iterator<ServiceLineItem> createServiceLineItemsIterator();

    /** The product and then the service line items. */
    Iterator<LineItem> createLineItemsIterator();

    /** The domains that sell (offer) the products of the line items. */
    Iterator<Domain> createSellingDomainsIterator();

    /** The domains that define the products of the line items. */
    Iterator<Domain> createProductDefiningDomainsIterator();

    Iterator<ProductLineItem> createProductLineItemsBySellingDomainIterator(Domain domain);

    Iterator<ProductLineItem> createProductLineItemsByProductDefinitionDomainIterator(Domain domain);

    Iterator<ServiceLineItem> createServiceLineItemsBySellingDomainIterator(Domain domain);

    Iterator<ServiceLineItem> createServiceLineItemsBySupplyingDomainIterator(Domain domain);

    java.math.BigDecimal getExchangeRatePCtoLC();

    void setExchangeRatePCtoLC(java.math.BigDecimal value);

    java.math.BigDecimal getExchangeRatePCtoPTC();

    void setExchangeRatePCtoPTC(java.math.BigDecimal value);

    java.math.BigDecimal getExchangeRatePTCtoLC();

    void setExchangeRatePTCtoLC(java.math.BigDecimal value);

    String getInstallToAddressURN();

    void setInstallToAddressURN(String value);

    String getInvoiceToAddressURN();

    void setInvoiceToAddressURN(String value);

    String getServiceToAddressURN();

    void setServiceToAddressURN(String value);

    String getShipFromAddressURN();

    void setShipFromAddressURN(String value);

    boolean getShipFromAddressURNNull();

    void setShipFromAddressURNNull(boolean flag);

    String getPurchaseLocaleID();

    void setPurchaseLocaleID(String value);

    String getRecurringOrderDocumentNo();

    void setRecurringOrderDocumentNo(String value);

    boolean getRecurringOrderDocumentNoNull();

    void setRecurringOrderDocumentNoNull(boolean flag);

    String getRequisitionDocumentNo();

    void setRequisitionDocumentNo(String value);

    boolean getRequisitionDocumentNoNull();

    void setRequisitionDocumentNoNull(boolean flag);

    String getSessionID();

    void setSessionID(String value);

    boolean isAnonymous();

    void setAnonymous(boolean value);

    boolean isSplitShipmentAllowed();

    void setSplitShipmentAllowed(boolean value);

    /** Whether the total was not set (its getter then gives the sum over the line items). */
    boolean getGrandTotalGrossPriceLCNull();

    /** Whether the total was not set (its getter then gives the sum over the line items). */
    boolean getGrandTotalGrossPricePCNull();

    /** Whether the total was not set (its getter then gives the sum over the line items). */
    boolean getGrandTotalGrossPricePTCNull();

    /** Whether the total was not set (its getter then gives the sum over the line items). */
    boolean getGrandTotalNetPriceLCNull();

    /** Whether the total was not set (its getter then gives the sum over the line items). */
    boolean getGrandTotalNetPricePCNull();

    /** Whether the total was not set (its getter then gives the sum over the line items). */
    boolean getGrandTotalTaxLCNull();

    /** Whether the total was not set (its getter then gives the sum over the line items). */
    boolean getGrandTotalTaxPCNull();

    String getShippingMethodID();

    boolean getRequestedDeliveryDateNull();

    void setRequestedDeliveryDateNull(boolean flag);

    /** The locale of the purchase ID, or null. */
    com.cyrinor.beehive.core.capi.localization.LocaleInformation getPurchaseLocale();


    /** The computed items of the container's calculation (the host's calculation fills them; a copy takes them). */
    java.util.List<com.cyrinor.component.spreadsheet.capi.ComputedItem> getComputedItems();
    default boolean getUserNull()
    {
        return getUser() == null;
    }
    /** The sum of the product line items' prices (single price times quantity) in the purchase currency; the
        stand-in's line items have one price, so net and gross subtotals are the same. */
    default Money getSubtotalNetPricePC()
    {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (Iterator<ProductLineItem> items = createProductLineItemsIterator(); items.hasNext();)
        {
            ProductLineItem item = items.next();
            if (item.getSinglePricePC() != null && item.getQuantity() != null)
            {
                sum = sum.add(item.getSinglePricePC().getValue().multiply(item.getQuantity().getValue()));
            }
        }
        return new Money(getPurchaseCurrencyCode(), sum);
    }
    default Money getSubtotalGrossPricePC()
    {
        return getSubtotalNetPricePC();
    }
    /** The amount in the purchase currency converted to the lead currency (server exchange rates); fails if the
        server has no rate. */
    default Money convertPCtoLC(Money money)
    {
        if (money == null || money.getCurrencyMnemonic().equals(getLeadCurrencyCode()))
        {
            return money;
        }
        try
        {
            java.math.BigDecimal rate = com.cyrinor.beehive.core.capi.naming.NamingMgr
                            .getManager(com.cyrinor.beehive.core.capi.currency.ExchangeRateProvider.class)
                            .getExchangeRate(money.getCurrencyMnemonic(), getLeadCurrencyCode()).getRate();
            return new Money(getLeadCurrencyCode(), money.getValue().multiply(rate));
        }
        catch(com.cyrinor.beehive.foundation.quantity.CurrencyException e)
        {
            throw new IllegalStateException(e);
        }
    }
    /** The payment instruments of the container (none unless the container keeps them, as a basket does). */
    default Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo> createPaymentInstrumentInfoIterator()
    {
        return java.util.Collections.emptyIterator();
    }
}
