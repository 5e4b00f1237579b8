/*
 * Translates a shipping Condition into the pieces a rule builder needs: operators, comparison
 * values, attribute expressions, fact type names, function definitions and bindings. Nearly every
 * method first resolves the condition's descriptor from the registry by ID and casts it to
 * ShippingConditionDescriptor. It then branches on the descriptor's subtype (expression,
 * custom-attribute expression, range or function). Data comes either from the descriptor itself or
 * from the loader's tables of condition types, function conditions, operator names and attribute
 * classes. A missing descriptor generally yields null, false or an empty collection. Bindings
 * share one map keyed by "$" plus the fact name: mapNamedBinding reuses entries, while mapBinding
 * always creates a fresh unnamed binding.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.RuleFunction;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepository;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryException;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingCustomAttributeExpressionConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingExpressionConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingFunctionConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingRangeConditionDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ConditionFactTypeMapper
{
    /**
     * Prefix for map-index attribute expressions; for example, attribute "color" becomes
     * attributesMap["color"].
     */
    public static final String ATTRIBUTES_MAP_NAME = "attributesMap";

    /**
     * Keyed by binding name; exposed as-is through getBindings and added to by both mapBinding
     * methods.
     */
    private Map<String, Binding> bindings;

    private RuleRepository ruleRepository;

    private ConditionDescriptorRegistry conditionDescriptorRegistry;

    private ShippingRuleConfigurationLoader shippingRuleConfigurationLoader;

    public ConditionFactTypeMapper(RuleRepository ruleRepository,
                                   ConditionDescriptorRegistry conditionDescriptorRegistry,
                                   Map<String, Binding> bindings, ShippingRuleConfigurationLoader shippingRuleConfigurationLoader)
    {
        this.ruleRepository = ruleRepository;
        this.conditionDescriptorRegistry = conditionDescriptorRegistry;
        this.bindings = bindings;
        this.shippingRuleConfigurationLoader = shippingRuleConfigurationLoader;
    }

    public boolean isRangeCondition(Condition condition)
    {
        // The cast lets a null registry result through but throws ClassCastException for a
        // descriptor that is not a shipping descriptor; the same holds for every method using this
        // cast.
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingRangeConditionDescriptor)) { return true; }

        return false;
    }

    public String getFunctionName(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingFunctionConditionDescriptor))
        {
            // Function details come from the loader, looked up by the descriptor's own ID.
            return shippingRuleConfigurationLoader.getFunctionCondition(conditionDescriptor.getID()).functionName;
        }

        return null;
    }

    public String getFunctionReturnType(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingFunctionConditionDescriptor))
        {
            return shippingRuleConfigurationLoader.getFunctionCondition(conditionDescriptor.getID()).returnType;
        }

        return null;
    }

    public String getFunctionBody(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingFunctionConditionDescriptor))
        {
            return shippingRuleConfigurationLoader.getFunctionCondition(conditionDescriptor.getID()).functionBody;
        }

        return null;
    }

    public void mapFunctionParameters(RuleFunction function, Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingFunctionConditionDescriptor))
        {
            // The order of the configured list fixes the parameter positions.
            List<ParameterEntry> parameterEntries = shippingRuleConfigurationLoader.getFunctionCondition(conditionDescriptor.getID()).parameters;

            if (parameterEntries != null)
            {
                // Positions start at 0 and follow list order; for example, entries (weight, zone)
                // become parameter 0 and parameter 1.
                int i = 0;
                for (ParameterEntry entry : parameterEntries)
                {
                    function.setParameter(i++, entry.parameterType, entry.parameterName);
                }

            }
        }
    }

    /**
     * Subtypes are checked in a fixed order. Expression descriptors return their own operator.
     * Custom-attribute descriptors translate the operator name chosen on the condition through the
     * loader's name-operator table. Range descriptors return their own single operator. Anything
     * else returns null.
     */
    public String getOperator(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingExpressionConditionDescriptor))
        {
            return ((ShippingExpressionConditionDescriptor)conditionDescriptor).getOperator();
        }
        else
            if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingCustomAttributeExpressionConditionDescriptor))
            {
                return shippingRuleConfigurationLoader.getNameOperator(((ShippingCustomAttributeExpressionConditionDescriptor)conditionDescriptor).getAttributeValueOperator(condition)).getOperator();
            }

            else
                if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingRangeConditionDescriptor))
                {
                    return ((ShippingRangeConditionDescriptor)conditionDescriptor).getOperator();
                }

        return null;
    }

    /**
     * Only range descriptors produce operators; the result has zero, one or two entries. The null
     * check is unnecessary because instanceof is false for null.
     */
    public List<String> getOperators(Condition condition)
    {
        List<String> operators = new ArrayList<>();

        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if (conditionDescriptor instanceof ShippingRangeConditionDescriptor)
        {
            ShippingRangeConditionDescriptor srcDescriptor = (ShippingRangeConditionDescriptor)conditionDescriptor;
            // The min operator is checked first, so when both bounds are set the list order is min
            // then max.
            String op = srcDescriptor.getMinOperator(condition);
            // Null or empty operator names are skipped; for example, a range with only a max
            // operator gives a one-element list.
            if ((op != null) && !op.isEmpty())
            {
                // Operator names from the condition are translated into rule operators through the
                // loader's name-operator table.
                operators.add(shippingRuleConfigurationLoader.getNameOperator(op).getOperator());
            }

            op = srcDescriptor.getMaxOperator(condition);
            if ((op != null) && (!op.isEmpty()))
            {
                operators.add(shippingRuleConfigurationLoader.getNameOperator(op).getOperator());
            }
        }
        return operators;
    }

    /**
     * Unlike getOperator, range descriptors fall through to null here.
     */
    public String getAttributeOperator(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingExpressionConditionDescriptor))
        {
            return ((ShippingExpressionConditionDescriptor)conditionDescriptor).getAttributeOperator();
        }
        else
            if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingCustomAttributeExpressionConditionDescriptor))
            {
                return shippingRuleConfigurationLoader.getNameOperator(((ShippingCustomAttributeExpressionConditionDescriptor)conditionDescriptor).getAttributeValueOperator(condition)).getOperator();
            }

        return null;
    }

    public Collection<String> getValues(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        // Returns an immutable empty list; the other branches return new ArrayLists that callers
        // may change.
        if (conditionDescriptor == null)
        {
            return Collections.emptyList();
        }
        else
            if (conditionDescriptor instanceof ShippingExpressionConditionDescriptor)
            {
                // The parameter name under which the condition stores its values comes from the
                // configured condition type, not from the descriptor.
                String parameterName = shippingRuleConfigurationLoader.getConditionType(condition.getConditionDescriptorID()).parameterName;
                Collection<String> values = ((ShippingExpressionConditionDescriptor)conditionDescriptor).getValues(condition, parameterName);
                return values;
            }
            else
                if (conditionDescriptor instanceof ShippingCustomAttributeExpressionConditionDescriptor)
                {
                    List<String> values = new ArrayList<>();
                    // Always a single-element list holding the descriptor's normalized form of the
                    // condition's value.
                    values.add(((ShippingCustomAttributeExpressionConditionDescriptor)conditionDescriptor).getNormalizedValue(condition));
                    return values;
                }
                else
                    if (conditionDescriptor instanceof ShippingRangeConditionDescriptor)
                    {
                        List<String> values = new ArrayList<>();

                        // A bound contributes a value only when both its value and its operator
                        // are non-null and non-empty, in the same min-then-max order used by
                        // getOperators. For example, min 5 with operator set and max unset gives
                        // ["5"].
                        if ((((ShippingRangeConditionDescriptor)conditionDescriptor).getMinValue(condition) != null)
                                        && ((ShippingRangeConditionDescriptor)conditionDescriptor).getMinOperator(condition) != null
                                        && !((ShippingRangeConditionDescriptor)conditionDescriptor).getMinOperator(condition).equals(""))
                        {
                            values.add(((ShippingRangeConditionDescriptor)conditionDescriptor).getMinValue(condition).toString());

                        }
                        if ((((ShippingRangeConditionDescriptor)conditionDescriptor).getMaxValue(condition) != null)
                                        && ((ShippingRangeConditionDescriptor)conditionDescriptor).getMaxOperator(condition) != null
                                        && !((ShippingRangeConditionDescriptor)conditionDescriptor).getMaxOperator(condition).equals(""))
                        {
                            values.add(((ShippingRangeConditionDescriptor)conditionDescriptor).getMaxValue(condition).toString());
                        }

                        return values;
                    }
                    else
                        if (conditionDescriptor instanceof ShippingFunctionConditionDescriptor)
                        {
                            List<String> values = new ArrayList<>();
                            // The function's comparison value is returned as a single-element
                            // list.
                            values.add(((ShippingFunctionConditionDescriptor)conditionDescriptor).getComparisonValue(condition));
                            return values;
                        }

        return Collections.emptyList();
    }

    public String getAttributeType(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingCustomAttributeExpressionConditionDescriptor))
        {
            // Custom attributes map the type chosen on the condition to a class name through the
            // loader; every other known descriptor uses the attributeType configured for its
            // condition type.
            return shippingRuleConfigurationLoader.getAttributeNameClass(((ShippingCustomAttributeExpressionConditionDescriptor)conditionDescriptor).getAttributeType(condition)).getClassName();
        }
        else
            if (conditionDescriptor != null)
            {
                return shippingRuleConfigurationLoader.getConditionType(condition.getConditionDescriptorID()).attributeType;
            }

        return null;
    }

    public String getAttribute(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if (conditionDescriptor != null)
        {
            if (conditionDescriptor instanceof ShippingCustomAttributeExpressionConditionDescriptor)
            {
                // Builds a map-index expression from the attribute selected on the condition, e.g.
                // attributesMap["color"].
                return ATTRIBUTES_MAP_NAME + "[\""
                                + ((ShippingCustomAttributeExpressionConditionDescriptor)conditionDescriptor).getSelectedAttributeName(condition) + "\"]";
            }
            else
            {
                // For non-custom descriptors, the attribute expression is the configured
                // attributeName, used as it stands.
                return shippingRuleConfigurationLoader.getConditionType(condition.getConditionDescriptorID()).attributeName;
            }
        }

        return null;
    }

    public Collection<String> getAttributes(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if (conditionDescriptor != null)
        {
            if (conditionDescriptor instanceof ShippingRangeConditionDescriptor)
            {
                List<String> attributes = new ArrayList<>();
                // Range attribute names come from the descriptor, not from the condition, and the
                // list is always min then max, two entries even if one bound is unset.
                attributes.add(ATTRIBUTES_MAP_NAME + "[\"" + ((ShippingRangeConditionDescriptor)conditionDescriptor).getMinAttributeName() + "\"]");
                attributes.add(ATTRIBUTES_MAP_NAME + "[\"" + ((ShippingRangeConditionDescriptor)conditionDescriptor).getMaxAttributeName() + "\"]");
                return attributes;
            }
            else
                if (conditionDescriptor instanceof ShippingCustomAttributeExpressionConditionDescriptor)
                {
                    List<String> attributes = new ArrayList<>();
                    attributes.add(ATTRIBUTES_MAP_NAME + "[\""
                                    + ((ShippingCustomAttributeExpressionConditionDescriptor)conditionDescriptor).getSelectedAttributeName(condition) + "\"]");
                    return attributes;
                }
        }

        // Expression and function descriptors, as well as unknown IDs, give an immutable empty
        // list.
        return Collections.emptyList();
    }

    public String getRuleTypeFactName(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if (conditionDescriptor != null)
        {
            // Any known descriptor, whatever its subtype, reads the fact type from the configured
            // condition type.
            return shippingRuleConfigurationLoader.getConditionType(condition.getConditionDescriptorID()).ruleFactTypeName;
        }

        return null;
    }

    public boolean isMultipleValues(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingExpressionConditionDescriptor))
        {
            // For expression and range descriptors, the descriptor decides from the condition
            // itself; every other subtype reports false.
            return ((ShippingExpressionConditionDescriptor)conditionDescriptor).isComplex(condition);
        }
        else
            if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingRangeConditionDescriptor))
            {
                return ((ShippingRangeConditionDescriptor)conditionDescriptor).isComplex(condition);
            }

        return false;
    }

    public boolean isPrefixedCondition(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        // The descriptor check comes first, so an unknown ID returns false before the loader is
        // queried.
        if ((conditionDescriptor != null) && (shippingRuleConfigurationLoader.getConditionType(condition.getConditionDescriptorID()).prefixOperator != null))
        {
            return true;
        }

        return false;
    }

    public String getPrefix(Condition condition)
    {

        // Delegates to isPrefixedCondition, so the descriptor and condition type are looked up
        // twice.
        if (isPrefixedCondition(condition))
        {
            return shippingRuleConfigurationLoader.getConditionType(condition.getConditionDescriptorID()).prefixOperator;
        }

        return null;
    }

    public boolean isFunctionCondition(Condition condition)
    {
        ShippingConditionDescriptor conditionDescriptor = (ShippingConditionDescriptor)conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());

        if ((conditionDescriptor != null) && (conditionDescriptor instanceof ShippingFunctionConditionDescriptor))
        {
            return true;
        }

        return false;
    }

    public Map<String, Binding> getBindings()
    {
        // Returns the field itself, so callers see and share later additions.
        return bindings;
    }

    /**
     * Creates a fresh binding with a null name each time the condition type has a fact name, with
     * no reuse. The fact name is only tested for null, and the fact type given to createBinding is
     * ruleFactTypeName.
     */
    public Binding mapBinding(Condition condition) throws RuleRepositoryException
    {
        ConditionDescriptor conditionDescriptor = conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());
        if (conditionDescriptor != null)
        {
            String fact = shippingRuleConfigurationLoader.getConditionType(condition.getConditionDescriptorID()).factName;

            if (fact != null)
            {
                Binding binding = ruleRepository.createBinding(shippingRuleConfigurationLoader.getConditionType(condition.getConditionDescriptorID()).ruleFactTypeName, null);
                addBinding(binding);

                return binding;
            }
        }
        return null;
    }

    /**
     * map a ruleengine binding to a condition
     *
     * @param condition the specified condition wherefore the binding is being mapped
     * @return a mapped binding of the given condition
     * @throws RuleRepositoryException if the binding cannot be created in ruleengine
     */
    public Binding mapNamedBinding(Condition condition) throws RuleRepositoryException
    {
        // The descriptor is only tested for null here; this method does not cast it to a shipping
        // descriptor.
        ConditionDescriptor conditionDescriptor = conditionDescriptorRegistry.getDescriptor(condition.getConditionDescriptorID());
        if (conditionDescriptor != null)
        {
            String fact = shippingRuleConfigurationLoader.getConditionType(condition.getConditionDescriptorID()).factName;

            if (fact != null)
            {
                // Reuse path: a second condition with the same fact name gets the binding created
                // by the first.
                Binding binding = getBinding(fact);

                if (binding == null)
                {
                    // Named "$" + fact so that its key matches what getBinding builds. Unlike
                    // ActionTypeMapper.mapBinding, no bound object is created on a rule here.
                    binding = ruleRepository.createBinding(shippingRuleConfigurationLoader.getConditionType(condition.getConditionDescriptorID()).ruleFactTypeName, "$" + fact);
                    addBinding(binding);
                }
                return binding;
            }
        }
        return null;
    }

    public Binding getBinding(String fact)
    {
        if (bindings != null)
        {
            // The stored key carries the "$" prefix, so callers pass the bare fact name.
            return bindings.get("$" + fact);
        }
        return null;
    }

    private void addBinding(Binding binding)
    {
        // Requires a non-null map and overwrites any existing entry with the same binding name.
        bindings.put(binding.getBindingName(), binding);
    }
}
