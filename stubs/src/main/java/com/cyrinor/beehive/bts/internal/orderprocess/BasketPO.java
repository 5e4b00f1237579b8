/* Stand-in of the host's basket object (see Basket): an in-memory line item container of a user in a
   domain. Its shipping method is kept by ID and found through the application's shipping method
   repository. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BasketPO implements Basket
{
    private final String uuid = UUIDMgr.getInstance().createUUIDString();
    private final Domain domain;
    private final User user;
    private final String purchaseCurrencyCode;
    private Address shipToAddress;
    private Address invoiceToAddress;
    private String shipToAddressURN;
    private String shippingMethodID;
    public final List<ProductLineItemPO> productLineItems = new CopyOnWriteArrayList<>();
    public final List<ServiceLineItemPO> serviceLineItems = new CopyOnWriteArrayList<>();

    public BasketPO(Domain domain, User user, String purchaseCurrencyCode)
    {
        this.domain = domain;
        this.user = user;
        this.purchaseCurrencyCode = purchaseCurrencyCode;
    }

    @Override
    public String getUUID()
    {
        return uuid;
    }

    @Override
    public Domain getDomain()
    {
        return domain;
    }

    @Override
    public User getUser()
    {
        return user;
    }

    @Override
    public String getPurchaseCurrencyCode()
    {
        return purchaseCurrencyCode;
    }

    @Override
    public Address getShipToAddress()
    {
        return shipToAddress;
    }

    public void setShipToAddress(Address shipToAddress)
    {
        this.shipToAddress = shipToAddress;
    }

    @Override
    public String getShipToAddressURN()
    {
        return shipToAddressURN;
    }

    public void setShipToAddressURN(String shipToAddressURN)
    {
        this.shipToAddressURN = shipToAddressURN;
    }

    @Override
    public Address getInvoiceToAddress()
    {
        return invoiceToAddress;
    }

    public void setInvoiceToAddress(Address invoiceToAddress)
    {
        this.invoiceToAddress = invoiceToAddress;
    }

    @Override
    public ShippingMethod getShippingMethod()
    {
        if (shippingMethodID == null)
        {
            return null;
        }
        ShippingMethodRepository repository = (ShippingMethodRepository)AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("shippingMethodRepository");
        return repository.get(shippingMethodID);
    }

    @Override
    public void setShippingMethodID(String shippingMethodID)
    {
        this.shippingMethodID = shippingMethodID;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ProductLineItem> Iterator<T> createProductLineItemsIterator()
    {
        return (Iterator<T>)productLineItems.iterator();
    }

    @Override
    public Iterator<ProductLineItem> createIndependentProductLineItemsIterator()
    {
        return productLineItems.stream().filter(pli -> serviceLineItems.stream().noneMatch(
                        sli -> !"ShippingServiceLineItem".equals(sli.getName()) && sli.getDependentProductLineItems().contains(pli)))
                        .map(pli -> (ProductLineItem)pli).iterator();
    }

    @Override
    public Iterator<ServiceLineItem> createServiceLineItemsIterator()
    {
        return serviceLineItems.stream().map(sli -> (ServiceLineItem)sli).iterator();
    }

    @Override
    public String toString()
    {
        return "Basket(" + productLineItems + ", " + serviceLineItems + ")";
    }
}
