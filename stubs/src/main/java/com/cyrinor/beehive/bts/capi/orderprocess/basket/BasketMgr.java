/* Stand-in of the host's basket manager: makes baskets of a user in a domain (persistent objects of the
   in-memory ORM) with product line items and service line items, adds products (the line item is updated from
   the product by the bound ProductLineItemUpdateProvider), adjusts quantities to the order quantities, and
   finds and removes baskets and line items. */
package com.cyrinor.beehive.bts.capi.orderprocess.basket;

import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemCreateException;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateException;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateProvider;
import com.cyrinor.beehive.bts.internal.orderprocess.BasketPO;
import com.cyrinor.beehive.bts.internal.orderprocess.BasketPOFactory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Singleton;

@Singleton
public class BasketMgr extends OrderProcessMgr
{
    /** A new empty basket of the user in the domain, in the purchase currency, shipping to the address. */
    public Basket createBasket(Domain domain, User user, String purchaseCurrencyCode, Address shipToAddress)
    {
        BasketPO basket = this.<BasketPOFactory> factory(BasketPO.class).create(domain);
        basket.setUser(user);
        basket.setPurchaseCurrencyCode(purchaseCurrencyCode);
        basket.setShipToAddress(shipToAddress);
        basket.setInvoiceToAddress(shipToAddress);
        return basket;
    }

    /** Adds a line item of the quantity of the product; its ship-to address is the basket's unless one is given. */
    public ProductLineItem createProductLineItem(Basket basket, Product product, Quantity quantity, Address shipToAddress)
    {
        ProductLineItem pli = createProductLineItem(basket, product.getSKU());
        pli.setOfferProductRef(product.getProductRef());
        pli.setQuantity(quantity);
        ((com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO)pli).setShipToAddress(shipToAddress);
        return pli;
    }

    /** Adds a line item of the quantity of the product, updated from the product. */
    public ProductLineItem addProduct(ProductRef productRef, BigDecimal quantity, Basket basket) throws ProductLineItemCreateException
    {
        Product product = NamingMgr.getManager(ProductMgr.class).getProductByProductRef(productRef);
        if (product == null)
        {
            throw new ProductLineItemCreateException("No product " + productRef);
        }
        ProductLineItem pli = createProductLineItem(basket, product.getSKU());
        pli.setOfferProductRef(productRef);
        pli.setQuantity(new Quantity(quantity, product.getUnit()));
        try
        {
            NamingMgr.getProvider(ProductLineItemUpdateProvider.class).updateProductLineItem(productRef, pli);
        }
        catch(ProductLineItemUpdateException e)
        {
            removeProductLineItem(pli);
            throw new ProductLineItemCreateException(e.getMessage());
        }
        return pli;
    }

    /** Adds a line item of the quantity of the product that depends on no other line item (its price is not set). */
    public ProductLineItem createIndependentProductLineItem(ProductRef productRef, BigDecimal quantity, Basket basket)
    {
        Product product = NamingMgr.getManager(ProductMgr.class).getProductByProductRef(productRef);
        return createProductLineItem(basket, product, new Quantity(quantity, product.getUnit()), null);
    }

    /** Adds a line item of the quantity of the product that depends on the parent line item. */
    public ProductLineItem createDependentProductLineItem(ProductRef productRef, BigDecimal quantity, Basket basket,
                    ProductLineItem parent)
    {
        ProductLineItem pli = createIndependentProductLineItem(productRef, quantity, basket);
        ((com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO)pli).setParentLineItem(parent);
        return pli;
    }

    /** Raises the quantity to the minimum order quantity and to a whole number of steps, and lowers it to the
        maximum order quantity (if one above zero is set). */
    public void adjustQuantity(ProductLineItem pli)
    {
        Quantity quantity = pli.getQuantity();
        BigDecimal value = quantity.getValue();
        Quantity min = pli.getMinOrderQuantity();
        if (min != null && value.compareTo(min.getValue()) < 0)
        {
            value = min.getValue();
        }
        Quantity step = pli.getStepQuantity();
        if (step != null && step.getValue().signum() > 0)
        {
            value = value.divide(step.getValue(), 0, RoundingMode.CEILING).multiply(step.getValue());
        }
        Quantity max = pli.getMaxOrderQuantity();
        if (max != null && max.getValue().signum() > 0 && value.compareTo(max.getValue()) > 0)
        {
            value = max.getValue();
        }
        if (value.compareTo(quantity.getValue()) != 0)
        {
            pli.setQuantity(new Quantity(value, quantity.getUnit()));
        }
    }

    public Basket resolveBasketFromID(String uuid)
    {
        return uuid == null ? null
                        : (Basket)NamingMgr.getInstance().lookupFactory(BasketPO.class).getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(uuid));
    }

    /** Removes the basket with its line items. */
    public void removeBasket(Basket basket)
    {
        ((BasketPO)basket).remove();
    }
}
