/*
 * Repository for item-count shipping charge plans, working on top of the plan and bracket
 * factories, which are looked up by naming in the constructor. Plans and brackets are created,
 * read and removed in the repository's domain. That domain is either set once through setDomain
 * or, until then, taken from the current application context on each call. Each plan keeps one
 * above-bracket charge per currency, stored as an attribute named "AboveBracketCharge_" plus the
 * currency code. createBracket adds that charge when a currency first appears, and removeBracket
 * drops it when the currency's last bracket goes.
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
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracketPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracketPOFactory;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracketPOKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Default implementation of a repository for {@link ItemCountShippingChargePlan}.
 */
public class ItemCountShippingChargePlanRepositoryImpl implements ItemCountShippingChargePlanRepository
{
    @Inject
    private UUIDGenerator uuidGenerator;

    /**
     * Stays null until setDomain is called. While it is null, getDomain resolves the domain again
     * on every call.
     */
    private Domain site;

    private ItemCountShippingChargePlanPOFactory planFactory;
    private ItemCountShippingChargePlanBracketPOFactory bracketFactory;

    public ItemCountShippingChargePlanRepositoryImpl()
    {
        // Fills the injected uuidGenerator field before the factories are looked up.
        NamingMgr.injectMembers(this);

        planFactory = (ItemCountShippingChargePlanPOFactory)NamingMgr.getInstance()
                        .lookupFactory(ItemCountShippingChargePlanPO.class);

        bracketFactory = (ItemCountShippingChargePlanBracketPOFactory)NamingMgr.getInstance()
                .lookupFactory(ItemCountShippingChargePlanBracketPO.class);
    }

    @Override
    public ItemCountShippingChargePlan clone(ItemCountShippingChargePlan shippingChargePlan, ShippingMethod shippingMethod)
    {
        // The clone gets a newly generated UUID string as its id, not the id of the source plan.
        ItemCountShippingChargePlanPO clonedPlan = planFactory.create(getDomain(), uuidGenerator.createUUIDString());
        if (shippingMethod != null)
        {
            clonedPlan.setShippingMethodId(shippingMethod.getId());
        }

        // Holds one above-bracket charge per currency code. The charge is read from the source
        // plan the first time a bracket in that currency is seen.
        Map<String, Money> aboveChargeMap = new HashMap<String, Money>();
        String currencyMnemonic = null;
        // The source must be an ItemCountShippingChargePlanPO, otherwise the cast throws
        // ClassCastException.
        for (ItemCountShippingChargePlanBracketPO bracketPO : ((ItemCountShippingChargePlanPO)shippingChargePlan).getBrackets())
        {
            currencyMnemonic = bracketPO.getCurrencyCode();
            if (aboveChargeMap.get(currencyMnemonic) == null)
            {
                // save one above charge per currency
                aboveChargeMap.put(currencyMnemonic, shippingChargePlan.getMoney("AboveBracketCharge_" + currencyMnemonic));
            }
            // Each source bracket yields one new bracket bound to the cloned plan, with its charge
            // and item count copied.
            ItemCountShippingChargePlanBracketPO clonePO = bracketFactory.create(getDomain(), clonedPlan);
            clonePO.setShippingCharge(bracketPO.getShippingCharge());
            clonePO.setItemsNumber(bracketPO.getItemsNumber());
        }
        // Writes back each saved charge. For example, source brackets in EUR and USD give two
        // setAboveBracketCharge calls on the clone.
        for (String currency : aboveChargeMap.keySet())
        {
            clonedPlan.setAboveBracketCharge(aboveChargeMap.get(currency));
        }
        return clonedPlan;
    }

    @Override
    public ItemCountShippingChargePlan create(String id, ShippingMethod shippingMethod)
    {
        ItemCountShippingChargePlan plan = planFactory.create(getDomain(), id);
        if (shippingMethod != null)
        {
            plan.setShippingMethodId(shippingMethod.getId());
        }
        return plan;
    }

    @Override
    public ItemCountShippingChargePlanBracket createBracket(ItemCountShippingChargePlan shippingChargePlan,
                    String currencyMnemonic, Money shippingCharge, Integer itemNumber)
    {
        // When a plan first gets a bracket in a currency, this gives that currency a zero
        // above-bracket charge. For example, the first EUR bracket sets zero EUR, and later EUR
        // brackets leave an existing charge unchanged.
        if (shippingChargePlan.getAboveBracketCharge(currencyMnemonic) == null)
        {
            // default above-bracket charge for a currency without one
            shippingChargePlan.setAboveBracketCharge(Money.getZeroMoney(currencyMnemonic));
        }

        // The bracket factory needs the persistent plan object, so the plan must be an
        // ItemCountShippingChargePlanPO.
        ItemCountShippingChargePlanBracketPO po = bracketFactory.create(getDomain(),
                        (ItemCountShippingChargePlanPO)shippingChargePlan);
        po.setShippingCharge(shippingCharge);
        po.setItemsNumber(itemNumber);
        po.setCurrencyCode(currencyMnemonic);
        return po;
    }

    @Override
    public ItemCountShippingChargePlan get(String id)
    {
        // Plans are looked up by their business id together with the domain ID, not by UUID.
        return planFactory.getObjectByAlternateKey(new ItemCountShippingChargePlanPOAlternateKey(id, getDomain().getDomainID()));
    }

    @Override
    public ItemCountShippingChargePlanBracket getBracket(String id)
    {
        return bracketFactory.getObjectByPrimaryKey(new ItemCountShippingChargePlanBracketPOKey(id));
    }

    @Override
    public Collection<ItemCountShippingChargePlan> getAll()
    {
        return planFactory.getObjectsByDomainID(getDomain().getDomainID());
    }

    @Override
    public void remove(ItemCountShippingChargePlan shippingChargePlan)
    {
        // Brackets are removed by UUID before the plan itself.
        for (ItemCountShippingChargePlanBracket bracket : shippingChargePlan.getBrackets())
        {
            bracketFactory.remove(new ItemCountShippingChargePlanBracketPOKey(bracket.getUUID()));
        }

        planFactory.remove(new ItemCountShippingChargePlanPOKey(shippingChargePlan.getUUID()));
    }

    @Override
    public void removeBracket(ItemCountShippingChargePlan shippingChargePlan, ItemCountShippingChargePlanBracket bracket)
    {
        String currencyMnemonic = bracket.getCurrencyCode();
        bracketFactory.remove(new ItemCountShippingChargePlanBracketPOKey(bracket.getUUID()));
        // If the removed bracket was the last one in its currency, that currency's above-bracket
        // charge attribute is dropped too.
        if (shippingChargePlan.getBrackets(currencyMnemonic).size() == 0)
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
        // A null domain throws NullPointerException before any state changes.
        Objects.requireNonNull(domain);

        // The domain can be set only once. A second call throws IllegalStateException and leaves
        // the first domain in place.
        if (null == site)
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
        // The fallback looks up the "Application" variable in the current app context and takes
        // its related domain for this repository. It returns that domain's site without storing
        // it, so setDomain can still be called later.
        if (null == site)
        {
            Application application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
            Domain domain = application.getRelatedDomain("ItemCountShippingChargePlanBORepository");
            return domain.getSite();

        }

        return site;
    }
}
