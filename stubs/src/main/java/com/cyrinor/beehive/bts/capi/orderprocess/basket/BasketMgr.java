/* Stand-in of the host's basket manager: makes baskets of a user in a domain, with product line items and
   service line items, and removes service line items. */
package com.cyrinor.beehive.bts.capi.orderprocess.basket;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.internal.orderprocess.BasketPO;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.bts.internal.orderprocess.ServiceLineItemPO;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;

import javax.inject.Singleton;

@Singleton
public class BasketMgr
{
    /** A new empty basket of the user in the domain, in the purchase currency, shipping to the address. */
    public Basket createBasket(Domain domain, User user, String purchaseCurrencyCode, Address shipToAddress)
    {
        BasketPO basket = new BasketPO(domain, user, purchaseCurrencyCode);
        basket.setShipToAddress(shipToAddress);
        basket.setInvoiceToAddress(shipToAddress);
        return basket;
    }

    /** Adds a line item of the quantity of the product; its ship-to address is the basket's unless one is given. */
    public ProductLineItem createProductLineItem(Basket basket, Product product, Quantity quantity, Address shipToAddress)
    {
        BasketPO basketPO = (BasketPO)basket;
        ProductLineItemPO pli = new ProductLineItemPO(basketPO, basketPO.productLineItems.size() + 1, product, quantity);
        pli.setShipToAddress(shipToAddress);
        basketPO.productLineItems.add(pli);
        return pli;
    }

    public ServiceLineItem createServiceLineItem(LineItemCtnr lineItemCtnr, String name)
    {
        BasketPO basketPO = (BasketPO)lineItemCtnr;
        ServiceLineItemPO sli = new ServiceLineItemPO(name, basketPO, basketPO.serviceLineItems.size() + 1);
        basketPO.serviceLineItems.add(sli);
        return sli;
    }

    public void removeServiceLineItem(ServiceLineItem serviceLineItem)
    {
        ServiceLineItemPO sli = (ServiceLineItemPO)serviceLineItem;
        ((BasketPO)sli.getLineItemCtnr()).serviceLineItems.remove(sli);
        for (ProductLineItem pli : sli.getDependentProductLineItems())
        {
            ((ProductLineItemPO)pli).removeFromDependentServiceLineItems(sli);
        }
    }
}
