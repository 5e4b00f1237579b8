/* Stand-in of the rule engine that the host hands to the parts (see RuleEngine): a session that runs the rules
   of rule packages over the facts given, package by package and rule by rule.
   A rule fires once for each way in which its left hand side matches the facts: a bound object binds a fact
   of its binding's class (or a subclass) for which its constraint holds; a complex expression of the left hand
   side joins its bound objects and expressions ("and", "or"), or asks that they match no fact ("not") or some
   ("exists"). A constraint compares an attribute of the fact (its getter) with the expression value, a literal
   of the value's type or the fact bound under that binding name, by ==, !=, <, >, <= or >=; a complex
   constraint joins its expressions with "and" or "or", or negates them ("not").
   Null facts are no facts. The right hand side calls each operation on the fact bound to its action's binding, with the literals and
   bound facts of its parameters. Changes made by actions make no rule fire again, and the stand-in runs no rule
   functions: an eval expression or a function parameter stops the run. */
package com.cyrinor.standin;

import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.BoundObject;
import com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.Expression;
import com.cyrinor.component.ruleengine.capi.repository.ExpressionValue;
import com.cyrinor.component.ruleengine.capi.repository.RHSAction;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperation;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter;
import com.cyrinor.component.ruleengine.capi.repository.Rule;
import com.cyrinor.component.ruleengine.capi.repository.RuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.RuleLHS;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.capi.repository.SimpleRuleExpression;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.rules.InvalidRuleSessionException;
import javax.rules.StatefulRuleSession;
import javax.rules.StatelessRuleSession;

public class RuleSession implements StatelessRuleSession, StatefulRuleSession
{
    private final List<RulePackage> rulePackages;

    RuleSession(List<RulePackage> rulePackages)
    {
        this.rulePackages = rulePackages;
    }

    @Override
    public List<?> executeRules(List<?> objects) throws InvalidRuleSessionException
    {
        List<Object> facts = new ArrayList<>(objects);
        facts.removeIf(java.util.Objects::isNull);
        for (RulePackage rulePackage : rulePackages)
        {
            for (Iterator<Rule> rules = rulePackage.createRulesIterator(); rules.hasNext();)
            {
                Rule rule = rules.next();
                List<Map<String, Object>> matches = new ArrayList<>();
                match(conditions(rule.getLhs()), new LinkedHashMap<>(), facts, matches);
                for (Map<String, Object> bound : matches)
                {
                    fire(rule, bound);
                }
            }
        }
        return facts;
    }

    /** The session keeps nothing between runs, so there is nothing to release. */
    @Override
    public void release()
    {
    }

    /** The bound objects of the left hand side, then its complex and eval expressions. */
    private static List<Object> conditions(RuleLHS lhs)
    {
        List<Object> conditions = new ArrayList<>();
        if (lhs != null)
        {
            lhs.createBoundObjectsIterator().forEachRemaining(conditions::add);
            lhs.createComplexRuleExpressionsIterator().forEachRemaining(conditions::add);
            lhs.createEvalExpressionsIterator().forEachRemaining(conditions::add);
        }
        return conditions;
    }

    /** Adds to the matches each binding of fact names that meets all the conditions, from the bound names on. */
    private void match(List<Object> conditions, Map<String, Object> bound, List<Object> facts,
                    List<Map<String, Object>> matches) throws InvalidRuleSessionException
    {
        if (conditions.isEmpty())
        {
            matches.add(bound);
            return;
        }
        Object first = conditions.get(0);
        List<Object> rest = conditions.subList(1, conditions.size());
        if (first instanceof BoundObject)
        {
            BoundObject boundObject = (BoundObject)first;
            Binding binding = boundObject.getBinding();
            for (Object fact : facts)
            {
                if (isOf(fact, binding.getBindingClassName()))
                {
                    Map<String, Object> next = new LinkedHashMap<>(bound);
                    if (!binding.getBindingNameNull())
                    {
                        next.put(binding.getBindingName(), fact);
                    }
                    RuleExpression constraint = boundObject.getConstraint();
                    if (constraint == null || holds(constraint, fact, next))
                    {
                        match(rest, next, facts, matches);
                    }
                }
            }
            return;
        }
        Expression expression = (Expression)first;
        if (!expression.getExpressionType().equals("COMPLEX"))
        {
            throw new InvalidRuleSessionException("The stand-in rule engine runs no rule functions: " + expression.getId());
        }
        ComplexRuleExpression complex = (ComplexRuleExpression)expression;
        List<Object> parts = new ArrayList<>(complex.getBoundObjects());
        complex.createExpressionsIterator().forEachRemaining(parts::add);
        switch (complex.getConditionType())
        {
            case "and":
                parts.addAll(rest);
                match(parts, bound, facts, matches);
                break;
            case "or":
                for (Object part : parts)
                {
                    List<Object> alternative = new ArrayList<>(List.of(part));
                    alternative.addAll(rest);
                    match(alternative, bound, facts, matches);
                }
                break;
            case "not":
            case "exists":
                List<Map<String, Object>> found = new ArrayList<>();
                match(parts, bound, facts, found);
                if (found.isEmpty() == complex.getConditionType().equals("not"))
                {
                    match(rest, bound, facts, matches);
                }
                break;
            default:
                throw new InvalidRuleSessionException("Unknown condition type " + complex.getConditionType() + " of " + complex.getId());
        }
    }

    private static boolean isOf(Object fact, String className)
    {
        for (Class<?> c = fact.getClass(); c != null; c = c.getSuperclass())
        {
            if (c.getName().equals(className))
            {
                return true;
            }
            for (Class<?> i : c.getInterfaces())
            {
                if (i.getName().equals(className))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the constraint holds for the fact. */
    private static boolean holds(RuleExpression constraint, Object fact, Map<String, Object> bound) throws InvalidRuleSessionException
    {
        if (constraint.getExpressionType().equals("SIMPLE"))
        {
            SimpleRuleExpression simple = (SimpleRuleExpression)constraint;
            return compare(attribute(fact, simple.getAttribute()), simple.getOperator(), value(simple.getExpressionValue(), bound));
        }
        ComplexRuleExpression complex = (ComplexRuleExpression)constraint;
        boolean all = true;
        boolean any = false;
        for (Iterator<RuleExpression> parts = complex.createExpressionsIterator(); parts.hasNext();)
        {
            boolean holds = holds(parts.next(), fact, bound);
            all &= holds;
            any |= holds;
        }
        switch (complex.getConditionType())
        {
            case "and":
                return all;
            case "or":
                return any;
            case "not":
                return !all;
            default:
                throw new InvalidRuleSessionException("Unknown condition type " + complex.getConditionType() + " of " + complex.getId());
        }
    }

    private static Object value(ExpressionValue value, Map<String, Object> bound) throws InvalidRuleSessionException
    {
        return Binding.class.getName().equals(value.getType()) ? bound.get(value.getValue()) : convert(value.getValue(), value.getType());
    }

    /** The value of the text as the type names it (a class with valueOf(String) or a String constructor). */
    private static Object convert(String text, String type) throws InvalidRuleSessionException
    {
        if (type == null || type.isEmpty() || type.equals(String.class.getName()))
        {
            return text;
        }
        try
        {
            Class<?> c = Class.forName(type);
            try
            {
                return c.getMethod("valueOf", String.class).invoke(null, text);
            }
            catch(NoSuchMethodException e)
            {
                return c.getConstructor(String.class).newInstance(text);
            }
        }
        catch(ReflectiveOperationException e)
        {
            throw new InvalidRuleSessionException("Cannot make a " + type + " of '" + text + "'", e);
        }
    }

    private static Object attribute(Object fact, String name) throws InvalidRuleSessionException
    {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[] { "get" + cap, "is" + cap })
        {
            try
            {
                return fact.getClass().getMethod(getter).invoke(fact);
            }
            catch(NoSuchMethodException e)
            {
                // try the next form
            }
            catch(ReflectiveOperationException e)
            {
                throw new InvalidRuleSessionException("Cannot read " + name + " of " + fact, e);
            }
        }
        throw new InvalidRuleSessionException("No attribute " + name + " in " + fact.getClass().getName());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static boolean compare(Object left, String operator, Object right) throws InvalidRuleSessionException
    {
        if (left instanceof Number && right instanceof Number)
        {
            left = new BigDecimal(left.toString());
            right = new BigDecimal(right.toString());
        }
        switch (operator)
        {
            case "==":
                return left instanceof BigDecimal ? ((BigDecimal)left).compareTo((BigDecimal)right) == 0 : Objects.equals(left, right);
            case "!=":
                return !compare(left, "==", right);
            case "<":
            case ">":
            case "<=":
            case ">=":
                if (!(left instanceof Comparable) || right == null)
                {
                    return false;
                }
                int c = ((Comparable)left).compareTo(right);
                return operator.equals("<") ? c < 0 : operator.equals(">") ? c > 0 : operator.equals("<=") ? c <= 0 : c >= 0;
            default:
                throw new InvalidRuleSessionException("Unknown operator " + operator);
        }
    }

    /** Calls the operations of the right hand side on the bound facts. */
    private static void fire(Rule rule, Map<String, Object> bound) throws InvalidRuleSessionException
    {
        if (rule.getRhs() == null)
        {
            return;
        }
        for (Iterator<RHSAction> actions = rule.getRhs().createActionsIterator(); actions.hasNext();)
        {
            RHSAction action = actions.next();
            Object target = bound.get(action.getBinding().getBindingName());
            if (target == null)
            {
                throw new InvalidRuleSessionException("Rule " + rule.getId() + " binds no fact to " + action.getBinding().getBindingName());
            }
            for (Iterator<RHSOperation> operations = action.createRhsOperationsIterator(); operations.hasNext();)
            {
                RHSOperation operation = operations.next();
                List<Object> args = new ArrayList<>();
                for (Iterator<RHSOperationParameter> parameters = operation.createOperationParametersIterator(); parameters.hasNext();)
                {
                    RHSOperationParameter parameter = parameters.next();
                    if (parameter.getFunction() != null)
                    {
                        throw new InvalidRuleSessionException("The stand-in rule engine runs no rule functions: rule " + rule.getId());
                    }
                    args.add(parameter.getBinding() != null ? bound.get(parameter.getBinding().getBindingName())
                                    : convert(parameter.getLiteral().getValue(), parameter.getLiteral().getType()));
                }
                invoke(target, operation.getOperationName(), args);
            }
        }
    }

    private static void invoke(Object target, String name, List<Object> args) throws InvalidRuleSessionException
    {
        for (Method m : target.getClass().getMethods())
        {
            if (m.getName().equals(name) && m.getParameterCount() == args.size())
            {
                try
                {
                    m.invoke(target, args.toArray());
                    return;
                }
                catch(IllegalArgumentException e)
                {
                    // arguments of other types: try the next method of that name
                }
                catch(IllegalAccessException | InvocationTargetException e)
                {
                    throw new InvalidRuleSessionException("Operation " + name + " failed on " + target, e);
                }
            }
        }
        throw new InvalidRuleSessionException("No operation " + name + " taking " + args + " on " + target.getClass().getName());
    }
}
