/*
 * Builds an order business object for tests from a basket, using dynamic proxies. The order
 * answers its document number, creation date and line items. Each order line item wraps the
 * persistent object of the matching basket line item and returns its order and a price. Extensions
 * asked of either proxy are made by the context's registered extension factories and cached per
 * object, so an extension set on a line item keeps its state.
 */
package com.cyrinor.component.contract;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Orders of the test (this build holds no order business objects): an order of a basket whose product line items
    are those of the basket's host line items at the given prices; their extensions are made by the factories that the
    parts register, as the business object context finds them. */
public class TestOrders
{
    /**
     * Prices are taken by position, so prices must hold at least as many entries as the basket has
     * line items; Map.of also rejects a null document number.
     */
    public OrderBO order(BasketBO basket, String documentNo, List<Money> prices)
    {
        BusinessObjectContext context = basket.getContext();
        List<OrderProductLineItemBO> items = new ArrayList<>();
        // The order is made before its line items so each item can return it from getOrderBO;
        // items is filled afterwards, and the order sees the additions because it holds the same
        // list.
        OrderBO order = (OrderBO)proxy(OrderBO.class, context, Map.of("getDocumentNo", documentNo,
                        "getCreationDate", new Date(), "getProductLineItemBOs", items), null);
        int i = 0;
        for (BasketProductLineItemBO item : basket.getProductLineItemBOs())
        {
            Object lineItem = item.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
            Money price = prices.get(i++);
            items.add((OrderProductLineItemBO)proxy(OrderProductLineItemBO.class, context,
                            Map.of("getOrderBO", order, "getPrice", price, "getPriceNet", price), lineItem));
        }
        return order;
    }

    private static Object proxy(Class<?> type, BusinessObjectContext context, Map<String, Object> values, Object persistentObject)
    {
        String id = UUID.randomUUID().toString();
        Map<Object, Object> extensions = new HashMap<>();
        // self lets the handler pass the finished proxy to the extension factories from inside its
        // own lambda.
        Object[] self = new Object[1];
        self[0] = Proxy.newProxyInstance(TestOrders.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            switch (method.getName())
            {
                case "getID": return id;
                case "getContext": return context;
                // A proxy is equal only to itself, and hashCode follows its random ID.
                case "equals": return proxy == args[0];
                case "hashCode": return id.hashCode();
                case "toString": return type.getSimpleName() + "(" + id + ")";
                case "getExtension":
                    if (args[0] == PersistentObjectBOExtension.class)
                    {
                        // The persistent object extension is answered directly with the object
                        // given, which is null for the order itself.
                        return (PersistentObjectBOExtension<?>)() -> (com.cyrinor.beehive.core.capi.domain.PersistentObject)persistentObject;
                    }
                    // A found extension is stored per proxy and key, so later calls return the
                    // same instance.
                    return extensions.computeIfAbsent(args[0], key -> extension(context, self[0], key));
                // Any other method returns the value stored under its name, or null if there is
                // none.
                default: return values.get(method.getName());
            }
        });
        return self[0];
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object extension(BusinessObjectContext context, Object object, Object key)
    {
        for (BusinessObjectExtensionFactory factory : context.getExtensionFactories((com.cyrinor.beehive.businessobject.capi.BusinessObject)object))
        {
            Object extension = factory.createExtension((com.cyrinor.beehive.businessobject.capi.BusinessObject)object);
            // A factory matches when the key is its extension ID or a class its extension is an
            // instance of; the first match in the context's order wins, and null means none
            // matched.
            if (key.equals(factory.getExtensionID()) || key instanceof Class && ((Class<?>)key).isInstance(extension))
            {
                return extension;
            }
        }
        return null;
    }
}
