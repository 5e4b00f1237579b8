package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.BoundObject;
import com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.EvalExpression;
import com.cyrinor.component.ruleengine.capi.repository.RHSAction;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperation;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter;
import com.cyrinor.component.ruleengine.capi.repository.Rule;
import com.cyrinor.component.ruleengine.capi.repository.RuleFunction;
import com.cyrinor.component.ruleengine.capi.repository.RuleLHS;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.capi.repository.RuleRHS;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepository;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryException;
import com.cyrinor.component.ruleengine.capi.repository.SimpleRuleExpression;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps the original Cyrinor {@link ShippingRule} to a rule engine rule.
 */
public class RuleMapper
{
    /**
     * Rebuilt for every mapRule call and shared by reference with the condition and action mappers
     * created there, so all of them see the same bindings.
     */
    private Map<String, Binding> bindings;

    /**
     * Keyed by binding name, so conditions that share a binding name reuse one bound object within
     * a rule; reset to null at the start of each mapRule call.
     */
    private Map<String, BoundObject> boundObjects;

    /**
     * Held as a field because the nested complex-expression mapping attaches eval expressions to
     * the left hand side of the rule currently being mapped.
     */
    private RuleLHS ruleLHS;

    private RuleRepository ruleRepository;

    private ConditionFactTypeMapper conditionFactTypeMapper;

    private ActionTypeMapper actionTypeMapper;

    private ConditionDescriptorRegistry conditionDescriptorRegistry;

    private RulePackage rulePackage;

    private ShippingRuleConfigurationLoader shippingRuleConfigurationLoader;

    private UUIDMgr uuidMgr;

    public RuleMapper(RulePackage aRulePackage, ConditionDescriptorRegistry aConditionDescriptorRegistry, RuleRepository aRuleRepository,
                    ShippingRuleConfigurationLoader aShippingRuleConfigurationLoader)
    {
        this.conditionDescriptorRegistry = aConditionDescriptorRegistry;
        this.ruleRepository = aRuleRepository;
        this.rulePackage = aRulePackage;
        // The UUIDs it creates name every complex, simple and eval expression, keeping their
        // identifiers distinct within a rule.
        uuidMgr = UUIDMgr.getInstance();
        this.shippingRuleConfigurationLoader = aShippingRuleConfigurationLoader;
    }

    /**
     * Any mapper set here is replaced by mapRule, which always creates its own one.
     */
    public void setConditionFactTypeMapper(ConditionFactTypeMapper aConditionFactTypeMapper)
    {
        this.conditionFactTypeMapper = aConditionFactTypeMapper;
    }

    public ActionTypeMapper getActionTypeMapper()
    {
        return actionTypeMapper;
    }

    /**
     * Replaced by mapRule, so a mapper set here only applies to calls made before the next
     * mapRule.
     */
    public void setActionTypeMapper(ActionTypeMapper aActionTypeMapper)
    {
        this.actionTypeMapper = aActionTypeMapper;
    }

    /**
     * Returns the set of supported action types by this mapper.
     *
     * @return Set of action types
     */
    public Set<String> getSupportedActionTypes()
    {
        // Throws a NullPointerException if called before mapRule or setActionTypeMapper has
        // supplied an action type mapper.
        return actionTypeMapper.getActionTypes();
    }

    /**
     * Maps an Cyrinor {@link ShippingRule} to a rule engine rule represented by an {@link Rule}. This will create a full
     * representation of a rule, such as conditions, actions and binding objects (facts).
     * 
     * @param shippingRule
     * @return The rule object.
     * @throws RuleRepositoryException
     *             In case of problems accessing the rule repository.
     */
    public Rule mapRule(ShippingRule shippingRule) throws RuleRepositoryException
    {
        // State is reset per rule; this makes the mapper unusable by two threads at once, and
        // bound objects from an earlier rule are never reused.
        boundObjects = null;
        bindings = new HashMap<String, Binding>();
        conditionFactTypeMapper = new ConditionFactTypeMapper(this.ruleRepository, this.conditionDescriptorRegistry, bindings, shippingRuleConfigurationLoader);
        Rule rule = this.ruleRepository.createRule(rulePackage, shippingRule.getId());
        // Created after the rule because the action mapper needs the rule instance itself.
        actionTypeMapper = new ActionTypeMapper(this.ruleRepository, rule, bindings, shippingRuleConfigurationLoader);
        // set the rule prevention attribute by default
        if (rule.getAttributesCount() == 0)
        {
            // Only added when the rule has no attributes yet, so a rule the repository already
            // holds keeps its existing attributes and gets no duplicate.
            ruleRepository.createRuleAttribute(rule, "no-loop");
        }

        if (shippingRule.getCondition() != null)
        {
            ruleLHS = ruleRepository.createLHS(rule);
            // Function conditions are checked first, so a function condition is mapped as an eval
            // expression even when it is also an operator.
            if (conditionFactTypeMapper.isFunctionCondition(shippingRule.getCondition()))
            {
                mapEvalExpression(ruleLHS, this.rulePackage, shippingRule.getCondition());
            }
            else if (shippingRule.getCondition().isOperator())
            {
                mapComplexRuleExpression(ruleLHS, shippingRule.getCondition());
            }
            else
            {
                // A single leaf condition becomes one bound object placed directly on the left
                // hand side.
                mapBoundObject(ruleLHS, shippingRule.getCondition());
            }
        }

        // A rule without an action gets no right hand side at all.
        if (shippingRule.getAction() != null)
        {
            RuleRHS rhs = ruleRepository.createRHS(rule);
            mapAction(rhs, shippingRule.getAction());
        }
        return rule;
    }

    /** *************** Complex **************** */

    /**
     * Maps a condition to a bound object on the left hand side, reusing an already known bound object of the same binding.
     */
    public BoundObject mapBoundObject(RuleLHS lhs, Condition condition) throws RuleRepositoryException
    {
        ComplexRuleExpression prefixComplexExpression = null;
        // A prefixed condition wraps the bound object in an extra complex expression that carries
        // the prefix operator.
        if (conditionFactTypeMapper.isPrefixedCondition(condition))
        {
            prefixComplexExpression = ruleRepository.createComplexRuleExpression(lhs, conditionFactTypeMapper.getPrefix(condition), uuidMgr.createUUIDString());
        }

        Binding binding = conditionFactTypeMapper.mapBinding(condition);

        // get the already known bound object from local storage
        BoundObject boundObject = null;
        // Only bindings that have a name can be shared; unnamed or null bindings always get a new
        // bound object.
        if (binding != null && !binding.getBindingNameNull())
        {
            boundObject = getBoundObject(binding);
        }

        // bound object does not exist yet, create a new one
        if (boundObject == null)
        {
            // A reused bound object stays where it was first created, so a new prefix expression
            // built above is then left without a bound object.
            if (prefixComplexExpression == null)
            {
                boundObject = ruleRepository.createBoundObject(lhs, binding);
            }
            else
            {
                boundObject = ruleRepository.createBoundObject(prefixComplexExpression, binding);
            }
            addBoundObject(boundObject, binding);
        }

        if (conditionFactTypeMapper.isMultipleValues(condition))
        {
            mapComplexRuleExpression(boundObject, condition);
        }
        else
        {
            // avoid expressions without the right multi condition
            if (!conditionFactTypeMapper.getValues(condition).isEmpty())
            {
                // simple rule with only one value
                String attributeName = conditionFactTypeMapper.getAttribute(condition);
                String attributeType = conditionFactTypeMapper.getAttributeType(condition);
                String operator = conditionFactTypeMapper.getAttributeOperator(condition);
                // Each value becomes its own simple expression on the same attribute and operator,
                // so two values produce two constraints.
                for (String value : conditionFactTypeMapper.getValues(condition))
                {
                    mapSimpleCondition(boundObject, null, attributeName, operator, value, attributeType);
                }
            }
        }

        return boundObject;
    }

    /**
     * Maps boundobject conditions
     * 
     * @param expression
     * @param condition
     * @return
     * @throws RuleRepositoryException
     */
    public BoundObject mapBoundObject(ComplexRuleExpression expression, Condition condition) throws RuleRepositoryException
    {

        ComplexRuleExpression prefixComplexExpression = null;
        if (conditionFactTypeMapper.isPrefixedCondition(condition))
        {
            prefixComplexExpression = ruleRepository.createComplexRuleExpression(expression, conditionFactTypeMapper.getPrefix(condition), uuidMgr.createUUIDString());
        }

        Binding binding = conditionFactTypeMapper.mapBinding(condition);
        // get the already known bound object from local storage
        BoundObject boundObject = null;
        if (binding != null && !binding.getBindingNameNull())
        {
            boundObject = getBoundObject(binding);
        }

        // bound object does not exist yet, create a new one
        if (boundObject == null)
        {
            if (prefixComplexExpression == null)
            {
                boundObject = ruleRepository.createBoundObject(expression, binding);
            }
            else
            {
                boundObject = ruleRepository.createBoundObject(prefixComplexExpression, binding);
            }

            addBoundObject(boundObject, binding);
        }

        List<Condition> sortedSubConditions = condition.getSortedSubConditions();
        if ((sortedSubConditions != null) && (sortedSubConditions.size() > 0))
        {
            // If there is only one sub-condition, then just work with that condition.
            int subConditionsCount = condition.getSubConditionsCount();
            // Equivalent to a count of exactly one; the reassigned condition is not used
            // afterwards, because the loop below walks the original sub-condition list.
            if ((subConditionsCount <= 1) && (subConditionsCount > 0))
            {
                condition = sortedSubConditions.iterator().next();
            }

            for (Condition subCondition : sortedSubConditions)
            {
                mapComplexRuleExpression(boundObject, subCondition);
            }
        }
        else
        {
            if (conditionFactTypeMapper.isMultipleValues(condition))
            {
                mapComplexRuleExpression(boundObject, condition);
            }
            else
            {
                // simple rule with only one value
                String attributeName = conditionFactTypeMapper.getAttribute(condition);
                String attributeType = conditionFactTypeMapper.getAttributeType(condition);
                String operator = conditionFactTypeMapper.getAttributeOperator(condition);
                // Unlike the left hand side overload, there is no empty check here; an empty value
                // list simply adds nothing.
                for (String value : conditionFactTypeMapper.getValues(condition))
                {
                    mapSimpleCondition(boundObject, null, attributeName, operator, value, attributeType);
                }
            }
        }
        return boundObject;
    }

    /**
     * Maps a complex rule expression for a bound object.
     * 
     * @param boundObject
     * @param condition
     * @return
     * @throws RuleRepositoryException
     */
    public ComplexRuleExpression mapComplexRuleExpression(BoundObject boundObject, Condition condition) throws RuleRepositoryException
    {
        // The complex expression is created even when the sub-conditions are mapped onto the bound
        // object below, which can leave it empty.
        ComplexRuleExpression complexExpression = ruleRepository.createComplexRuleExpression(boundObject, conditionFactTypeMapper.getOperator(condition),
                        uuidMgr.createUUIDString());

        List<Condition> sortedSubConditions = condition.getSortedSubConditions();
        if ((sortedSubConditions != null) && (sortedSubConditions.size() > 0))
        {
            // If there is only one sub-condition, then just work with that condition.
            if (condition.getSubConditionsCount() == 1)
            {
                condition = sortedSubConditions.iterator().next();
            }

            for (Condition subCondition : sortedSubConditions)
            {
                // Sub-conditions are attached to the bound object, not to the complex expression
                // just created, so each gets its own sibling expression.
                mapComplexRuleExpression(boundObject, subCondition);
            }
        }
        else
        {
            if (conditionFactTypeMapper.isRangeCondition(condition))
            {
                // Range conditions pair attributes, operators and values by position; fewer
                // attributes or operators than values causes a NoSuchElementException. With values
                // 10 and 20, attributes min and max and operators >= and <=, this gives min >= 10
                // and max <= 20.
                Iterator<String> attributeNameIter = conditionFactTypeMapper.getAttributes(condition).iterator();
                String attributeType = conditionFactTypeMapper.getAttributeType(condition);
                Iterator<String> operatorIter = conditionFactTypeMapper.getOperators(condition).listIterator();

                for (String value : conditionFactTypeMapper.getValues(condition))
                {
                    mapSimpleCondition(complexExpression, null, attributeNameIter.next(), operatorIter.next(), value, attributeType);
                }
            }
            else
            {
                // simple rule with only one value
                String attributeName = conditionFactTypeMapper.getAttribute(condition);
                String attributeType = conditionFactTypeMapper.getAttributeType(condition);
                String operator = conditionFactTypeMapper.getAttributeOperator(condition);
                for (String value : conditionFactTypeMapper.getValues(condition))
                {
                    mapSimpleCondition(complexExpression, null, attributeName, operator, value, attributeType);
                }
            }
        }

        return complexExpression;
    }

    /**
     * Maps a complex rule expression with logical operators (AND, OR, XOR, etc).
     * 
     * @param rule
     * @param condition
     * @return
     * @throws RuleRepositoryException
     */
    public ComplexRuleExpression mapComplexRuleExpression(RuleLHS rule, Condition condition) throws RuleRepositoryException
    {
        ComplexRuleExpression complexExpression = ruleRepository.createComplexRuleExpression(rule, conditionFactTypeMapper.getOperator(condition),
                        uuidMgr.createUUIDString());
        // Assumes operator conditions always have a sub-condition list; a null list causes a
        // NullPointerException here.
        for (Condition subCondition : condition.getSortedSubConditions())
        {
            // If there is only one sub-condition, then just work with that condition.
            if (subCondition.getSortedSubConditions() != null)
            {
                if ((subCondition.getSubConditionsCount() <= 1) && (subCondition.getSubConditionsCount() > 0))
                {
                    // Collapses a wrapper holding exactly one child so the child itself is mapped,
                    // avoiding a one-element complex expression.
                    subCondition = subCondition.getSortedSubConditions().iterator().next();
                }
            }

            if (subCondition.isOperator())
            {
                mapComplexRuleExpression(complexExpression, subCondition);
            }
            else if (conditionFactTypeMapper.isFunctionCondition(subCondition))
            {
                // Eval expressions go onto the left hand side itself, not into this complex
                // expression.
                mapEvalExpression(rule, this.rulePackage, subCondition);

            }
            else
            {
                mapBoundObject(complexExpression, subCondition);
            }
        }
        return complexExpression;
    }

    /**
     * Maps a complex rule expression with logical operators (AND, OR, XOR, etc).
     * 
     * @param parentExpression
     * @param condition
     * @return
     * @throws RuleRepositoryException
     */
    public ComplexRuleExpression mapComplexRuleExpression(ComplexRuleExpression parentExpression, Condition condition) throws RuleRepositoryException
    {
        ComplexRuleExpression complexExpression = ruleRepository.createComplexRuleExpression(parentExpression, conditionFactTypeMapper.getOperator(condition),
                        uuidMgr.createUUIDString());
        for (Condition subCondition : condition.getSortedSubConditions())
        {
            // Here the one-child collapse applies only to operator sub-conditions, unlike the left
            // hand side overload, which collapses before any check.
            if (subCondition.isOperator())
            {
                // If there is only one sub-condition, then just work with that condition.
                if (subCondition.getSortedSubConditions() != null)
                {
                    if ((subCondition.getSubConditionsCount() <= 1) && (subCondition.getSubConditionsCount() > 0))
                    {
                        subCondition = subCondition.getSortedSubConditions().iterator().next();
                    }
                }

                mapComplexRuleExpression(complexExpression, subCondition);
            }
            else if (conditionFactTypeMapper.isFunctionCondition(subCondition))
            {
                // Uses the ruleLHS field, so this only works while mapRule is building that rule's
                // left hand side.
                mapEvalExpression(ruleLHS, this.rulePackage, subCondition);
            }
            else
            {
                mapBoundObject(complexExpression, subCondition);
            }

        }
        return complexExpression;
    }

    /** *************** Simple Condition *********************** */

    /**
     * Maps a simple condition to rule engine representation. This expression has a parent complex expression.
     * 
     * @param parentExpression
     * @param binding
     * @param attribute
     * @param operator
     * @param value
     * @param type
     * @return
     * @throws RuleRepositoryException
     */
    public SimpleRuleExpression mapSimpleCondition(ComplexRuleExpression parentExpression, Binding binding, String attribute, String operator, String value,
                    String type) throws RuleRepositoryException
    {
        SimpleRuleExpression simpleExpression = ruleRepository.createSimpleRuleExpression(parentExpression, uuidMgr.createUUIDString());
        // Callers in this class always pass a null binding.
        simpleExpression.setBinding(binding);
        simpleExpression.setAttribute(attribute);
        simpleExpression.setOperator(operator);
        // The type travels with the value so the repository can interpret the string value as that
        // type.
        simpleExpression.setExpressionValue(value, type);
        return simpleExpression;
    }

    /**
     * Maps a simple condition to rule engine representation. This expression has no parent expression
     * 
     * @param boundObject
     * @param binding
     * @param attribute
     * @param operator
     * @param value
     * @param type
     * @return
     * @throws RuleRepositoryException
     */
    public SimpleRuleExpression mapSimpleCondition(BoundObject boundObject, Binding binding, String attribute, String operator, String value, String type)
                    throws RuleRepositoryException
    {
        SimpleRuleExpression simpleExpression = ruleRepository.createSimpleRuleExpression(boundObject, uuidMgr.createUUIDString());
        simpleExpression.setBinding(binding);
        simpleExpression.setAttribute(attribute);
        simpleExpression.setOperator(operator);
        simpleExpression.setExpressionValue(value, type);
        return simpleExpression;
    }

    /** ********** ACTION ************* */

    /**
     * Maps a shipping action to a right hand side action with its operations.
     */
    public RHSAction mapAction(RuleRHS rhs, ShippingAction action) throws RuleRepositoryException
    {
        Binding binding = actionTypeMapper.mapBinding(action);
        RHSAction rhsAction = null;

        // Selects an action that leaves the bound fact without an update, so the rule does not
        // fire again because the fact changed.
        if (actionTypeMapper.isNotUpdate(action.getType()))
        {
            rhsAction = ruleRepository.createRHSActionNotUpdating(rhs, binding);
        }
        else
        {
            rhsAction = ruleRepository.createRHSAction(rhs, binding);
        }

        if (actionTypeMapper.isParameterAction(action))
        {
            if (actionTypeMapper.isMultipleParameter(action))
            {
                // Each parameter value becomes a separate operation of the same kind, in iterator
                // order.
                Iterator<String> parameterIter = actionTypeMapper.getMultipleParameter(action);
                while (parameterIter.hasNext())
                {
                    mapOperation(rhsAction, action, parameterIter.next());
                }
            }
            else
            {
                mapOperation(rhsAction, action, actionTypeMapper.getSingleParameter(action));
            }
        }
        else
        {
            mapOperation(rhsAction, action);
        }

        return rhsAction;
    }

    /**
     * Maps an operation whose parameter is the id of the action's shipping rule.
     */
    public RHSOperation mapOperation(RHSAction rhsAction, ShippingAction action) throws RuleRepositoryException
    {
        String operation = actionTypeMapper.getOperation(action.getType());
        RHSOperation rhsOperation = ruleRepository.createRHSOperation(rhsAction, operation);
        mapRuleIDasOperationParameter(rhsOperation, action);

        return rhsOperation;
    }

    /**
     * Maps an operation whose parameter is the given value.
     */
    public RHSOperation mapOperation(RHSAction rhsAction, ShippingAction action, String value) throws RuleRepositoryException
    {
        String operation = actionTypeMapper.getOperation(action.getType());
        RHSOperation rhsOperation = ruleRepository.createRHSOperation(rhsAction, operation);
        mapValueAsOperationParameter(rhsOperation, value);

        return rhsOperation;
    }

    /**
     * Adds the value as string literal parameter to the operation.
     */
    public RHSOperationParameter mapValueAsOperationParameter(RHSOperation rhsOperation, String value) throws RuleRepositoryException
    {
        RHSOperationParameter operationParameter = ruleRepository.createOperationParameter(rhsOperation);
        operationParameter.setLiteral(value, "java.lang.String");

        return operationParameter;
    }

    /**
     * Adds the id of the action's shipping rule as string literal parameter to the operation.
     */
    public RHSOperationParameter mapRuleIDasOperationParameter(RHSOperation rhsOperation, ShippingAction action) throws RuleRepositoryException
    {
        RHSOperationParameter operationParameter = ruleRepository.createOperationParameter(rhsOperation);
        // Needs the action to be linked to a shipping rule; otherwise this causes a
        // NullPointerException.
        operationParameter.setLiteral(action.getShippingRule().getId(), "java.lang.String");

        return operationParameter;
    }

    /** ***************** FUNCTIONS (EVAL EXPRESSTION) *************************** */
    /**
     * Creates a rule function for the condition in the given package; its name is suffixed with the condition UUID.
     */
    public RuleFunction mapFunction(RulePackage rulePackageObject, Condition condition) throws RuleRepositoryException
    {
        // Dots are removed from the UUID so the suffixed name stays a valid identifier. For
        // example, name check and UUID a.b.c give checkabc.
        RuleFunction function = ruleRepository.createRuleFunction(rulePackageObject, conditionFactTypeMapper.getFunctionName(condition)
                        + condition.getUUID().replace(".", ""));
        function.setReturnType(conditionFactTypeMapper.getFunctionReturnType(condition));
        function.setBody(conditionFactTypeMapper.getFunctionBody(condition));
        conditionFactTypeMapper.mapFunctionParameters(function, condition);
        return function;
    }

    /**
     * Maps a function condition to an eval expression, creating the rule function if it is not yet assigned to the package.
     */
    public EvalExpression mapEvalExpression(RuleLHS rule, RulePackage rulePackageObject, Condition condition) throws RuleRepositoryException
    {
        // check if function already exists
        RuleFunction function = ruleRepository.getRuleFunction(conditionFactTypeMapper.getFunctionName(condition));
        // Looks the function up by its base name, while newly created functions carry the UUID
        // suffix, so this lookup may not find functions made here.
        boolean assigned;
        if (function != null)
        {
            @SuppressWarnings("rawtypes")
            Iterator packageIter = function.createRulePackagesIterator();
            assigned = false;
            while (packageIter.hasNext())
            {
                if (packageIter.next().equals(rulePackageObject))
                {
                    assigned = true;
                    break;
                }
            }
            if (!assigned)
            {
                // A function that exists but is not assigned to this package gets a new
                // per-condition copy in this package rather than being reassigned.
                function = mapFunction(rulePackageObject, condition);
            }
        }
        else
        {
            function = mapFunction(rulePackageObject, condition);
        }
        EvalExpression evalExpression = ruleRepository.createEvalExpression(rule, function, uuidMgr.createUUIDString());

        // bounded parameter is bound with VARIABLE name
        Binding binding = conditionFactTypeMapper.mapNamedBinding(condition);

        // exactly one value is possible for function conditions. It will be mapped to the first function parameter.
        String comparisonValue = conditionFactTypeMapper.getValues(condition).iterator().next();
        // Index 0 takes the comparison value and index 1 the bound fact; the function parameters
        // must follow this order.
        evalExpression.setFunctionValue(0, comparisonValue, conditionFactTypeMapper.getAttributeType(condition));
        evalExpression.setFunctionValue(1, binding);

        // Only one bound object per binding name is created, so several eval expressions on the
        // same variable share it.
        if (getBoundObject(binding) == null)
        {
            BoundObject boundObject = ruleRepository.createBoundObject(rule, binding);
            addBoundObject(boundObject, binding);
        }

        return evalExpression;
    }

    private BoundObject getBoundObject(Binding binding)
    {
        if (boundObjects != null)
        {
            // Throws a NullPointerException for a null binding once any bound object has been
            // stored.
            return boundObjects.get(binding.getBindingName());
        }
        return null;
    }

    private void addBoundObject(BoundObject boundObject, Binding binding)
    {
        if (boundObjects == null)
        {
            boundObjects = new HashMap<String, BoundObject>();
        }
        // A later bound object with the same binding name replaces the earlier one.
        boundObjects.put(binding.getBindingName(), boundObject);
    }

}
