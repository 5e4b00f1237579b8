/*
 * Repository for flat-rate shipping charge plans and their brackets, built on the ORM factories
 * for the plan and bracket persistent objects. Every create, lookup and listing is scoped to the
 * domain from getDomain, which is either the one fixed once through setDomain or, failing that,
 * the site of the application's related domain. Plans and brackets are linked through the bracket
 * factory, which takes the owning plan when a bracket is created. Removing a plan first removes
 * each of its brackets by UUID and only then the plan itself.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracketPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracketPOFactory;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracketPOKey;

import java.util.Collection;
import java.util.Objects;

/**
 * Implementation of {@link FlatRateShippingChargePlanRepository}
 *
 */
public class FlatRateShippingChargePlanRepositoryImpl implements FlatRateShippingChargePlanRepository
{
    /**
     * Filled by NamingMgr.injectMembers in the constructor, not by a constructor argument.
     */
    @Inject
    private UUIDGenerator uuidGenerator;

    /**
     * Domain fixed by setDomain; while null, getDomain resolves the domain from the current
     * application context on every call.
     */
    private Domain site;
    private FlatRateShippingChargePlanPOFactory planFactory;
    private FlatRateShippingChargePlanBracketPOFactory bracketFactory;
    

    public FlatRateShippingChargePlanRepositoryImpl()
    {
        // Injection must run before anything else so that uuidGenerator is set before clone can be
        // called.
        NamingMgr.injectMembers(this);
        planFactory = (FlatRateShippingChargePlanPOFactory)NamingMgr.getInstance().lookupFactory(FlatRateShippingChargePlanPO.class);
        bracketFactory = (FlatRateShippingChargePlanBracketPOFactory)NamingMgr.getInstance().lookupFactory(FlatRateShippingChargePlanBracketPO.class);
    }

    @Override
    public FlatRateShippingChargePlan clone(FlatRateShippingChargePlan shippingChargePlan, ShippingMethod shippingMethod)
    {
        // The clone receives a freshly generated UUID string as its id, so it never collides with
        // the source plan's id in the same domain.
        FlatRateShippingChargePlanPO clonedPlan = planFactory.create(getDomain(), uuidGenerator.createUUIDString());

        if (shippingMethod != null)
        {
            clonedPlan.setShippingMethodId(shippingMethod.getId());
        }

        for (FlatRateShippingChargePlanBracket bracket : shippingChargePlan.getBrackets())
        {
            // Each new bracket is attached to the cloned plan by the factory; only the charge and
            // the threshold are copied onto it afterwards.
            FlatRateShippingChargePlanBracketPO cloneBracketPO = bracketFactory.create(getDomain(), clonedPlan);
            cloneBracketPO.setShippingCharge(bracket.getShippingCharge());
            cloneBracketPO.setThreshold( ((FlatRateShippingChargePlanBracketPO)bracket).getThreshold());
        }
        // The threshold flag is copied after the bracket loop, once all brackets exist on the
        // clone.
        clonedPlan.setThresholdEnabled(shippingChargePlan.isThresholdEnabled());
        return clonedPlan;
    }
    
    
    @Override
    public FlatRateShippingChargePlan create(String id, ShippingMethod shippingMethod)
    {
        // The plan is created in the repository's domain under the caller's id; a null
        // shippingMethod leaves the method id unset.
        FlatRateShippingChargePlan plan = planFactory.create(getDomain(), id);

        if (shippingMethod != null)
        {
            plan.setShippingMethodId(shippingMethod.getId());
        }
        return plan;
    }

    @Override
    public void remove(FlatRateShippingChargePlan shippingChargePlan)
    {
        // Brackets are removed before the plan so that none of them is left pointing at a plan
        // that no longer exists.
        for (FlatRateShippingChargePlanBracket bracket : shippingChargePlan.getBrackets())
        {
            bracketFactory.remove(new FlatRateShippingChargePlanBracketPOKey(bracket.getUUID()));
        }
        planFactory.remove(new FlatRateShippingChargePlanPOKey(shippingChargePlan.getUUID()));
    }

    @Override
    public Collection<FlatRateShippingChargePlan> getAll()
    {
        // Lists every plan whose domainID attribute equals the current domain's ID.
        return planFactory.getObjectsByDomainID(getDomain().getDomainID());
    }

    @Override
    public FlatRateShippingChargePlanBracket createBracket(FlatRateShippingChargePlan shippingChargePlan, String currencyMnemonic, Money shippingCharge, Money threshold)
    {
        // The plan is cast to its persistent class, so a plan created by this repository is
        // required here.
        FlatRateShippingChargePlanBracketPO po = bracketFactory.create(getDomain(), (FlatRateShippingChargePlanPO)shippingChargePlan);
        po.setShippingCharge(shippingCharge);
        po.setThreshold(threshold);
        po.setCurrencyCode(currencyMnemonic);
        return po;
    }

    @Override
    public FlatRateShippingChargePlan get(String id)
    {
        // Looks the plan up by the alternate key of id plus the domain ID, so the same id can
        // exist in different domains.
        return planFactory.getObjectByAlternateKey(new FlatRateShippingChargePlanPOAlternateKey(id, getDomain().getDomainID()));
    }

    @Override
    public void removeBracket(FlatRateShippingChargePlan shippingChargePlan, FlatRateShippingChargePlanBracket bracket)
    {
        // The currency is read first because the bracket object is removed on the next line.
        String currencyMnemonic = bracket.getCurrencyCode();
        bracketFactory.remove(new FlatRateShippingChargePlanBracketPOKey(bracket.getUUID()));
        
        // remove above bracket charge if last bracket of a currency was removed
        if (shippingChargePlan.getBrackets(currencyMnemonic).size() == 0)
        {
            shippingChargePlan.removeAttribute("AboveBracketCharge_" + currencyMnemonic);
        }
    }
    
    @Override
    public FlatRateShippingChargePlanBracket getBracket(String id)
    {
        // The id argument is used as the bracket's UUID primary key; null is returned when nothing
        // matches.
        return bracketFactory.getObjectByPrimaryKey(new FlatRateShippingChargePlanBracketPOKey(id));
    }

    @Override
    public ShippingChargePlan.Type getType()
    {
        return TYPE;
    }

    @Override
    public void setDomain(Domain domain)
    {
        // A null domain throws NullPointerException before any state changes.
        Objects.requireNonNull(domain);
        if (site == null)
        {
            this.site = domain;
        }
        else
        {
            // A second call fails even when it passes the same domain, so the scope of an instance
            // cannot change once it is set.
            throw new IllegalStateException("Domain can only set once for this reposititory instance.");
        }
    }

    @Override
    public Domain getDomain()
    {
        if (site != null)
        {
            return site;
        }
        else
        {
            // Fallback path, taken while no domain was set: the "Application" variable of the
            // current app context supplies the related domain, and that domain's site is used.
            final Application application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
            final Domain domain = application.getRelatedDomain("FlatRateShippingChargePlanBORepository");
            return domain.getSite();
        }
    }
}
