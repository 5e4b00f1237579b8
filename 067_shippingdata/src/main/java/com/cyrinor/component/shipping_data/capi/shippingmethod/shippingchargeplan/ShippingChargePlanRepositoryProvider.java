/*
 * Registry of charge plan repositories, where repositories are added, removed and listed, one can
 * be looked up by ShippingChargePlan.Type, and a plan can be fetched by type plus ID. TYPE is a
 * fixed "Provider" string constant; the lookups return raw repository and plan types.
 */
package com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan;

import java.util.Collection;

public interface ShippingChargePlanRepositoryProvider
{
	public final static String TYPE = "Provider";
	
	@SuppressWarnings("unchecked")
	public void addRepository(ShippingChargePlanRepository<ShippingChargePlan<? extends Object>> repository);
	
	@SuppressWarnings("unchecked")
    public void removeRepository(ShippingChargePlanRepository<ShippingChargePlan<? extends Object>> repository);
	
	@SuppressWarnings("rawtypes")
	public Collection<ShippingChargePlanRepository> getRepositories();
	
	@SuppressWarnings("rawtypes")
	public ShippingChargePlanRepository getRepositoryByType(ShippingChargePlan.Type type);
	
	public ShippingChargePlan getShippingChargePlanByID(ShippingChargePlan.Type type, String id);
}
