/*
 * Registry that maps each shipping charge plan type to one repository and forwards id lookups to
 * the repository of the requested type.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ShippingChargePlanRepositoryProviderImpl implements ShippingChargePlanRepositoryProvider
{
    /**
     * Created on the first addRepository call. The lookup and removal methods expect at least one
     * repository to have been added first.
     */
    private Map<ShippingChargePlan.Type, ShippingChargePlanRepository> repositories;

    @Override
    public void addRepository(ShippingChargePlanRepository<ShippingChargePlan<?>> repository)
    {
        if (null == repositories)
        {
            repositories = new HashMap<ShippingChargePlan.Type, ShippingChargePlanRepository>();
        }

        // A repository with a type that is already registered replaces the earlier one.
        repositories.put(repository.getType(), repository);
    }

    @Override
    public Collection<ShippingChargePlanRepository> getRepositories()
    {
        return repositories.values();
    }

    @Override
    public ShippingChargePlanRepository getRepositoryByType(ShippingChargePlan.Type type)
    {
        return repositories.get(type);
    }

    @Override
    public ShippingChargePlan getShippingChargePlanByID(ShippingChargePlan.Type type, String id)
    {

        // Returns null when no repository is registered for the type.
        ShippingChargePlanRepository<ShippingChargePlan<?>> repository = repositories.get(type);

        if (null != repository)
        {
            return repository.get(id);
        }
        return null;
    }

    @Override
    public void removeRepository(ShippingChargePlanRepository<ShippingChargePlan<?>> repository)
    {
        // Removes whatever repository is registered under this repository's type.
        repositories.remove(repository.getType());
    }
}
