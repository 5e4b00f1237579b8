/*
 * Acts as the invocation handler for a dynamic proxy around a ShippingMethod, so a caller can swap
 * the shipping charge plan seen through the proxy while the wrapped method object keeps its own
 * plan. Calls named setShippingChargePlan or getShippingChargePlan are answered from a local
 * field, and every other call is forwarded to the wrapped instance.
 */
package com.cyrinor.component.shipping.internal.shippingchargecalculator.util;

import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ShippingMethodProxy implements InvocationHandler {
	
	ShippingMethod shippingMethod;
	ShippingChargePlan<?> plan;
	
	public ShippingMethodProxy(ShippingMethod shippingMethod)
	{
		this.shippingMethod = shippingMethod;
		// Seeded from the wrapped method, so the getter returns the same plan as the wrapped
		// method until a set call replaces it.
		plan = shippingMethod.getShippingChargePlan();
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		
		// Matching is by method name only, so every overload with these names is intercepted.
		if (method.getName().equals("setShippingChargePlan"))
		{
			plan = (ShippingChargePlan<?>)args[0];			
			return shippingMethod;
		}
		else if (method.getName().equals("getShippingChargePlan"))
		{
			return plan;
		}
		return method.invoke(shippingMethod, args);
	}
	
	

}
