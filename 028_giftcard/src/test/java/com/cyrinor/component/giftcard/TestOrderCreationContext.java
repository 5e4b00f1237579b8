/*
 * Lets gift certificate handlers run on a host Order by giving the inherited context an OrderBO
 * built from JDK dynamic proxies. Each proxy routes a call by method name alone through an Answer,
 * and any name not listed throws UnsupportedOperationException. The line item proxies read and
 * write straight through to the host ProductLineItem. That is how tests see the attributes they
 * set and the fulfillment status a handler wrote.
 */
package com.cyrinor.component.giftcard;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationContextImpl;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.user.orm.internal.AddressPOToAddressBOMapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The order creation context of a host order, whose order business object (034_order's ORM implementation is not in
 * this build) gives the members that the gift certificate handlers call: its line items (a line item's product is of
 * the service type that its attribute TestServiceType names, digital or physical gift cards), purchase locale
 * (en_US) and currency, ship-to addresses, custom attributes, fulfillment status and persistent objects.
 */
public class TestOrderCreationContext extends OrderCreationContextImpl
{
    public TestOrderCreationContext(Order order)
    {
        // The superclass gets no order at construction; setOrder below supplies it once the line
        // items are wrapped.
        super(null);
        List<OrderProductLineItemBO> items = new ArrayList<>();
        // Line items are wrapped once, here, so line items added to the order afterwards never
        // appear in getAllProductLineItemBOs.
        for (Iterator<ProductLineItem> it = order.createProductLineItemsIterator(); it.hasNext(); )
        {
            items.add(lineItem(it.next()));
        }
        // Names are matched without parameter types, so every overload of a listed name gets the
        // same answer. The currency is looked up from the order's currency code at each call,
        // while the locale is always en_US.
        setOrder(proxy(OrderBO.class, (method, args) -> switch (method) {
            case "getAllProductLineItemBOs" -> items;
            case "getPurchaseLocale" -> NamingMgr.getManager(LocaleMgr.class).getLocaleBy("en_US");
            case "getPurchaseCurrency" -> NamingMgr.getManager(CurrencyMgr.class).getCurrency(order.getPurchaseCurrencyCode());
            case "getExtension" -> persistent(order);
            default -> throw new UnsupportedOperationException(method);
        }));
    }

    private static OrderProductLineItemBO lineItem(ProductLineItem pli)
    {
        // A service type exists only when the line item has TestServiceType, and its name is read
        // again on each call. getBoolean is true only for the attribute named by that value:
        // "DigitalGiftCard" gives true for getBoolean("DigitalGiftCard") and false for
        // "PhysicalGiftCard".
        ServiceTypeBO serviceType = pli.getString("TestServiceType") == null ? null : new ServiceTypeBO()
        {
            @Override
            public String getName()
            {
                return pli.getString("TestServiceType");
            }

            @Override
            public Boolean getBoolean(String attributeName)
            {
                return getName().equals(attributeName);
            }

            @Override
            public boolean isOrderableAsDependentOnly()
            {
                return false;
            }
        };
        // Every product method, whatever its name, returns the service type or null. This proxy
        // therefore suits only calls whose return type accepts a ServiceTypeBO.
        ProductBO product = proxy(ProductBO.class, (method, args) -> serviceType);
        return proxy(OrderProductLineItemBO.class, (method, args) -> switch (method) {
            case "getProductBO" -> product;
            // The custom attributes are the host line item itself, so handlers read exactly what
            // the test put on it.
            case "getCustomAttributes" -> pli;
            // The ship-to address is mapped from the host line item's address each time it is
            // asked for, using the current application's context.
            case "getShipToAddressBO" -> new AddressPOToAddressBOMapper(NamingMgr.getManager(CurrentApplicationBOProvider.class)
                            .get().getContext()).resolve(pli.getShipToAddress());
            // Stores the status on the host line item; yielding null gives the proxy's result for
            // a void method.
            case "setFulfillmentStatus" -> {
                pli.putString("FulfillmentStatus", (String)args[0]);
                yield null;
            }
            case "getExtension" -> persistent(pli);
            default -> throw new UnsupportedOperationException(method);
        });
    }

    /**
     * The cast runs only when the extension is asked for its object, so a non-persistent object
     * fails at that call and not here.
     */
    private static PersistentObjectBOExtension<?> persistent(Object object)
    {
        return () -> (com.cyrinor.beehive.core.capi.domain.PersistentObject)object;
    }

    /**
     * Receives only the method name and arguments; the proxy handler drops the proxy instance and
     * the Method.
     */
    private interface Answer
    {
        Object answer(String method, Object[] args);
    }

    /**
     * Creates a proxy implementing only the given interface, defined in that interface's class
     * loader, and casts it to that type.
     */
    private static <T> T proxy(Class<T> type, Answer answer)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                        (self, method, args) -> answer.answer(method.getName(), args)));
    }
}
