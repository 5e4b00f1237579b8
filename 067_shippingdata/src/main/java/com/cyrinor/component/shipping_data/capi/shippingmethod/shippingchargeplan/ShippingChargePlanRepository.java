/*
 * Common contract for per-type charge plan repositories: each reports its Type and its Domain, and
 * creates, fetches, clones, lists and removes plans of one plan interface T, tying new and cloned
 * plans to a ShippingMethod.
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;

public interface ShippingChargePlanRepository<T extends ShippingChargePlan<? extends Object>>
{
	public Domain getDomain();
	public void setDomain(Domain domain);
	public ShippingChargePlan.Type getType();
	public T create(String id, ShippingMethod shippingMethod);
	public T get(String id);
	public T clone(T shippingChargePlan, ShippingMethod shippingMethod);
	public Collection<T> getAll();
	public void remove(T shippingChargePlan);
}
