/*
 * Manages weight-based shipping charge plans and their weight brackets within one domain, handing
 * persistence to two ORM factories that are looked up through NamingMgr at construction. Every
 * operation resolves its domain through getDomain, which returns the domain fixed by setDomain or,
 * until then, the site of the domain related to the current application. Plans hold one
 * above-bracket charge per currency, read and removed under the attribute name
 * "AboveBracketCharge_" plus the currency code. createBracket, clone and removeBracket keep those
 * charges in step with the brackets of each currency, and remove deletes the brackets before the
 * plan.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracketPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracketPOFactory;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracketPOKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * This repository provide access to all the WeightBasedShippingChargePlan
 */
public class WeightBasedShippingChargePlanRepositoryImpl implements WeightBasedShippingChargePlanRepository
{
    /**
     * Filled by NamingMgr.injectMembers in the constructor; clone uses it to make the id of the
     * copy.
     */
    @Inject
    private UUIDGenerator uuidGenerator;
    
    /**
     * Null until setDomain is called; while null, getDomain falls back to the application's
     * related domain.
     */
    private Domain site;
    private WeightBasedShippingChargePlanPOFactory planFactory;
    private WeightBasedShippingChargePlanBracketPOFactory bracketFactory;

    /**
     * Constructor for WeightBasedShippingChargePlanRepositoryImpl.
     */
    public WeightBasedShippingChargePlanRepositoryImpl()
    {
        // Injection runs first so that uuidGenerator is set before any method that needs it.
        NamingMgr.injectMembers(this);
        planFactory =  (WeightBasedShippingChargePlanPOFactory) NamingMgr.getInstance().lookupFactory(WeightBasedShippingChargePlanPO.class);
        bracketFactory =  (WeightBasedShippingChargePlanBracketPOFactory) NamingMgr.getInstance().lookupFactory(WeightBasedShippingChargePlanBracketPO.class);
    }

    @Override
    public WeightBasedShippingChargePlan clone(WeightBasedShippingChargePlan shippingChargePlan, ShippingMethod shippingMethod)
    {
        // The copy gets a newly generated id rather than the source's id, because get finds plans
        // by id together with the domain ID.
        WeightBasedShippingChargePlanPO clone = planFactory.create(getDomain(), uuidGenerator.createUUIDString());

        if (shippingMethod != null)
        {
            clone.setShippingMethodId(shippingMethod.getId());
        }
        // Holds one above-bracket charge per currency met in the source brackets, e.g. three EUR
        // brackets and one USD bracket give two entries. A currency is read from the source only
        // while its entry is still null.
        Map<String, Money> aboveChargeMap = new HashMap<>();
        String currencyMnemonic = null;
        // The cast requires the source plan to be a WeightBasedShippingChargePlanPO.
        for (WeightBasedShippingChargePlanBracketPO b : ((WeightBasedShippingChargePlanPO)shippingChargePlan).getBrackets())
        {
            currencyMnemonic=b.getCurrencyCode();
            if (aboveChargeMap.get(currencyMnemonic)==null)
            {
                aboveChargeMap.put(currencyMnemonic, shippingChargePlan.getMoney("AboveBracketCharge_"+currencyMnemonic));
            }
            // Each bracket copy is created for the clone and takes the source bracket's shipping
            // charge and weight.
            WeightBasedShippingChargePlanBracketPO cloneBracket = bracketFactory.create(getDomain(), clone);
            cloneBracket.setShippingCharge(b.getShippingCharge());
            cloneBracket.setWeight(b.getWeight());
        }
        // Writes each collected charge onto the clone, once per currency.
        for (String currency : aboveChargeMap.keySet())
        {
            clone.setAboveBracketCharge(aboveChargeMap.get(currency));
        }
        // Each optional dimensional-weight setting is copied only when the source has one, so the
        // clone keeps its own value otherwise; the enabled flag is copied in every case.
        String unitOfLength = shippingChargePlan.getUnitForDimensionalWeight();
        if (unitOfLength != null)
        {
            clone.setUnitForDimensionalWeight(unitOfLength);
        }
        clone.setDimensionalWeightEnabled(shippingChargePlan.isDimensionalWeightEnabled());
        Quantity value = shippingChargePlan.getDimensionalWeightDivisor();
        if (value != null)
        {
            clone.setDimensionalWeightDivisor(value);
        }
        value = shippingChargePlan.getDimensionalWeightThreshold();
        if (value != null)
        {
            clone.setDimensionalWeightThreshold(value);
        }
        String unitOfMass = shippingChargePlan.getUnit();
        if (unitOfMass != null)
        {
            clone.setUnit(unitOfMass);
        }
        return clone;
    }

    @Override
    public WeightBasedShippingChargePlan create(String id, ShippingMethod shippingMethod)
    {
        WeightBasedShippingChargePlan plan = planFactory.create(getDomain(), id);
        if (shippingMethod!=null)
        {
            plan.setShippingMethodId(shippingMethod.getId());
        }
        return plan;
    }

    @Override
    public WeightBasedShippingChargePlanBracket createBracket(WeightBasedShippingChargePlan shippingChargePlan,
                                                              String currencyMnemonic,
                                                              Money shippingCharge,
                                                              Quantity weight)
    {
        // A plan that gains a bracket in a currency gets a zero above-bracket charge in that
        // currency if it has none yet; an existing charge is left unchanged.
        if (shippingChargePlan.getAboveBracketCharge(currencyMnemonic)==null)
        {
            shippingChargePlan.setAboveBracketCharge(Money.getZeroMoney(currencyMnemonic));
        }
        WeightBasedShippingChargePlanBracketPO po = bracketFactory.create(getDomain(), (WeightBasedShippingChargePlanPO) shippingChargePlan);
        po.setShippingCharge(shippingCharge);
        po.setWeight(weight);
        po.setCurrencyCode(currencyMnemonic);
        return po;
    }

    @Override
    public WeightBasedShippingChargePlan get(String id)
    {
        // Looks the plan up by its alternate key of plan id and domain ID; returns null if no plan
        // matches.
        return planFactory.getObjectByAlternateKey(new WeightBasedShippingChargePlanPOAlternateKey(id, getDomain().getDomainID()));
    }

    @Override
    public WeightBasedShippingChargePlanBracket getBracket(String id)
    {
        // The bracket id is used as its UUID primary key; returns null if no bracket matches.
        return bracketFactory.getObjectByPrimaryKey(new WeightBasedShippingChargePlanBracketPOKey(id));
    }

    @Override
    public Collection<WeightBasedShippingChargePlan> getAll()
    {
        // Returns every plan whose domain ID attribute equals the current domain's ID.
        return planFactory.getObjectsByDomainID(getDomain().getDomainID());
    }

    @Override
    public void remove(WeightBasedShippingChargePlan shippingChargePlan)
    {
        // Each bracket is deleted by its UUID before the plan itself.
        for (WeightBasedShippingChargePlanBracket bracket : shippingChargePlan.getBrackets())
        {
            bracketFactory.remove(new WeightBasedShippingChargePlanBracketPOKey(bracket.getUUID()));
        }
        planFactory.remove(new WeightBasedShippingChargePlanPOKey(shippingChargePlan.getUUID()));
    }

    @Override
    public void removeBracket(WeightBasedShippingChargePlan shippingChargePlan, WeightBasedShippingChargePlanBracket bracket)
    {
        String currencyMnemonic = bracket.getCurrencyCode();
        bracketFactory.remove(new WeightBasedShippingChargePlanBracketPOKey(bracket.getUUID()));
        // When the last bracket of that currency is gone, its above-bracket charge attribute is
        // removed as well, undoing the default that createBracket added.
        if (shippingChargePlan.getBrackets(currencyMnemonic).size()==0)
        {
            shippingChargePlan.removeAttribute("AboveBracketCharge_"+currencyMnemonic);
        }
    }

    @Override
    public ShippingChargePlan.Type getType()
    {
        return TYPE;
    }

    @Override
    public void setDomain(Domain domain)
    {
        // A null domain throws NullPointerException.
        Objects.requireNonNull(domain);
        if (site == null)
        {
            this.site = domain;
        }
        else
        {
            // A second call throws, even when it passes the same domain again.
            throw new IllegalStateException("Domain can only set once for this reposititory instance.");
        }
    }

    @Override
    public Domain getDomain()
    {
        if (site == null)
        {
            // if domain has not been set use application domain to lookup repository
            Application application = (Application) AppContextUtil.getCurrentAppContext()
                            .getVariable("Application");
            // The fallback reads the "Application" variable of the current app context and takes
            // the site of its related domain, so the result is a site domain in this path as well.
            Domain domain = application.getRelatedDomain("WeightBasedShippingChargePlanBORepository");

            return domain.getSite();
        }
        else
        {
            return site;
        }
    }

}
