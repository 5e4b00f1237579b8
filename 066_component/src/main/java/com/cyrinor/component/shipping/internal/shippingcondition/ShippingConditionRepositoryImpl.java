/*
 * Supplies and removes shipping conditions for the condition framework, where each condition
 * belongs to a shipping rule. A condition is reached either through its owning rule, looked up by
 * ID with the rule factory, or directly by condition ID with a condition factory. Both static
 * factories are looked up from NamingMgr when the class initialises. Creation needs a domain, and
 * removal deletes the whole condition tree depth first.
 */
package com.cyrinor.component.shipping.internal.shippingcondition;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionRepository;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.internal.shippingrule.ShippingConditionPO;
import com.cyrinor.component.shipping.internal.shippingrule.ShippingConditionPOFactory;
import com.cyrinor.component.shipping.internal.shippingrule.ShippingConditionPOKey;
import com.cyrinor.component.shipping.internal.shippingrule.ShippingRulePO;
import com.cyrinor.component.shipping.internal.shippingrule.ShippingRulePOFactory;
import com.cyrinor.component.shipping.internal.shippingrule.ShippingRulePOKey;

/**
 * Repository for ShippingCondition instances.
 */
public class ShippingConditionRepositoryImpl
    implements ConditionRepository
{

    /**
     * Static, so these naming lookups run once when the class is first initialised.
     */
    private static ShippingRulePOFactory shippingruleFactory = (ShippingRulePOFactory)NamingMgr.getInstance().lookupFactory(ShippingRulePO.class);
    private static ShippingConditionPOFactory shippingconditionFactory = (ShippingConditionPOFactory)NamingMgr.getInstance().lookupFactory(ShippingConditionPO.class);

    public Condition getConditionByOwner(PersistentObject owner)
    {
        // A null owner passes the type check and then fails with a NullPointerException on
        // getCondition.
        return checkOwnerForShippingRule(owner).getCondition();
    }

    private ShippingRule checkOwnerForShippingRule(PersistentObject owner)
    {
        // Null is let through here; only a non-null object of another type throws.
        if ((owner != null) && !(owner instanceof ShippingRule))
        {
            throw new IllegalArgumentException("Wrong type:  owner have to be a 'ShippingRule'.");
        }
        return (ShippingRule)owner;
    }

    public Condition getConditionByOwnerID(String ownerID)
    {
        Condition condition = null;
        ShippingRule shippingrule = shippingruleFactory.getObjectByPrimaryKey(new ShippingRulePOKey(ownerID));

        // An unknown rule ID logs an error and returns null instead of throwing.
        if (shippingrule == null)
        {
            Logger.error(this, "Could not find shippingrule with UUID '{}'", ownerID);
        }
        else
        {
            condition = getConditionByOwner(shippingrule);
        }

        return condition;
    }

    public Condition createCondition(String decriptorID)
    {
        // This overload throws on every call; callers must use the variant that takes a Domain.
        throw new UnsupportedOperationException(
            "TODO: Provide the shippingrule domain in ShippingConditionRepositoryImpl to make this work!");
    }

    public Condition getConditionByID(String conditionID)
    {
        // Looks the factory up on each call instead of using the static shippingconditionFactory.
        ShippingConditionPOFactory factory = (ShippingConditionPOFactory)NamingMgr.getInstance().lookupFactory(ShippingConditionPO.class);

        return factory.getObjectByPrimaryKey(new ShippingConditionPOKey(conditionID));
    }

    @Override
    public Condition createCondition(Domain domain, String conditionDescriptorID)
    {
        return shippingconditionFactory.create(domain, conditionDescriptorID);
    }

    public void removeCondition(Condition condition)
    {
        // Sub-conditions are removed first, recursively, so for a tree A with child B and
        // grandchild C the order is C, B, A; each condition must be a PersistentObjectPO for the
        // final cast and remove to succeed.
        for (Condition sub : condition.getSortedSubConditions())
        {
            removeCondition(sub);
        }

        ((PersistentObjectPO)condition).remove();
    }
}
