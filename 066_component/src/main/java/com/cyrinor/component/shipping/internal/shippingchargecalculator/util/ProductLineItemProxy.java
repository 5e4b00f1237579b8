package com.cyrinor.component.shipping.internal.shippingchargecalculator.util;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands for a product line item as a single unit of its product: the quantity is one, in the unit of the
 * item's quantity. Every other call is forwarded to the item.
 */
public class ProductLineItemProxy implements InvocationHandler
{
    private final ProductLineItem productLineItem;

    public ProductLineItemProxy(ProductLineItem productLineItem)
    {
        this.productLineItem = productLineItem;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        // Only the parameterless getQuantity is replaced, so an overload with arguments still
        // reaches the item. Example: an item of 3 kg answers 1 kg.
        if (method.getName().equals("getQuantity") && method.getParameterCount() == 0)
        {
            return Quantity.getOneQuantity(productLineItem.getQuantity().getUnit());
        }
        try
        {
            return method.invoke(productLineItem, args);
        }
        catch(InvocationTargetException e)
        {
            // Unwraps the reflection wrapper, so callers get the item's own exception, as they
            // would from a direct call.
            throw e.getCause();
        }
    }
}
