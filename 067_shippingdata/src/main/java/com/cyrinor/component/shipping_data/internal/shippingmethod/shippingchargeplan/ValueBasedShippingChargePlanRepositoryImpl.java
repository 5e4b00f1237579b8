/*
 * Creates, clones, looks up and removes value-based shipping charge plans and their brackets,
 * passing persistence to two ORM factories that the constructor looks up through NamingMgr. Every
 * operation is scoped to getDomain(): the site given once through setDomain, or otherwise the site
 * of the domain that the current application relates to
 * "ValueBasedShippingChargePlanBORepository". Each currency's above-bracket charge is stored as a
 * plan attribute named "AboveBracketCharge_" plus the currency code. createBracket seeds that
 * attribute at zero for a new currency, removeBracket drops it when the currency's last bracket
 * goes, and clone copies it. Plans passed to clone and createBracket must be
 * ValueBasedShippingChargePlanPO instances, because both methods cast to that type.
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
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracketPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracketPOFactory;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracketPOKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ValueBasedShippingChargePlanRepositoryImpl implements
                ValueBasedShippingChargePlanRepository
{
    @Inject
    private UUIDGenerator uuidGenerator;

    // site set once via setDomain; if unset, getDomain falls back to the current application's site
    private Domain site;

    /**
     * Creates, finds and removes plan rows; it is set in the constructor from the factory
     * registered for ValueBasedShippingChargePlanPO.
     */
    private ValueBasedShippingChargePlanPOFactory planFactory;

    /**
     * Creates and removes bracket rows; a bracket is tied to its plan when bracketFactory.create
     * receives that plan.
     */
    private ValueBasedShippingChargePlanBracketPOFactory bracketFactory;

    public ValueBasedShippingChargePlanRepositoryImpl()
    {
        // Fills the @Inject fields, so uuidGenerator is only usable after this line; the casts
        // below fail if the registered factories are not of these types.
        NamingMgr.injectMembers(this);
        planFactory = (ValueBasedShippingChargePlanPOFactory)NamingMgr.getInstance()
                        .lookupFactory(ValueBasedShippingChargePlanPO.class);
        bracketFactory = (ValueBasedShippingChargePlanBracketPOFactory)NamingMgr
                        .getInstance().lookupFactory(ValueBasedShippingChargePlanBracketPO.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ValueBasedShippingChargePlan clone(ValueBasedShippingChargePlan shippingChargePlan,
                    ShippingMethod shippingMethod)
    {
        // The copy gets a fresh UUID rather than the source's id, so it never collides with the
        // source under the domain alternate key used by get.
        final ValueBasedShippingChargePlanPO clone =
                        planFactory.create(getDomain(), uuidGenerator.createUUIDString());

        // A null shipping method leaves the copy unlinked instead of failing.
        if(shippingMethod != null)
        {
            clone.setShippingMethodId(shippingMethod.getId());
        }

        Map<String, Money> aboveChargeMap = new HashMap<>();
        String currencyMnemonic = null;
        // The cast means only persistent plans can be cloned; any other implementation throws
        // ClassCastException.
        for(ValueBasedShippingChargePlanBracketPO bracketPO : ((ValueBasedShippingChargePlanPO)shippingChargePlan)
                        .getBrackets())
        {
            currencyMnemonic = bracketPO.getCurrencyCode();

            // The map reads the above-bracket charge once per currency, on that currency's first
            // bracket. For example, brackets USD, USD, EUR cause two lookups.
            if(aboveChargeMap.get(currencyMnemonic) == null)
            {
                aboveChargeMap.put(currencyMnemonic,
                                shippingChargePlan.getMoney("AboveBracketCharge_" + currencyMnemonic));
            }

            // Passing the clone as owner attaches the new bracket to the copy, so the source
            // plan's brackets stay untouched.
            final ValueBasedShippingChargePlanBracketPO cloneBracket =
                            bracketFactory.create(getDomain(), clone);
            cloneBracket.setShippingCharge(bracketPO.getShippingCharge());
            cloneBracket.setPrice(bracketPO.getPrice());
            cloneBracket.setCurrencyCode(currencyMnemonic);
        }

        for(String currency : aboveChargeMap.keySet())
        {
            // setAboveBracketCharge picks its attribute from the Money's own currency, so each
            // stored charge lands under its own key even though the loop variable is not passed.
            clone.setAboveBracketCharge(aboveChargeMap.get(currency));
        }
        return clone;
    }

    @Override
    public ValueBasedShippingChargePlan create(String id, ShippingMethod shippingMethod)
    {
        // Unlike clone, the caller chooses the id, and get later finds the plan by this id within
        // the current domain.
        ValueBasedShippingChargePlan plan = planFactory.create(getDomain(), id);

        if(shippingMethod != null)
        {
            plan.setShippingMethodId(shippingMethod.getId());
        }

        return plan;
    }

    @Override
    public ValueBasedShippingChargePlanBracket createBracket(ValueBasedShippingChargePlan shippingChargePlan,
                    String currencyMnemonic, Money shippingCharge, Money price)
    {
        // Seeding a zero charge means every currency that has brackets also has an above-bracket
        // charge, while any value set earlier is kept.
        if(shippingChargePlan.getAboveBracketCharge(currencyMnemonic) == null)
        {
            shippingChargePlan.setAboveBracketCharge(Money.getZeroMoney(currencyMnemonic));
        }

        ValueBasedShippingChargePlanBracketPO po = bracketFactory.create(getDomain(),
                        (ValueBasedShippingChargePlanPO)shippingChargePlan);
        po.setShippingCharge(shippingCharge);
        po.setPrice(price);
        po.setCurrencyCode(currencyMnemonic);
        return po;
    }

    @Override
    public ValueBasedShippingChargePlan get(String id)
    {
        // The alternate key pairs the id with the domain id, so a plan with the same id in another
        // domain is not returned.
        return planFactory
                        .getObjectByAlternateKey(new ValueBasedShippingChargePlanPOAlternateKey(id,
                                        getDomain().getDomainID()));
    }

    @Override
    public ValueBasedShippingChargePlanBracket getBracket(String id)
    {
        // Brackets are found by UUID alone, with no domain filter, unlike get and getAll.
        return bracketFactory.getObjectByPrimaryKey(new ValueBasedShippingChargePlanBracketPOKey(id));
    }

    @Override
    public Collection<ValueBasedShippingChargePlan> getAll()
    {
        return planFactory.getObjectsByDomainID(getDomain().getDomainID());
    }

    @Override
    public void remove(ValueBasedShippingChargePlan shippingChargePlan)
    {
        for(ValueBasedShippingChargePlanBracket bracket : shippingChargePlan.getBrackets())
        {
            // Brackets are deleted before their plan so that none is left pointing at a removed
            // plan.
            bracketFactory.remove(new ValueBasedShippingChargePlanBracketPOKey(bracket.getUUID()));
        }

        planFactory.remove(new ValueBasedShippingChargePlanPOKey(shippingChargePlan.getUUID()));
    }

    @Override
    public void removeBracket(ValueBasedShippingChargePlan shippingChargePlan,
                    ValueBasedShippingChargePlanBracket bracket)
    {
        // The currency is read first because the bracket is gone after the next line.
        String currencyMnemonic = bracket.getCurrencyCode();
        bracketFactory.remove(new ValueBasedShippingChargePlanBracketPOKey(bracket.getUUID()));

        // The count is taken after the removal. When it reaches zero, the currency's above-bracket
        // attribute is dropped as well, undoing what createBracket seeded.
        if(shippingChargePlan.getBrackets(currencyMnemonic).size() == 0)
        {
            shippingChargePlan.removeAttribute("AboveBracketCharge_" + currencyMnemonic);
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
        // A null domain throws NullPointerException. A second call throws IllegalStateException
        // even when it passes the same domain.
        Objects.requireNonNull(domain);

        if(site == null)
        {
            site = domain;
        }
        else
        {
            throw new IllegalStateException(
                            "Domain can only set once for this reposititory instance.");
        }
    }

    @Override
    public Domain getDomain()
    {
        if(site == null)
        {
            // With no site set, the domain comes from the "Application" variable of the current
            // app context, so this call needs such a context on the calling thread.
            Application application = (Application)AppContextUtil.getCurrentAppContext()
                            .getVariable("Application");
            Domain domain = application.getRelatedDomain("ValueBasedShippingChargePlanBORepository");
            return domain.getSite();
        }
        else
        {
            return site;
        }
    }
}
