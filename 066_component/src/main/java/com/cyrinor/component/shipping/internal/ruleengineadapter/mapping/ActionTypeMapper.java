/*
 * Answers questions about a shipping action by looking up its type's configuration and turns
 * actions into rule-engine bindings. Every per-type query calls
 * shippingRuleConfigurationLoader.getActionType with the action type and reads one field of the
 * returned ActionType. The bindings map supplied at construction is keyed by "$" plus the fact
 * name and is shared state: mapBinding reads it through getBinding and writes to it through
 * addBinding. When a binding is new, mapBinding also creates a bound object for it on the
 * left-hand side of the rule given to the constructor.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.Rule;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepository;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryException;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Maps shipping actions to rule bindings, using the configured action types.
 */
public class ActionTypeMapper
{
    /**
     * Keyed by binding name ("$" + fact name); read here, and added to when mapBinding creates a
     * binding.
     */
    private Map<String, Binding> bindings;
    private Rule rule;
    private RuleRepository ruleRepository;
    private ShippingRuleConfigurationLoader shippingRuleConfigurationLoader;
    
    public ActionTypeMapper(RuleRepository ruleRepository, Rule rule, Map<String, Binding> bindings, ShippingRuleConfigurationLoader shippingRuleConfigurationLoader)
    {
        this.ruleRepository = ruleRepository;
        this.rule = rule;
        this.bindings = bindings;
        this.shippingRuleConfigurationLoader = shippingRuleConfigurationLoader;
    }

    /**
     * Returns action types in the ruleengine
     */
    public Set<String> getActionTypes()
    {
        return shippingRuleConfigurationLoader.getActionTypeNames();
    }

    /**
     * Returns the fact for the action
     */
    public String getBindingName(String actionType)
    {
        // Returns the same value as getFactName: the bare fact name without the "$" prefix.
        return shippingRuleConfigurationLoader.getActionType(actionType).factName;
    }

    /**
     * Returns the operation to set the value of the action.
     */
    public String getOperation(String actionType)
    {
        return shippingRuleConfigurationLoader.getActionType(actionType).operator;
    }

    /**
     * Returns the name of the source, like ShippingRuleContext
     */
    public String getSourceName(String actionType)
    {
        return shippingRuleConfigurationLoader.getActionType(actionType).sourceName;
    }

    /**
     * Returns the sourceAttribute name, like product
     */
    public String getSourceAttribute(String actionType)
    {
        return shippingRuleConfigurationLoader.getActionType(actionType).sourceAttribute;
    }

    /**
     * Returns the sourceValue name, like $product=>getTypeCode
     */
    public String getSourceValue(String actionType)
    {
        return shippingRuleConfigurationLoader.getActionType(actionType).sourceValue;
    }

    /**
     * Returns the type of the source value
     */
    public String getSourceValueType(String actionType)
    {
        return shippingRuleConfigurationLoader.getActionType(actionType).sourceValueType;
    }

    public String getRuleFactTypeName(String actionType)
    {
        return shippingRuleConfigurationLoader.getActionType(actionType).ruleFactTypeName;
    }

    public String getFactName(String actionType)
    {
        return shippingRuleConfigurationLoader.getActionType(actionType).factName;
    }

    public boolean isNotUpdate(String actionType)
    {
        return shippingRuleConfigurationLoader.getActionType(actionType).notUpdate;
    }

    /**
     * map a ruleengine binding to a given action
     *
     * @param action the specified action wherefore the binding is being mapped
     * @return a mapped binding of the given action
     * @throws RuleRepositoryException in case a binding cannot be created
     */
    public Binding mapBinding(ShippingAction action) throws RuleRepositoryException
    {

        // Looks up by fact name; for example, fact name "shipMethod" is looked up under the key
        // "$shipMethod".
        Binding binding = getBinding(getFactName(action.getType()));

        if (binding == null)
        {
            // The binding name is built the same way getBinding builds its key, so a later action
            // with the same fact name finds and reuses this binding.
            binding = ruleRepository.createBinding(getRuleFactTypeName(action.getType()), "$" + getFactName(action.getType()));
            // Requires a non-null bindings map, because addBinding calls put on it directly.
            addBinding(binding);

            // Only a newly created binding gets a bound object on the rule's left-hand side;
            // reused bindings skip this, so each fact is bound once per rule.
            ruleRepository.createBoundObject(rule.getLhs(), binding);
        }
        return binding;
    }

    public boolean isParameterAction(ShippingAction action)
    {
        return shippingRuleConfigurationLoader.getActionType(action.getType()).parameterValue;
    }

    public boolean isMultipleParameter(ShippingAction action)
    {
        // True only when three things hold: the type is parameterised, a multiple-parameter name
        // is configured, and the action yields at least one value under that name.
        if (shippingRuleConfigurationLoader.getActionType(action.getType()).parameterValue)
        {
            if (shippingRuleConfigurationLoader.getActionType(action.getType()).actionMultipleParameterName == null)
            {
                return false;
            }
            else
            {
                return action.getMultipleStrings(shippingRuleConfigurationLoader.getActionType(action.getType()).actionMultipleParameterName).hasNext();
            }
        }
        return false;
    }

    public String getSingleParameter(ShippingAction action)
    {
        // Does not check parameterValue; callers are expected to have checked isParameterAction
        // first.
        return action.getString(shippingRuleConfigurationLoader.getActionType(action.getType()).actionSingleParameterName);
    }

    public Iterator<String> getMultipleParameter(ShippingAction action)
    {
        return action.getMultipleStrings(shippingRuleConfigurationLoader.getActionType(action.getType()).actionMultipleParameterName);
    }

    public Binding getBinding(String fact)
    {
        // With no map, every lookup misses and returns null.
        if (bindings != null)
        {
            return bindings.get("$" + fact);
        }
        return null;
    }

    private void addBinding(Binding binding)
    {
        // Stores under the binding's own name and replaces any earlier binding with the same name.
        bindings.put(binding.getBindingName(), binding);
    }
}
