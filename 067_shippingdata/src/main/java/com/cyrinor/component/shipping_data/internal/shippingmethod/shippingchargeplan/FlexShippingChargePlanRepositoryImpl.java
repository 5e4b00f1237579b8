/*
 * Repository for flexible shipping charge plans within one site domain, backed by the
 * persistent-object factory looked up when it is constructed. Creating, cloning, looking up and
 * listing all resolve the domain through getDomain. That method returns a domain set once by
 * setDomain, or else falls back to the site of the current application's related domain. Removing
 * and cloning pass each assigned sub-plan to the repository that the provider returns for that
 * sub-plan's type, and handle the flex plan itself separately.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlexShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlexShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FlexShippingChargePlanRepositoryImpl implements FlexShippingChargePlanRepository
{
    @Inject
    private UUIDGenerator uuidGenerator;

    private Domain site;

    private FlexShippingChargePlanPOFactory factory;

    public FlexShippingChargePlanRepositoryImpl()
    {
        // Fills the injected uuidGenerator; clone depends on it being set here.
        NamingMgr.injectMembers(this);
        this.factory = (FlexShippingChargePlanPOFactory)NamingMgr.getInstance()
                        .lookupFactory(FlexShippingChargePlanPO.class);
    }

    @Override
    public FlexShippingChargePlan create(String id, ShippingMethod shippingMethod)
    {
        FlexShippingChargePlan plan = factory.create(getDomain(), id);

        // With a null shipping method the shippingMethodId attribute is left unset.
        if (shippingMethod != null)
        {
            plan.setShippingMethodId(shippingMethod.getId());
        }

        return plan;
    }

    @Override
    public void remove(FlexShippingChargePlan shippingChargePlan)
    {
        ComponentMgr componentMgr = NamingMgr.getManager(ComponentMgr.class);
        ShippingChargePlanRepositoryProvider provider = (ShippingChargePlanRepositoryProvider)componentMgr
                        .getComponent("shippingChargePlanRepositoryProvider");

        // remove the assigned plans through the repository of their type
        Map<String, ShippingChargePlan> assignedPlans = shippingChargePlan.getAssignedShippingChargePlans();
        // Sub-plans whose type has no registered repository are skipped and stay in place; the
        // flex plan itself is removed afterwards by its UUID key.
        for (String selector : assignedPlans.keySet())
        {
            ShippingChargePlanRepository repository = provider
                            .getRepositoryByType(assignedPlans.get(selector).getType());
            if (repository != null)
            {
                repository.remove(assignedPlans.get(selector));
            }
        }

        // The factory's remove does nothing when no object exists for this key.
        factory.remove(new FlexShippingChargePlanPOKey(shippingChargePlan.getUUID()));
    }

    @Override
    public Collection<FlexShippingChargePlan> getAll()
    {
        // Returns the factory's ORM collection itself, not a copy.
        return factory.getObjectsByDomainID(getDomain().getDomainID());
    }

    @Override
    public FlexShippingChargePlan clone(FlexShippingChargePlan plan, ShippingMethod shippingMethod)
    {
        // The clone gets a newly generated id rather than the source plan's id.
        FlexShippingChargePlanPO clone = factory.create(getDomain(), uuidGenerator.createUUIDString());

        if (shippingMethod != null)
        {
            clone.setShippingMethodId(shippingMethod.getId());
        }

        ComponentMgr componentMgr = NamingMgr.getManager(ComponentMgr.class);
        ShippingChargePlanRepositoryProvider provider = (ShippingChargePlanRepositoryProvider)componentMgr
                        .getComponent("shippingChargePlanRepositoryProvider");

        Map<String, ShippingChargePlan> clonedPlans = new HashMap<>();
        for (String selector : plan.getAssignedShippingChargePlans().keySet())
        {
            ShippingChargePlan assignedPlan = plan.getAssignedShippingChargePlans().get(selector);
            ShippingChargePlanRepository repository = provider.getRepositoryByType(assignedPlan.getType());
            if (repository != null)
            {
                // Sub-plans are cloned with a null shipping method. Types without a repository,
                // and clones that come back null, are dropped, so the clone can hold fewer
                // assigned plans than the source; surviving entries keep their selectors.
                ShippingChargePlan clonedPlan = repository.clone(assignedPlan, null);
                if (clonedPlan != null)
                {
                    clonedPlans.put(selector, clonedPlan);
                }
            }
        }
        // The map is assigned once, after all sub-plans have been cloned.
        clone.setAssignedShippingChargePlans(clonedPlans);

        return clone;
    }

    @Override
    public FlexShippingChargePlan get(String id)
    {
        // The lookup matches on the pair of plan id and the current domain's ID.
        return factory.getObjectByAlternateKey(new FlexShippingChargePlanPOAlternateKey(id, getDomain().getDomainID()));
    }

    @Override
    public ShippingChargePlan.Type getType()
    {
        return TYPE;
    }

    @Override
    public void setDomain(Domain domain)
    {
        // A null domain fails here with a NullPointerException before the once-only check.
        Objects.requireNonNull(domain);

        // A second call throws even if it passes the same domain again.
        if (site == null)
        {
            site = domain;
        }
        else
        {
            throw new IllegalStateException("Domain can only set once for this reposititory instance.");
        }
    }

    @Override
    public Domain getDomain()
    {
        if (site == null)
        {
            // The fallback is worked out on every call and never stored in site, so a later
            // setDomain still succeeds.
            Application application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");

            final Domain domain = application.getRelatedDomain("FlexShippingChargePlanBORepository");
            return domain.getSite();
        }
        else
        {
            return site;
        }
    }

}
