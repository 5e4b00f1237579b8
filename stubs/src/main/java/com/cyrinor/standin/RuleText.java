/* Stand-in of the rule engine that the host hands to the parts (see RuleEngine): its rule template, which
   writes a rule package of the repository as the rule source that the engine's administrator loads:

     package <ID>
     import <class of a binding>
     function <return type> <name>(<type> <name>, ...) { <body> }
     rule "<ID>"
         <attribute> [<value>]
     when
         <binding> : <class>(<constraint>)           a bound object
         not|exists|or ( ... )                       a complex expression of the left hand side
         eval(<function>(<argument>, ...))           an eval expression
     then
         <binding>.<operation>(<parameter>, ...);
         update(<binding>);                          if the action updates the working memory
     end

   A constraint is <attribute> <operator> <value> (a quoted text, a literal or a binding name), complex ones
   joined by && or || in parentheses, or negated by !. */
package com.cyrinor.standin;

import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.BoundObject;
import com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.EvalExpression;
import com.cyrinor.component.ruleengine.capi.repository.ExpressionValue;
import com.cyrinor.component.ruleengine.capi.repository.RHSAction;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperation;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter;
import com.cyrinor.component.ruleengine.capi.repository.Rule;
import com.cyrinor.component.ruleengine.capi.repository.RuleAttribute;
import com.cyrinor.component.ruleengine.capi.repository.RuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.RuleFunction;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.capi.repository.SimpleRuleExpression;
import com.cyrinor.component.ruleengine.capi.templates.RuleTemplate;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class RuleText implements RuleTemplate
{
    @Override
    public Reader transformRulePackage(RulePackage rulePackage)
    {
        StringBuilder text = new StringBuilder("package ").append(rulePackage.getId()).append('\n');
        for (Object name : new LinkedHashSet<Object>(rulePackage.getImports()))
        {
            text.append("import ").append(name).append('\n');
        }
        for (Iterator<RuleFunction> functions = rulePackage.createRuleFunctionsIterator(); functions.hasNext();)
        {
            RuleFunction function = functions.next();
            List<String> parameters = new ArrayList<>();
            for (int i = 0; !function.getParameterNameNull(i); i++)
            {
                parameters.add(function.getParameterType(i) + " " + function.getParameterName(i));
            }
            text.append("function ").append(function.getReturnType()).append(' ').append(function.getName()).append('(')
                            .append(String.join(", ", parameters)).append(") { ").append(function.getBody()).append(" }\n");
        }
        for (Iterator<Rule> rules = rulePackage.createRulesIterator(); rules.hasNext();)
        {
            rule(rules.next(), text);
        }
        return new StringReader(text.toString());
    }

    private static void rule(Rule rule, StringBuilder text)
    {
        text.append("rule \"").append(rule.getId()).append("\"\n");
        for (Iterator<RuleAttribute> attributes = rule.createAttributesIterator(); attributes.hasNext();)
        {
            RuleAttribute attribute = attributes.next();
            text.append("    ").append(attribute.getName()).append(attribute.getValueNull() ? "" : " " + attribute.getValue()).append('\n');
        }
        text.append("when\n");
        if (rule.getLhs() != null)
        {
            rule.getLhs().createBoundObjectsIterator().forEachRemaining(o -> text.append("    ").append(pattern(o)).append('\n'));
            rule.getLhs().createComplexRuleExpressionsIterator().forEachRemaining(e -> text.append("    ").append(patterns(e)).append('\n'));
            rule.getLhs().createEvalExpressionsIterator().forEachRemaining(e -> text.append("    ").append(eval(e)).append('\n'));
        }
        text.append("then\n");
        if (rule.getRhs() != null)
        {
            for (Iterator<RHSAction> actions = rule.getRhs().createActionsIterator(); actions.hasNext();)
            {
                RHSAction action = actions.next();
                String name = action.getBinding().getBindingName();
                for (Iterator<RHSOperation> operations = action.createRhsOperationsIterator(); operations.hasNext();)
                {
                    RHSOperation operation = operations.next();
                    List<String> args = new ArrayList<>();
                    for (Iterator<RHSOperationParameter> parameters = operation.createOperationParametersIterator(); parameters.hasNext();)
                    {
                        RHSOperationParameter parameter = parameters.next();
                        args.add(parameter.getBinding() != null ? parameter.getBinding().getBindingName()
                                        : parameter.getFunction() != null ? parameter.getFunction().getName() + "(...)"
                                                        : literal(parameter.getLiteral()));
                    }
                    text.append("    ").append(name).append('.').append(operation.getOperationName()).append('(')
                                    .append(String.join(", ", args)).append(");\n");
                }
                if (action.isUpdateWorkingMemory())
                {
                    text.append("    update(").append(name).append(");\n");
                }
            }
        }
        text.append("end\n");
    }

    private static String pattern(BoundObject boundObject)
    {
        Binding binding = boundObject.getBinding();
        RuleExpression constraint = boundObject.getConstraint();
        return (binding.getBindingNameNull() ? "" : binding.getBindingName() + " : ") + binding.getBindingClassName() + "("
                        + (constraint == null ? "" : constraint(constraint)) + ")";
    }

    private static String patterns(ComplexRuleExpression expression)
    {
        List<String> parts = new ArrayList<>();
        for (Object o : expression.getBoundObjects())
        {
            parts.add(pattern((BoundObject)o));
        }
        expression.createExpressionsIterator().forEachRemaining(e -> parts.add(patterns((ComplexRuleExpression)e)));
        return expression.getConditionType() + " (" + String.join(" ", parts) + ")";
    }

    private static String constraint(RuleExpression expression)
    {
        if (expression.getExpressionType().equals("SIMPLE"))
        {
            SimpleRuleExpression simple = (SimpleRuleExpression)expression;
            return simple.getAttribute() + " " + simple.getOperator() + " " + literal(simple.getExpressionValue());
        }
        ComplexRuleExpression complex = (ComplexRuleExpression)expression;
        List<String> parts = new ArrayList<>();
        complex.createExpressionsIterator().forEachRemaining(e -> parts.add(constraint(e)));
        String type = complex.getConditionType();
        String joined = "(" + String.join(type.equals("or") ? " || " : " && ", parts) + ")";
        return type.equals("not") ? "!" + joined : joined;
    }

    private static String eval(EvalExpression eval)
    {
        List<String> args = new ArrayList<>();
        for (int i = 0; !eval.getFunctionValueNull(i); i++)
        {
            args.add(literal(eval.getFunctionValue(i)));
        }
        return "eval(" + eval.getFunction().getName() + "(" + String.join(", ", args) + "))";
    }

    /** A binding's name, a quoted text or a literal as it stands. */
    private static String literal(ExpressionValue value)
    {
        return value.getType() == null || value.getType().equals(String.class.getName()) ? "\"" + value.getValue() + "\"" : value.getValue();
    }
}
