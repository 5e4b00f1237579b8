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
}
