package com.cyrinor.component.shipping.internal.ruleengineadapter.execution;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.IDContainer;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.rules.InvalidRuleSessionException;
import javax.rules.StatelessRuleSession;

/**
 * Generic rule executor implementation.
 * 
 */
public class GenericRuleExecutorImpl extends AbstractRuleExecutor
{
    /**
     * Repository for shipping rules
     */
    private ShippingRuleRepository shippingRuleRepository;

    /**
     * Execute the rule engine on the given set of input objects. For the execution any object can be used and will be
     * forwarded to the executed Rulebase as a fact.
     * 
     * @param objects
     * @return the matched shipping rules, or an empty list if the rule engine failed
     */
    @SuppressWarnings("resource")
    public List<ShippingRule> executeRules(Object... objects)
    {
        StatelessRuleSession session = null;
        final List<ShippingRule> shippingRules = new ArrayList<>();

        try
        {
            List<Object> facts = new ArrayList<>();
            addObjects(facts, objects);

            // The rulebase reports its matches by writing shipping rule IDs into this container,
            // so it must be among the facts passed to the session.
            IDContainer idContainer = new IDContainer();
            facts.add(idContainer);

            session = getRuleRuntime().createStatelessRuleSession();
            // A stateless session sees only this fact list. Nothing from an earlier call is
            // retained between executions.
            session.executeRules(facts);

            for (final String shippingRuleID : idContainer.ids)
            {
                // IDs the repository no longer resolves are dropped silently, so the result can be
                // shorter than the number of IDs written.
                ShippingRule shippingRule = shippingRuleRepository.get(shippingRuleID);

                if (shippingRule != null)
                {
                    shippingRules.add(shippingRule);
                }
            }

            return shippingRules;
        }
        catch (final InvalidRuleSessionException e)
        {
            Logger.error(this, "Rule Engine not correct initialized for Executor " //$NON-NLS-1$
                            + getClass().getName(), e);
        }
        catch (final RemoteException e)
        {
            Logger.error(this, "Remote Exception for Executor " //$NON-NLS-1$
                            + getClass().getName(), e);
        }
        finally
        {
            releaseSession(session);
        }

        // Both caught failures end here and return an immutable empty list, so callers cannot tell
        // a failure from "no rule matched" and must not add to the result.
        return Collections.emptyList();
    }

    /**
     * Execute the rule engine on the given list of input objects, which are forwarded to the executed Rulebase as
     * facts.
     * 
     * @param objects
     * @return the matched shipping rules, or an empty list if the rule engine failed
     */
    @SuppressWarnings("resource")
    public List<ShippingRule> executeRules(List<Object> objects)
    {
        StatelessRuleSession session = null;
        final List<ShippingRule> shippingRules = new ArrayList<>();

        try
        {
            List<Object> facts = new ArrayList<>();
            addObjects(facts, objects);

            // The rulebase reports its matches by writing shipping rule IDs into this container,
            // so it must be among the facts passed to the session.
            IDContainer idContainer = new IDContainer();
            facts.add(idContainer);

            session = getRuleRuntime().createStatelessRuleSession();
            session.executeRules(facts);

            for (final String shippingRuleID : idContainer.ids)
            {
                ShippingRule shippingRule = shippingRuleRepository.get(shippingRuleID);

                if (shippingRule != null)
                {
                    shippingRules.add(shippingRule);
                }
            }

            return shippingRules;
        }
        catch (final InvalidRuleSessionException e)
        {
            Logger.error(this, "Rule Engine not correct initialized for Executor " //$NON-NLS-1$
                            + getClass().getName(), e);
        }
        catch (final RemoteException e)
        {
            Logger.error(this, "Remote Exception for Executor " //$NON-NLS-1$
                            + getClass().getName(), e);
        }
        finally
        {
            releaseSession(session);
        }

        // Both caught failures end here and return an immutable empty list, identical to the
        // result when no rule matched.
        return Collections.emptyList();
    }

    /**
     * The shipping rule repository will be used to fetch the shipping rules after the execution of the rulebase. Based
     * on the ID provided by the ID container the rules will be fetched and provided to the result.
     * 
     * @param shippingRuleRepository
     */
    public void setShippingRuleRepository(ShippingRuleRepository shippingRuleRepository)
    {
        this.shippingRuleRepository = shippingRuleRepository;
    }
}
