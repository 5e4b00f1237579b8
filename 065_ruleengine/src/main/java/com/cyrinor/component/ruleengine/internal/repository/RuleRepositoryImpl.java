/*
 * Persists the parts of rule-engine definitions within one domain: packages, rules, rule
 * functions, left- and right-hand sides, bindings, bound objects, expressions, actions,
 * operations, parameters and attributes. Each kind of persistent object has a factory that is
 * looked up from the naming manager on first use and then cached in a field. Create methods check
 * their arguments, create the object through its factory, and link it to its parent by casting the
 * interface argument to its persistent class. Rules, functions, packages and expressions are
 * reused when one with the same key already exists in the domain. Delete methods remove records by
 * primary key, while remove methods only detach a child from its parent or drop an assignment
 * record. The domain must be set before any create or query call, because queries and alternate
 * keys are built from its UUID.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.ruleengine.capi.RuleRepositoryReloadEvent;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.BoundObject;
import com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.EvalExpression;
import com.cyrinor.component.ruleengine.capi.repository.Expression;
import com.cyrinor.component.ruleengine.capi.repository.RHSAction;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperation;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter;
import com.cyrinor.component.ruleengine.capi.repository.Rule;
import com.cyrinor.component.ruleengine.capi.repository.RuleAttribute;
import com.cyrinor.component.ruleengine.capi.repository.RuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.RuleFunction;
import com.cyrinor.component.ruleengine.capi.repository.RuleLHS;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.capi.repository.RuleRHS;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepository;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryException;
import com.cyrinor.component.ruleengine.capi.repository.SimpleRuleExpression;

import java.io.IOException;
import java.util.Collection;

/**
 *
 * Implementation of repository (RuleRepository cartridge) for storing all rule information into a
 * DB.
 *
 */
public class RuleRepositoryImpl implements RuleRepository
{
    /**
     * Domain handed to the factory create calls; its UUID fills the domainid filters and alternate
     * keys of every lookup method. It is null after the no-argument constructor until setDomain is
     * called, and any lookup dereferences it.
     */
    private Domain domain;

    /**
     * This field and the factory fields below start null and are filled by their private getters
     * on first use. Read them only through those getters, because direct access before the first
     * call sees null.
     */
    private RulePackagePOFactory rulePackageFactory;

    private RulePOFactory ruleFactory;

    private RuleFunctionPOFactory ruleFunctionFactory;

    private BindingPOFactory bindingFactory;

    private RuleLHSPOFactory lhsFactory;

    private RuleRHSPOFactory rhsFactory;

    private BoundObjectPOFactory boundObjectFactory;

    private ExpressionPOFactory expressionFactory;

    private RHSActionPOFactory actionFactory;

    private RHSOperationPOFactory operationFactory;

    private RHSOperationParameterPOFactory parameterFactory;

    private RuleAttributePOFactory attributeFactory;

    /**
     * Factory for the records that place a rule in a package; a rule can belong to several
     * packages through several such records.
     */
    private RulePackageRuleAssignmentPOFactory rulePackageRuleAssignmentFactory;

    /**
     * Factory for the records that place a rule function in a package, keyed by the function UUID
     * and the package UUID.
     */
    private RulePackageRuleFunctionAssignmentPOFactory rulePackageRuleFunctionAssigFactory;

    /**
     * Factory for the records that link a bound object to a complex expression; the link carries a
     * role literal as part of its key.
     */
    private RuleExpressionBoundObjectAssignmentPOFactory ruleExprBoundObjFactory;

    /**
     * Constructor without domain; the domain has to be set via {@link #setDomain(Domain)}.
     */
    public RuleRepositoryImpl()
    {
    }

    /**
     * Constructor, which needs domain to manage the rule objects.
     *
     * @param domain based on domain
     */
    public RuleRepositoryImpl(Domain domain)
    {
        // With the domain given here the instance can be used at once; the no-argument path needs
        // setDomain before any call.
        this.domain = domain;
    }

    /**
     * Get factory for rule package - rule function assignment.
     *
     * @return RulePackageRuleFunctionAssignmentPOFactory.
     */
    private RulePackageRuleFunctionAssignmentPOFactory getRulePackageRuleFunctionAssignmentPOFactory()
    {
        // Lazy lookup: the first call asks the naming manager for the factory registered for the
        // persistent class, and later calls return the cached instance without another lookup. The
        // other factory getters follow the same pattern.
        if (rulePackageRuleFunctionAssigFactory == null)
        {
            rulePackageRuleFunctionAssigFactory = NamingMgr.getInstance()
                            .lookupFactory(RulePackageRuleFunctionAssignmentPO.class);
        }
        return rulePackageRuleFunctionAssigFactory;
    }

    /**
     * Get factory for rule package and rule assignments.
     *
     * @return RulePackageRuleAssignmentPOFactory.
     */
    private RulePackageRuleAssignmentPOFactory getRulePackageRuleAssignmentFactory()
    {
        // Used by assignRule to create rule-to-package records and by removeRule to delete them by
        // composite key.
        if (rulePackageRuleAssignmentFactory == null)
        {
            rulePackageRuleAssignmentFactory = NamingMgr.getInstance()
                            .lookupFactory(RulePackageRuleAssignmentPO.class);
        }
        return rulePackageRuleAssignmentFactory;
    }

    /**
     * Get factory for rule packages.
     *
     * @return RulePackagePOFactory.
     */
    private RulePackagePOFactory getRulePackagePOFactory()
    {
        // Used for package creation, deletion and the SQL-filtered package queries.
        if (rulePackageFactory == null)
        {
            rulePackageFactory = NamingMgr.getInstance().lookupFactory(RulePackagePO.class);
        }
        return rulePackageFactory;
    }

    /**
     * Get factory for rule functions.
     *
     * @return RuleFunctionPOFactory.
     */
    private RuleFunctionPOFactory getRuleFunctionPOFactory()
    {
        // Used by createRuleFunction, getRuleFunction, getRuleFunctions and deleteRuleFunction.
        if (ruleFunctionFactory == null)
        {
            ruleFunctionFactory = NamingMgr.getInstance().lookupFactory(RuleFunctionPO.class);
        }
        return ruleFunctionFactory;
    }

    /**
     * Get factory for rules.
     *
     * @return RulePOFactory.
     */
    private RulePOFactory getRulePOFactory()
    {
        if (ruleFactory == null)
        {
            // Used by createRulePO, getRule, getRules and deleteRule.
            ruleFactory = NamingMgr.getInstance().lookupFactory(RulePO.class);
        }
        return ruleFactory;
    }

    /**
     * Get factory for bindings.
     *
     * @return BindingPOFactory.
     */
    private BindingPOFactory getBindingPOFactory()
    {
        if (bindingFactory == null)
        {
            // Only createBinding uses this factory; bindings have no lookup or delete method here.
            bindingFactory = NamingMgr.getInstance().lookupFactory(BindingPO.class);
        }
        return bindingFactory;
    }

    /**
     * Get factory for rule left hand sides.
     *
     * @return RuleLHSPOFactory.
     */
    private RuleLHSPOFactory getRuleLHSPOFactory()
    {
        if (lhsFactory == null)
        {
            // Used by createLHS for new left-hand sides and by deleteLHS for removal by key.
            lhsFactory = NamingMgr.getInstance().lookupFactory(RuleLHSPO.class);
        }
        return lhsFactory;
    }

    /**
     * Get factory for rule right hand sides.
     *
     * @return RuleRHSPOFactory.
     */
    private RuleRHSPOFactory getRuleRHSPOFactory()
    {
        if (rhsFactory == null)
        {
            // Used by createRHS for new right-hand sides and by deleteRHS for removal by key.
            rhsFactory = NamingMgr.getInstance().lookupFactory(RuleRHSPO.class);
        }
        return rhsFactory;
    }

    /**
     * Get factory for rule bound objects.
     *
     * @return BoundObjectPOFactory.
     */
    private BoundObjectPOFactory getBoundObjectPOFactory()
    {
        if (boundObjectFactory == null)
        {
            // Shared by both createBoundObject overloads and by deleteBoundObject.
            boundObjectFactory = NamingMgr.getInstance().lookupFactory(BoundObjectPO.class);
        }
        return boundObjectFactory;
    }

    /**
     * Get factory for rule expressions.
     *
     * @return ExpressionPOFactory.
     */
    private ExpressionPOFactory getExpressionPOFactory()
    {
        if (expressionFactory == null)
        {
            // All three expression kinds (COMPLEX, SIMPLE, EVAL) live in one table through this
            // factory and differ only by their expression type value.
            expressionFactory = NamingMgr.getInstance().lookupFactory(ExpressionPO.class);
        }
        return expressionFactory;
    }

    /**
     * Get factory for rule actions.
     *
     * @return RHSActionPOFactory.
     */
    private RHSActionPOFactory getActionPOFactory()
    {
        if (actionFactory == null)
        {
            // Used by createRHSAction and deleteRHSAction.
            actionFactory = NamingMgr.getInstance().lookupFactory(RHSActionPO.class);
        }
        return actionFactory;
    }

    /**
     * Get factory for rule operations.
     *
     * @return RHSOperationPOFactory.
     */
    private RHSOperationPOFactory getRhsOperationPOFactory()
    {
        if (operationFactory == null)
        {
            // Used by createRHSOperation and deleteRHSOperation.
            operationFactory = NamingMgr.getInstance().lookupFactory(RHSOperationPO.class);
        }
        return operationFactory;
    }

    /**
     * Get factory for rule operation parameter.
     *
     * @return RHSOperationParameterPOFactory.
     */
    private RHSOperationParameterPOFactory getRhsOperationParameterPOFactory()
    {
        if (parameterFactory == null)
        {
            // Used by createOperationParameter and deleteRHSOperationParameter.
            parameterFactory = NamingMgr.getInstance().lookupFactory(RHSOperationParameterPO.class);
        }
        return parameterFactory;
    }

    /**
     * Get factory for rule attributes.
     *
     * @return RuleAttributePOFactory.
     */
    private RuleAttributePOFactory getAttributePOFactory()
    {
        if (attributeFactory == null)
        {
            // Used by createRuleAttribute and deleteRuleAttribute.
            attributeFactory = NamingMgr.getInstance().lookupFactory(RuleAttributePO.class);
        }
        return attributeFactory;
    }

    /**
     * Get factory for rule expression bound object assignments.
     *
     * @return RuleExpressionBoundObjectAssignmentPOFactory.
     */
    private RuleExpressionBoundObjectAssignmentPOFactory getRuleExpressionBoundObjectAssignmentPOFactory()
    {
        if (ruleExprBoundObjFactory == null)
        {
            // Used by createBoundObject for complex expressions and by the matching
            // removeBoundObject overload.
            ruleExprBoundObjFactory = NamingMgr.getInstance().lookupFactory(
                            RuleExpressionBoundObjectAssignmentPO.class);
        }
        return ruleExprBoundObjFactory;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getDomain()
     */
    @Override
    public Domain getDomain()
    {
        // Returns null until a domain has been supplied by constructor or setDomain.
        return domain;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#assignRuleFunction(com.cyrinor.component.ruleengine.capi.repository.RuleFunction, com.cyrinor.component.ruleengine.capi.repository.RulePackage)
     */
    @Override
    public void assignRuleFunction(RuleFunction ruleFunction, RulePackage rulePackage) throws RuleRepositoryException
    {
        // Both arguments are required because their UUIDs form the assignment key.
        if (ruleFunction == null)
        {
            throw new RuleRepositoryException("Rule function must not be null");
        }

        if (rulePackage == null)
        {
            throw new RuleRepositoryException("Rule package must not be null");
        }

        // create assignment if not exists
        final RulePackageRuleFunctionAssignmentPOKey key = new RulePackageRuleFunctionAssignmentPOKey(
                        ruleFunction.getUUID(), rulePackage.getUUID());
        // The key is the function UUID plus the package UUID, so the call is idempotent: calling
        // it twice with the same pair creates one record, and the second call only logs that it
        // exists. The casts in create require the persistent implementations; any other
        // implementation of the interfaces fails with ClassCastException.
        if (getRulePackageRuleFunctionAssignmentPOFactory().getObjectByPrimaryKey(key) == null)
        {
            getRulePackageRuleFunctionAssignmentPOFactory().create((RuleFunctionPO)ruleFunction, (RulePackagePO)rulePackage);

            Logger.debug(this, "Create assignment for rule function ({}) and rule package ({} {})",
                            new Object[] { ruleFunction.getName(), rulePackage.getId(),
                                            rulePackage.getPackageDescription() });
        }
        else
        {
            // Existing assignment: nothing is written, so a duplicate call costs one primary-key
            // lookup.
            Logger.debug(this, "Assignment exists for rule function ({}) and rule package ({} {})",
                            new Object[] { ruleFunction.getName(), rulePackage.getId(),
                                            rulePackage.getPackageDescription() });
        }
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#assignRule(com.cyrinor.component.ruleengine.capi.repository.Rule, com.cyrinor.component.ruleengine.capi.repository.RulePackage)
     */
    @Override
    public void assignRule(Rule rule, RulePackage rulePackage) throws RuleRepositoryException
    {
        // The package is checked before the rule here, so when both are null the message names the
        // package.
        if (rulePackage == null)
        {
            throw new RuleRepositoryException("Rule package must not be null");
        }
        if (rule == null)
        {
            throw new RuleRepositoryException("Rule must not be null");
        }

        // create assignment if not exists
        final RulePackageRuleAssignmentPOKey key = new RulePackageRuleAssignmentPOKey(rule.getUUID(),
                        rulePackage.getUUID());
        // Same check-then-create as assignRuleFunction, keyed by rule UUID and package UUID; a
        // repeated call for the same pair leaves one record.
        if (getRulePackageRuleAssignmentFactory().getObjectByPrimaryKey(key) == null)
        {
            getRulePackageRuleAssignmentFactory().create((RulePO)rule, (RulePackagePO)rulePackage);

            Logger.debug(this, "Create assignment for rule ({}) and rule package ({} {})", new Object[] {
                            rule.getId(), rulePackage.getId(), rulePackage.getPackageDescription() });
        }
        else
        {
            Logger.debug(this, "Assignment exists for rule ({}) and rule package ({} {})", new Object[] {
                            rule.getId(), rulePackage.getId(), rulePackage.getPackageDescription() });
        }
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createBinding(java.lang.String, java.lang.String)
     */
    @Override
    public Binding createBinding(String className, String name) throws RuleRepositoryException
    {
        Binding binding;
        // The class name is required; the binding name is optional and is only set when given. A
        // binding left without a name is later refused by createRHSAction, which checks
        // getBindingNameNull.
        if (className == null)
        {
            throw new RuleRepositoryException("Class name must not be null");
        }

        if (name == null)
        {
            // Each call creates a new binding; there is no lookup for an existing one with the
            // same class name.
            binding = getBindingPOFactory().create(domain, className);
        }
        else
        {
            binding = getBindingPOFactory().create(domain, className);
            // The name is set after creation, so the factory only ever receives the domain and
            // class name.
            binding.setBindingName(name);
        }

        Logger.debug(this, "Create binding ({} {})",
                        new Object[] { binding.getBindingClassName(), binding.getBindingName() });

        return binding;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createBoundObject(com.cyrinor.component.ruleengine.capi.repository.RuleLHS, com.cyrinor.component.ruleengine.capi.repository.Binding)
     */
    @Override
    public BoundObject createBoundObject(RuleLHS lhs, Binding binding) throws RuleRepositoryException
    {
        BoundObject boundObject;
        // Both the left-hand side and the binding are required; the binding becomes the bound
        // object's type reference.
        if (lhs == null)
        {
            throw new RuleRepositoryException("Rule lhs must not be null");
        }
        if (binding == null)
        {
            throw new RuleRepositoryException("Binding must not be null");
        }
        // A new bound object is created per call and added directly to the left-hand side's
        // bound-object collection, unlike the complex-expression overload, which links through an
        // assignment record.
        boundObject = getBoundObjectPOFactory().create(domain, (BindingPO)binding);
        ((RuleLHSPO)lhs).addToBoundObjects(boundObject);
        Logger.debug(this, "Create bound object for binding ({} {})",
                        new Object[] { binding.getBindingClassName(), binding.getBindingName() });

        return boundObject;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createBoundObject(com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression, com.cyrinor.component.ruleengine.capi.repository.Binding)
     */
    @Override
    public BoundObject createBoundObject(ComplexRuleExpression complexRuleExpression, Binding binding)
                    throws RuleRepositoryException
    {
        BoundObject boundObject;
        if (complexRuleExpression == null)
        {
            throw new RuleRepositoryException("Complex rule expression must not be null");
        }

        if (binding == null)
        {
            throw new RuleRepositoryException("Binding must not be null");
        }

        // Creates a fresh bound object for the binding, as the left-hand-side overload does.
        boundObject = getBoundObjectPOFactory().create(domain, (BindingPO)binding);
        // The link to the complex expression is a separate assignment record with the role literal
        // "BOUNDOBJECT"; removeBoundObject for a complex expression rebuilds its key with the same
        // literal, so the two must match for the record to be found.
        getRuleExpressionBoundObjectAssignmentPOFactory().create("BOUNDOBJECT", (BoundObjectPO)boundObject,
                        (ExpressionPO)complexRuleExpression);

        return boundObject;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createComplexRuleExpression(com.cyrinor.component.ruleengine.capi.repository.RuleLHS, java.lang.String, java.lang.String)
     */
    @Override
    public ComplexRuleExpression createComplexRuleExpression(RuleLHS lhs, String type, String identifier)
                    throws RuleRepositoryException
    {

        // The identifier null check happens inside createExpressionPO; the condition type is not
        // checked and may be null.
        if (lhs == null)
        {
            throw new RuleRepositoryException("Rule left-hand-side must not be null");
        }

        // createExpressionPO returns an existing COMPLEX expression with this identifier or
        // creates one, so a repeated identifier gives back the same object. Example: "c1" created
        // under left-hand side A and then requested under B yields one expression added to both,
        // with the condition type from the later call.
        final ExpressionPO expressionPO = createExpressionPO(identifier, "COMPLEX");
        expressionPO.setConditionType(type);
        ((RuleLHSPO)lhs).addToExpressionPOs(expressionPO);

        return expressionPO;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createComplexRuleExpression(com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression, java.lang.String, java.lang.String)
     */
    @Override
    public ComplexRuleExpression createComplexRuleExpression(ComplexRuleExpression expression, String type,
                    String identifier) throws RuleRepositoryException
    {

        // Parent expression required; it is cast to ExpressionPO, so it must be a persistent
        // expression.
        if (expression == null)
        {
            throw new RuleRepositoryException("Expression must not be null");
        }

        // Same get-or-create by identifier; an existing expression of another type makes this
        // throw before anything is linked.
        final ExpressionPO expressionPO = createExpressionPO(identifier, "COMPLEX");
        // setConditionType runs on both new and reused objects, so a reused expression takes the
        // type passed in this call.
        expressionPO.setConditionType(type);
        ((ExpressionPO)expression).addToExpressionPOs(expressionPO);

        // The log shows the child id and condition type, then the parent id, after the child has
        // been added to the parent's expression list.
        Logger.debug(this, "Create complex rule expression ({} {}) for expression ({})",
                        new Object[] { expressionPO.getId(), expressionPO.getConditionType(), expression.getId() });

        return expressionPO;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createComplexRuleExpression(com.cyrinor.component.ruleengine.capi.repository.BoundObject, java.lang.String, java.lang.String)
     */
    @Override
    public ComplexRuleExpression createComplexRuleExpression(BoundObject boundObject, String type, String identifier)
                    throws RuleRepositoryException
    {

        // Bound object required; its expression is attached as its constraint, not added to a
        // list.
        if (boundObject == null)
        {
            throw new RuleRepositoryException("Bound object must not be null");
        }

        // Identifier lookup is domain-wide, so the same complex expression can become the
        // constraint of more than one bound object.
        final ExpressionPO expressionPO = createExpressionPO(identifier, "COMPLEX");
        expressionPO.setConditionType(type);
        ((BoundObjectPO)boundObject).setConstraint(expressionPO);

        // The log dereferences getBinding(); bound objects made by createBoundObject always carry
        // the binding they were created from.
        Logger.debug(this, "Create complex rule expression ({} {}) for bound object with binding ({} {})",
                        new Object[] { expressionPO.getId(), expressionPO.getConditionType(),
                                        boundObject.getBinding().getBindingClassName(),
                                        boundObject.getBinding().getBindingName() });

        return expressionPO;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createEvalExpression(com.cyrinor.component.ruleengine.capi.repository.RuleLHS, com.cyrinor.component.ruleengine.capi.repository.RuleFunction, java.lang.String)
     */
    @Override
    public EvalExpression createEvalExpression(RuleLHS lhs, RuleFunction function, String identifier)
                    throws RuleRepositoryException
    {

        // Both the left-hand side and the function are required; the function becomes the
        // expression's callee.
        if (lhs == null)
        {
            throw new RuleRepositoryException("Rule lhs must not be null");
        }

        if (function == null)
        {
            throw new RuleRepositoryException("Rule function must not be null");
        }

        // EVAL is the type for expressions that call a rule function; an existing expression with
        // this identifier but another type makes this throw.
        final ExpressionPO expressionPO = createExpressionPO(identifier, "EVAL");
        // The function is stored on the expression as a persistent reference, so it must come from
        // this repository's factory or the cast fails.
        expressionPO.setRuleFunctionPO((RuleFunctionPO)function);
        ((RuleLHSPO)lhs).addToEvalExpressions(expressionPO);

        Logger.debug(this, "Create eval expression ({}) for function ({})",
                        new Object[] { expressionPO.getId(), function.getName() });

        return expressionPO;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createLHS(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    @Override
    public RuleLHS createLHS(Rule rule) throws RuleRepositoryException
    {
        RuleLHSPO lhs;
        // Rule required; a new left-hand side replaces whatever setLhs held before on this rule
        // object.
        if (rule == null)
        {
            throw new RuleRepositoryException("Rule must not be null");
        }

        // No reuse: every call creates a new left-hand side record. removeLHS only detaches it
        // from the rule, and deleteLHS removes the record by UUID.
        lhs = getRuleLHSPOFactory().create(domain);
        ((RulePO)rule).setLhs(lhs);

        return lhs;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createOperationParameter(com.cyrinor.component.ruleengine.capi.repository.RHSOperation)
     */
    @Override
    public RHSOperationParameter createOperationParameter(RHSOperation rhsOperation) throws RuleRepositoryException
    {
        RHSOperationParameterPO parameter;
        // Operation required; the new parameter is added through the interface method, so no cast
        // is involved.
        if (rhsOperation == null)
        {
            throw new RuleRepositoryException("Rule rhs operation must not be null");
        }
        // Parameters have no name or value set here; callers fill them in on the returned object.
        parameter = getRhsOperationParameterPOFactory().create(domain);
        rhsOperation.addToOperationParameters(parameter);

        Logger.debug(this, "Create operation parameter for right-hand-side operation", new Object[0]);

        return parameter;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createRHS(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    @Override
    public RuleRHS createRHS(Rule rule) throws RuleRepositoryException
    {
        RuleRHSPO rhs;
        // Rule required; as with createLHS, each call makes a new right-hand side and attaches it
        // with setRhs.
        if (rule == null)
        {
            throw new RuleRepositoryException("Rule must not be null");
        }

        rhs = getRuleRHSPOFactory().create(domain);
        ((RulePO)rule).setRhs(rhs);

        return rhs;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createRHSAction(com.cyrinor.component.ruleengine.capi.repository.RuleRHS, com.cyrinor.component.ruleengine.capi.repository.Binding)
     */
    @Override
    public RHSAction createRHSAction(RuleRHS rhs, Binding binding) throws RuleRepositoryException
    {
        // Public default: the action is flagged to update working memory.
        return createRHSAction(rhs, binding, true);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createRHSActionNotUpdating(com.cyrinor.component.ruleengine.capi.repository.RuleRHS, com.cyrinor.component.ruleengine.capi.repository.Binding)
     */
    @Override
    public RHSAction createRHSActionNotUpdating(RuleRHS rhs, Binding binding) throws RuleRepositoryException
    {
        // Same action creation, but with the update-working-memory flag set to false.
        return createRHSAction(rhs, binding, false);
    }

    /**
     * Creates the rhs action.
     *
     * @param rhs
     *            the rhs
     * @param binding
     *            the binding
     * @param updateWorkingMemory
     *            the update working memory
     * @return RHSAction
     * @throws RuleRepositoryException
     *             the rule repository exception
     */
    private RHSAction createRHSAction(RuleRHS rhs, Binding binding, boolean updateWorkingMemory)
                    throws RuleRepositoryException
    {
        RHSActionPO action;
        // Checks run in order: right-hand side, binding, then binding name, so an unnamed binding
        // is refused before any record is created.
        if (rhs == null)
        {
            throw new RuleRepositoryException("Rule rhs must not be null");
        }
        if (binding == null)
        {
            throw new RuleRepositoryException("Binding must not be null");
        }
        // An action refers to its binding by name, so a binding made by createBinding with a null
        // name cannot take part in an action.
        if (binding.getBindingNameNull())
        {
            throw new RuleRepositoryException("For an action the binding name must not be null");
        }
        // A new action record per call; the binding is shared, not copied, so several actions can
        // point at one binding.
        action = getActionPOFactory().create(domain);
        action.setBinding(binding);
        // Stores the flag chosen by the two public entry points: true from createRHSAction, false
        // from createRHSActionNotUpdating.
        action.setUpdateWorkingMemory(updateWorkingMemory);
        ((RuleRHSPO)rhs).addToActions(action);

        Logger.debug(this, "Create right-hand-side action for binding ({} {})",
                        new Object[] { binding.getBindingClassName(), binding.getBindingName() });

        return action;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createRHSOperation(com.cyrinor.component.ruleengine.capi.repository.RHSAction, java.lang.String)
     */
    @Override
    public RHSOperation createRHSOperation(RHSAction rhsAction, String name) throws RuleRepositoryException
    {
        RHSOperationPO operation;
        // Both the action and the operation name are required; the name is set right after
        // creation.
        if (rhsAction == null)
        {
            throw new RuleRepositoryException("Rule rhs action must not be null");
        }
        if (name == null)
        {
            throw new RuleRepositoryException("Name must not be null");
        }
        operation = getRhsOperationPOFactory().create(domain);
        operation.setOperationName(name);
        // The operation is added through the interface method of the action, without a cast.
        rhsAction.addToRhsOperations(operation);

        Logger.debug(this, "Create right-hand-side opertion for right-hand-side action", new Object[0]);

        return operation;
    }

    /**
     * Creates a rule with the given identifier.
     *
     * @param identifier
     *            the rule identifier
     * @return the rule
     */
    private RulePO createRulePO(String identifier)
    {
        // No existence check; both createRule overloads call getRule first, so duplicates are
        // avoided only on those paths.
        return getRulePOFactory().create(domain, identifier);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createRule(java.lang.String)
     */
    @Override
    public Rule createRule(String identifier) throws RuleRepositoryException
    {
        Rule rulePO;

        // Null is rejected here because it would make the alternate-key lookup and the new record
        // meaningless.
        if (identifier == null)
        {
            throw new RuleRepositoryException("Identifier must not be null");
        }

        // Get-or-create: an existing rule with this identifier in the domain is returned
        // unchanged, so calling createRule("r1") twice yields one rule and only the first call
        // writes.
        rulePO = getRule(identifier);
        if (rulePO == null)
        {
            rulePO = createRulePO(identifier);
        }

        Logger.debug(this, "Create rule ({})", new Object[] { rulePO.getId() });

        return rulePO;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createRule(com.cyrinor.component.ruleengine.capi.repository.RulePackage, java.lang.String)
     */
    @Override
    public Rule createRule(RulePackage rulePackage, String identifier) throws RuleRepositoryException
    {
        Rule rulePO;
        if (rulePackage == null)
        {
            // Package checked before the identifier, so with both null the message names the
            // package.
            throw new RuleRepositoryException("Rule package is null");
        }
        if (identifier == null)
        {
            throw new RuleRepositoryException("Identifier must not be null");
        }

        // Same get-or-create as the single-argument overload, scoped by domain and not by package.
        rulePO = getRule(identifier);
        if (rulePO == null)
        {
            rulePO = createRulePO(identifier);
        }

        // assignRule is itself idempotent, so createRule(p, "r1") twice gives one rule and one
        // assignment; with a second package the same rule ends up in both.
        assignRule(rulePO, rulePackage);

        Logger.debug(this, "Create rule ({}) for rule package ({} {})", new Object[] { rulePO.getId(),
                        rulePackage.getId(), rulePackage.getPackageDescription() });

        return rulePO;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createRuleAttribute(com.cyrinor.component.ruleengine.capi.repository.Rule, java.lang.String)
     */
    @Override
    public RuleAttribute createRuleAttribute(Rule rule, String attributeName) throws RuleRepositoryException
    {
        // Only the rule is checked; the attribute name is passed to the factory as given.
        if (rule == null)
        {
            throw new RuleRepositoryException("Rule must not be null");
        }

        // No reuse: each call creates a new attribute, so two calls with the same name give the
        // rule two attribute records.
        RuleAttributePO attribute = getAttributePOFactory().create(domain, attributeName);
        // Added through the interface method of the rule, without casting it to RulePO.
        rule.addToAttributes(attribute);

        Logger.debug(this, "Create rule attribute ({}) for rule ({})", new Object[] { attribute.getName(),
                        rule.getId() });

        return attribute;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createRuleFunction(java.lang.String)
     */
    @Override
    public RuleFunction createRuleFunction(String functionName) throws RuleRepositoryException
    {
        // check already existing function
        RuleFunction function = getRuleFunction(functionName);

        // create new function
        if (function == null)
        {
            // Only reached when getRuleFunction found no function with this name in the domain, so
            // a name yields at most one function through this path.
            function = getRuleFunctionPOFactory().create(domain, functionName);
        }

        // The log reads the name back from the object, which is the stored name whether new or
        // reused.
        Logger.debug(this, "Create rule function ({})", new Object[] { function.getName() });

        return function;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createRuleFunction(com.cyrinor.component.ruleengine.capi.repository.RulePackage, java.lang.String)
     */
    @Override
    public RuleFunction createRuleFunction(RulePackage rulePackage, String functionName)
                    throws RuleRepositoryException
    {
        // This overload checks both arguments before delegating; the single-argument
        // createRuleFunction does no null check on the name.
        if (rulePackage == null)
        {
            throw new RuleRepositoryException("Rule package must not be null");
        }
        if (functionName == null)
        {
            throw new RuleRepositoryException("Function name must not be null");
        }

        // -- create the function
        RuleFunction ruleFunction = createRuleFunction(functionName);

        // -- assign the function to a package
        assignRuleFunction(ruleFunction, rulePackage);

        // By now the function exists and is assigned; both steps are idempotent, so repeating the
        // call changes nothing.
        Logger.debug(this, "Create rule function ({}) for rule package ({} {})", new Object[] {
                        ruleFunction.getName(), rulePackage.getId(), rulePackage.getPackageDescription() });

        return ruleFunction;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createRulePackage(java.lang.String, java.lang.String)
     */
    @Override
    public RulePackage createRulePackage(String packageDescription, String identifier) throws RuleRepositoryException
    {
        // Both values are required because together with the domain they identify a package in
        // getRulePackage.
        if (packageDescription == null || identifier == null)
        {
            throw new RuleRepositoryException("packageDescription and identifier must not be null");
        }

        // check already existing rule package
        RulePackage rp = getRulePackage(packageDescription, identifier);

        // create the rule package if not exists
        if (rp == null)
        {
            // Created only when no package matched identifier, description and domain; otherwise
            // the existing one is returned unchanged.
            rp = getRulePackagePOFactory().create(domain, packageDescription, identifier);
        }

        // Logs the id and description of the returned package, whether it was found or new.
        Logger.debug(this, "Create rule package ({} {})", new Object[] { rp.getId(),
                        rp.getPackageDescription() });

        return rp;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createSimpleRuleExpression(com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression, java.lang.String)
     */
    @Override
    public SimpleRuleExpression createSimpleRuleExpression(ComplexRuleExpression expression, String identifier)
                    throws RuleRepositoryException
    {

        // Parent required; the child is created or reused as SIMPLE and then added to the parent's
        // expression list.
        if (expression == null)
        {
            throw new RuleRepositoryException("Expression must not be null");
        }

        // An existing non-SIMPLE expression with this identifier makes createExpressionPO throw
        // before anything is linked.
        final ExpressionPO simpleRuleExpression = createExpressionPO(identifier,
                        "SIMPLE");
        ((ExpressionPO)expression).addToExpressionPOs(simpleRuleExpression);

        Logger.debug(this, "Create simple rule expression ({}) for complex rule expression ({})", new Object[] {
                        simpleRuleExpression.getId(), expression.getId() });

        return simpleRuleExpression;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#createSimpleRuleExpression(com.cyrinor.component.ruleengine.capi.repository.BoundObject, java.lang.String)
     */
    @Override
    public SimpleRuleExpression createSimpleRuleExpression(BoundObject boundObject, String identifier)
                    throws RuleRepositoryException
    {

        // Bound object required; the simple expression becomes its constraint.
        if (boundObject == null)
        {
            throw new RuleRepositoryException("Bound object must not be null");
        }

        // As with the complex variant, the identifier is domain-wide, so one simple expression can
        // be the constraint of several bound objects.
        final ExpressionPO simpleRuleExpression = createExpressionPO(identifier,
                        "SIMPLE");
        ((BoundObjectPO)boundObject).setConstraint(simpleRuleExpression);

        // The log reads the binding of the bound object, which createBoundObject always sets.
        Logger.debug(this, "Create simple rule expression ({}) for bound object with binding ({} {})",
                        new Object[] { simpleRuleExpression.getId(),
                                        boundObject.getBinding().getBindingClassName(),
                                        boundObject.getBinding().getBindingName() });

        return simpleRuleExpression;
    }

    /**
     * Creates the expression.
     *
     * @param identifier
     *            the identifier
     * @param expressionType
     *            the expression type
     * @return ExpressionPO
     * @throws RuleRepositoryException
     *             the rule repository exception
     */
    private ExpressionPO createExpressionPO(String identifier, String expressionType)
                    throws RuleRepositoryException
    {
        ExpressionPO expressionPO;
        // Every expression-creating method runs through here, so this is the one null-identifier
        // check for them.
        if (identifier == null)
        {
            throw new RuleRepositoryException("Identifier must not be null");
        }

        // Reuse step: an existing expression of the requested type is returned as is. Example: "x"
        // stored as EVAL and requested as COMPLEX makes getExpressionPO throw "has wrong type:
        // \"EVAL\"".
        expressionPO = getExpressionPO(identifier, expressionType);
        if (expressionPO != null)
        {
            return expressionPO;
        }

        // Only reached when no expression with this identifier exists in the domain.
        return getExpressionPOFactory().create(domain, identifier, expressionType);
    }

    /**
     * Gets the expression po.
     *
     * @param identifier
     *            the identifier
     * @param expressionType
     *            the expression type
     * @return ExpressionPO
     * @throws RuleRepositoryException
     *             the rule repository exception
     */
    private ExpressionPO getExpressionPO(String identifier, String expressionType)
                    throws RuleRepositoryException
    {
        // Lookup by domain and identifier; expressions of every type share this key, so an
        // identifier can exist only once across COMPLEX, SIMPLE and EVAL.
        final Expression expression = getExpression(identifier);
        if (expression != null)
        {
            // A type match returns the object cast to the persistent class; a mismatch throws, so
            // callers never get an expression of the wrong kind.
            if (expression.getExpressionType().equals(expressionType))
            {
                return (ExpressionPO)expression;
            }
            throw new RuleRepositoryException("Found expression with the given identifier: \"" + identifier
                            + "\" has wrong type: \"" + expression.getExpressionType() + "\"");
        }
        // Null means no expression with this identifier exists in the domain; creators treat it as
        // the signal to create one.
        return null;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteBoundObject(com.cyrinor.component.ruleengine.capi.repository.BoundObject)
     */
    @Override
    public void deleteBoundObject(BoundObject boundObject)
    {
        // delete entry on database level
        Logger.debug(this, "Delete bound object", new Object[0]);
        // Removes the bound-object record itself by primary key, while the removeBoundObject
        // overloads only unlink it from a left-hand side or complex expression.
        final BoundObjectPOKey key = new BoundObjectPOKey(boundObject.getUUID());
        getBoundObjectPOFactory().remove(key);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteEvalExpression(com.cyrinor.component.ruleengine.capi.repository.EvalExpression)
     */
    @Override
    public void deleteEvalExpression(EvalExpression evalExpression)
    {
        // Eval expressions share the expression table, so deletion goes through the general
        // expression delete.
        deleteExpression(evalExpression);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteExpression(com.cyrinor.component.ruleengine.capi.repository.Expression)
     */
    @Override
    public void deleteExpression(Expression expression)
    {
        Logger.debug(this, "Delete expression ({})", new Object[] { expression.getId() });
        // The primary key is the UUID, not the identifier used for lookups.
        final ExpressionPOKey key = new ExpressionPOKey(expression.getUUID());
        getExpressionPOFactory().remove(key);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteLHS(com.cyrinor.component.ruleengine.capi.repository.RuleLHS)
     */
    @Override
    public void deleteLHS(RuleLHS ruleLHS)
    {
        // Deletes the left-hand-side record by UUID; removeLHS only detaches it from its rule.
        final RuleLHSPOKey key = new RuleLHSPOKey(ruleLHS.getUUID());
        getRuleLHSPOFactory().remove(key);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteRHS(com.cyrinor.component.ruleengine.capi.repository.RuleRHS)
     */
    @Override
    public void deleteRHS(RuleRHS ruleRHS)
    {
        // Deletes the right-hand-side record by UUID; removeRHS only detaches it from its rule.
        final RuleRHSPOKey key = new RuleRHSPOKey(ruleRHS.getUUID());
        getRuleRHSPOFactory().remove(key);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteRHSAction(com.cyrinor.component.ruleengine.capi.repository.RHSAction)
     */
    @Override
    public void deleteRHSAction(RHSAction rhsAction)
    {
        Logger.debug(this, "Delete right-hand-side action", new Object[0]);
        // Deletes the action record by UUID; removeRHSAction only drops it from its right-hand
        // side.
        final RHSActionPOKey key = new RHSActionPOKey(rhsAction.getUUID());
        getActionPOFactory().remove(key);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteRHSOperation(com.cyrinor.component.ruleengine.capi.repository.RHSOperation)
     */
    @Override
    public void deleteRHSOperation(RHSOperation rhsOperation)
    {
        Logger.debug(this, "Delete right-hand-side operation", new Object[0]);
        // Deletes the operation record by UUID; removeRHSOperation only drops it from its action.
        final RHSOperationPOKey poKey = new RHSOperationPOKey(rhsOperation.getUUID());
        getRhsOperationPOFactory().remove(poKey);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteRHSOperationParameter(com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter)
     */
    @Override
    public void deleteRHSOperationParameter(RHSOperationParameter rhsOperationParameter)
    {
        Logger.debug(this, "Delete operation parameter", new Object[0]);
        // Deletes the parameter record by UUID; removeRHSOperationParameter only drops it from its
        // operation.
        final RHSOperationParameterPOKey poKey = new RHSOperationParameterPOKey(
                        rhsOperationParameter.getUUID());
        getRhsOperationParameterPOFactory().remove(poKey);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteRule(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    @Override
    public void deleteRule(Rule rule)
    {
        Logger.debug(this, "Delete rule ({})", new Object[] { rule.getId() });

        // Deletes the rule record by UUID; removeRule only drops its assignment to one package.
        final RulePOKey key = new RulePOKey(rule.getUUID());
        getRulePOFactory().remove(key);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteRuleAttribute(com.cyrinor.component.ruleengine.capi.repository.RuleAttribute)
     */
    @Override
    public void deleteRuleAttribute(RuleAttribute ruleAttribute)
    {
        Logger.debug(this, "Delete rule attribute ({})", new Object[] { ruleAttribute.getName() });

        // Attributes have no remove counterpart here; deleting by UUID is the only way to drop
        // one.
        final RuleAttributePOKey ruleAttributePOKey = new RuleAttributePOKey(ruleAttribute.getUUID());
        getAttributePOFactory().remove(ruleAttributePOKey);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteRuleFunction(com.cyrinor.component.ruleengine.capi.repository.RuleFunction)
     */
    @Override
    public void deleteRuleFunction(RuleFunction ruleFunction)
    {
        Logger.debug(this, "Delete rule function ({})", new Object[] { ruleFunction.getName() });

        // Deletes the function record by UUID; removeRuleFunction only drops its assignment to one
        // package.
        final RuleFunctionPOKey key = new RuleFunctionPOKey(ruleFunction.getUUID());
        getRuleFunctionPOFactory().remove(key);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteRulePackage(java.lang.String, java.lang.String)
     */
    @Override
    public void deleteRulePackage(String packageDescription, String identifier) throws RuleRepositoryException
    {
        // Lookup by description, identifier and domain; when nothing matches, the call does
        // nothing and raises no error.
        RulePackage rp = getRulePackage(packageDescription, identifier);
        if (rp != null)
        {
            deleteRulePackage(rp);
        }
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#deleteRulePackage(com.cyrinor.component.ruleengine.capi.repository.RulePackage)
     */
    @Override
    public void deleteRulePackage(RulePackage rulePackage)
    {
        Logger.debug(this, "Delete rule package ({})", new Object[] { rulePackage.getId() });

        // Deletes the package record by UUID through the package factory.
        final RulePackagePOKey key = new RulePackagePOKey(rulePackage.getUUID());
        getRulePackagePOFactory().remove(key);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getExpressions()
     */
    @Override
    public Collection<? extends Expression> getExpressions()
    {
        // Returns expressions of all three types in the domain; the typed getters below narrow the
        // filter.
        return getExpressionPOFactory().getObjectsBySQLWhere("domainid=?",
                        new String[] { domain.getUUID() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getExpression(java.lang.String)
     */
    @Override
    public Expression getExpression(String identifier) throws RuleRepositoryException
    {
        // The alternate key is domain plus identifier, so the same identifier in another domain is
        // a different expression.
        final ExpressionPOAlternateKey ak = new ExpressionPOAlternateKey();
        ak.setDomainID(domain.getUUID());
        ak.setId(identifier);
        // Callers treat a null result as not found.
        final ExpressionPO expression = getExpressionPOFactory().getObjectByAlternateKey(ak);
        return expression;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getRuleExpressions()
     */
    @Override
    public Collection<? extends RuleExpression> getRuleExpressions()
    {
        // Covers the two rule expression types and leaves out EVAL; the three query parameters
        // bind in order to the three placeholders.
        return getExpressionPOFactory().getObjectsBySQLWhere(
                        "(expressiontype=? OR expressiontype=?) AND domainid=?", new String[] {
                                        "COMPLEX", "SIMPLE",
                                        domain.getUUID() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getRuleExpression(java.lang.String)
     */
    @Override
    public RuleExpression getRuleExpression(String identifier) throws RuleRepositoryException
    {
        final Expression expression = getExpression(identifier);
        if (expression != null)
        {
            // Either rule expression type passes; an EVAL expression with this identifier throws
            // instead of returning null.
            if (expression.getExpressionType().equals("COMPLEX")
                            || expression.getExpressionType().equals("SIMPLE"))
            {
                return (RuleExpression)expression;
            }
            throw new RuleRepositoryException("Found expression with the given identifier: \"" + identifier
                            + "\" has wrong type: \"" + expression.getExpressionType() + "\"");
        }
        // Null only when no expression with this identifier exists at all.
        return null;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getEvalExpressions()
     */
    @Override
    public Collection<? extends EvalExpression> getEvalExpressions()
    {
        // Filtered by type EVAL and the domain through the shared helper.
        return getExpressionPOs("EVAL");
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getEvalExpression(java.lang.String)
     */
    @Override
    public EvalExpression getEvalExpression(String identifier) throws RuleRepositoryException
    {
        // Null when absent, exception when the identifier belongs to a COMPLEX or SIMPLE
        // expression.
        return getExpressionPO(identifier, "EVAL");
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getSimpleRuleExpressions()
     */
    @Override
    public Collection<? extends SimpleRuleExpression> getSimpleRuleExpressions()
    {
        // Filtered by type SIMPLE and the domain through the shared helper.
        return getExpressionPOs("SIMPLE");
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getSimpleRuleExpression(java.lang.String)
     */
    @Override
    public SimpleRuleExpression getSimpleRuleExpression(String identifier) throws RuleRepositoryException
    {
        // Null when absent, exception when the identifier belongs to an expression of another
        // type.
        return getExpressionPO(identifier, "SIMPLE");
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getComplexRuleExpressions()
     */
    @Override
    public Collection<? extends ComplexRuleExpression> getComplexRuleExpressions()
    {
        // Filtered by type COMPLEX and the domain through the shared helper.
        return getExpressionPOs("COMPLEX");
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getComplexRuleExpression(java.lang.String)
     */
    @Override
    public ComplexRuleExpression getComplexRuleExpression(String identifier) throws RuleRepositoryException
    {
        // Null when absent, exception when the identifier belongs to an expression of another
        // type.
        return getExpressionPO(identifier, "COMPLEX");
    }

    /**
     * Gets the expression POs of the given type.
     *
     * @param type
     *            the type
     * @return the expression POs
     */
    private Collection<? extends ExpressionPO> getExpressionPOs(String type)
    {
        // Parameters bind in order: the type to expressiontype, the domain UUID to domainid.
        return getExpressionPOFactory().getObjectsBySQLWhere("expressiontype=? AND domainid=?",
                        new String[] { type, domain.getUUID() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getRule(java.lang.String)
     */
    @Override
    public Rule getRule(String identifier) throws RuleRepositoryException
    {
        // Rules are looked up by domain plus identifier; createRule relies on this to avoid
        // duplicates.
        final RulePOAlternateKey aKey = new RulePOAlternateKey();
        aKey.setDomainID(domain.getUUID());
        aKey.setId(identifier);
        final Rule rule = getRulePOFactory().getObjectByAlternateKey(aKey);
        return rule;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getRules()
     */
    @Override
    public Collection<Rule> getRules()
    {
        // Every rule in the domain, whatever package it is assigned to.
        return getRulePOFactory().getObjectsBySQLWhere("domainid=?", new String[] { domain.getUUID() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getRuleFunctions()
     */
    @Override
    public Collection<RuleFunction> getRuleFunctions()
    {
        return getRuleFunctionPOFactory().getObjectsBySQLWhere("domainid=?",
                        new String[] { domain.getUUID() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getRuleFunction(java.lang.String)
     */
    @Override
    public RuleFunction getRuleFunction(String functionName) throws RuleRepositoryException
    {
        // Functions are keyed by name rather than by an identifier, so names are unique per domain
        // for lookup.
        final RuleFunctionPOAlternateKey akeyFunction = new RuleFunctionPOAlternateKey();
        akeyFunction.setDomainID(domain.getUUID());
        akeyFunction.setName(functionName);
        final RuleFunction function = getRuleFunctionPOFactory().getObjectByAlternateKey(akeyFunction);
        return function;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getRulePackage(java.lang.String, java.lang.String)
     */
    @Override
    public RulePackage getRulePackage(String packageDescription, String identifier)
    {
        // Matches on identifier, description and domain; the parameter order must follow the
        // placeholder order ID, PACKAGEDESCRIPTION, DOMAINID.
        final Collection<RulePackage> packages = getRulePackagePOFactory().getObjectsBySQLWhere(
                        "ID=? AND PACKAGEDESCRIPTION=? AND DOMAINID = ?", new String[] { identifier,
                                        packageDescription, domain.getUUID() });

        if (!packages.isEmpty())
        {
            // When more than one row matches, the first from the iterator is returned.
            return packages.iterator().next();
        }
        // Null when nothing matches; createRulePackage uses this to decide whether to create.
        return null;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getRulePackages(java.lang.String)
     */
    @Override
    public Collection<RulePackage> getRulePackages(String packageDescription)
    {
        // Every package in the domain with this description, whatever its identifier.
        final Collection<RulePackage> packages = getRulePackagePOFactory().getObjectsBySQLWhere(
                        "PACKAGEDESCRIPTION=? AND DOMAINID = ?", new String[] { packageDescription,
                                        domain.getUUID() });

        return packages;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getRulePackages()
     */
    @Override
    public Collection<RulePackage> getRulePackages()
    {
        // Every package in the domain, unfiltered.
        return getRulePackagePOFactory().getObjectsBySQLWhere("domainid=?",
                        new String[] { domain.getUUID() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#getRulePackagesByIdentifier(java.lang.String)
     */
    @Override
    public Collection<RulePackage> getRulePackagesByIdentifier(String identifier)
    {
        // Every package with this identifier, whatever its description, since a package is found
        // by both values together.
        final Collection<RulePackage> packages = getRulePackagePOFactory().getObjectsBySQLWhere(
                        "ID=? AND DOMAINID = ?", new String[] { identifier, domain.getUUID() });

        return packages;
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeBoundObject(com.cyrinor.component.ruleengine.capi.repository.BoundObject, com.cyrinor.component.ruleengine.capi.repository.RuleLHS)
     */
    @Override
    public void removeBoundObject(BoundObject boundObject, RuleLHS ruleLHS)
    {
        // delete entry on lhs level
        ((RuleLHSPO)ruleLHS).removeFromBoundObjects(boundObject);

        // Detaches the bound object from the left-hand side's collection only; the record stays
        // until deleteBoundObject removes it.
        Logger.debug(this, "Remove bound object from rule left-hand-side", new Object[0]);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeBoundObject(com.cyrinor.component.ruleengine.capi.repository.BoundObject, com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression)
     */
    @Override
    public void removeBoundObject(BoundObject boundObject, ComplexRuleExpression complexRuleExpression)
    {
        // delete entry on database level
        final RuleExpressionBoundObjectAssignmentPOKey key = new RuleExpressionBoundObjectAssignmentPOKey(
                        complexRuleExpression.getUUID(), boundObject.getUUID(), "BOUNDOBJECT");
        // Drops the assignment record keyed by expression UUID, bound object UUID and
        // "BOUNDOBJECT"; the bound object and expression records remain.
        getRuleExpressionBoundObjectAssignmentPOFactory().remove(key);

        Logger.debug(this, "Remove bound object from complex rule expression", new Object[0]);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeComplexRuleExpression(com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression, com.cyrinor.component.ruleengine.capi.repository.RuleLHS)
     */
    @Override
    public void removeComplexRuleExpression(ComplexRuleExpression ruleExpression, RuleLHS lhs)
    {
        ((RuleLHSPO)lhs).removeFromComplexRuleExpressions(ruleExpression);

        // Detaches the expression from the left-hand side only; deleteExpression removes the
        // record.
        Logger.debug(this, "Remove complex rule expression from rule left-hand-side", new Object[0]);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeEvalExpression(com.cyrinor.component.ruleengine.capi.repository.EvalExpression, com.cyrinor.component.ruleengine.capi.repository.RuleLHS)
     */
    @Override
    public void removeEvalExpression(EvalExpression evalExpression, RuleLHS ruleLHS)
    {
        ((RuleLHSPO)ruleLHS).removeFromEvalExpressions(evalExpression);

        // Detaches the eval expression from the left-hand side only; the expression and its
        // function reference remain.
        Logger.debug(this, "Remove eval expression ({}) from rule left-hand-side",
                        new Object[] { evalExpression.getId() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeLHS(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    @Override
    public void removeLHS(Rule rule)
    {
        ((RulePO)rule).setLhsPO(null);

        // Clears the rule's left-hand side reference; the detached left-hand side record stays
        // until deleteLHS.
        Logger.debug(this, "Remove rule left-hand-side from rule ({})", new Object[] { rule.getId() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeRHS(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    @Override
    public void removeRHS(Rule rule)
    {
        ((RulePO)rule).setRhs(null);

        // Clears the rule's right-hand side reference with setRhs(null); the record stays until
        // deleteRHS.
        Logger.debug(this, "Remove rule right-hand-side from rule ({})", new Object[] { rule.getId() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeRHSAction(com.cyrinor.component.ruleengine.capi.repository.RHSAction, com.cyrinor.component.ruleengine.capi.repository.RuleRHS)
     */
    @Override
    public void removeRHSAction(RHSAction rhsAction, RuleRHS rhs)
    {
        ((RuleRHSPO)rhs).removeFromActions(rhsAction);

        // Detaches the action from the right-hand side only; the action record stays until
        // deleteRHSAction.
        Logger.debug(this, "Remove rule action from rule right-hand-side", new Object[0]);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeRHSOperation(com.cyrinor.component.ruleengine.capi.repository.RHSOperation,
     *      com.cyrinor.component.ruleengine.capi.repository.RHSAction)
     */
    @Override
    public void removeRHSOperation(RHSOperation rhsOperation, RHSAction rhsAction)
    {
        ((RHSActionPO)rhsAction).removeFromRhsOperations(rhsOperation);

        // Detaches the operation from the action only; the operation record stays until
        // deleteRHSOperation.
        Logger.debug(this, "Remove right-hand-side operation from action", new Object[0]);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeRHSOperationParameter(com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter, com.cyrinor.component.ruleengine.capi.repository.RHSOperation)
     */
    @Override
    public void removeRHSOperationParameter(RHSOperationParameter rhsOperationParameter,
                    RHSOperation rhsOperation)
    {

        ((RHSOperationPO)rhsOperation).removeFromOperationParameters(rhsOperationParameter);

        // Detaches the parameter from the operation only; the parameter record stays until
        // deleteRHSOperationParameter.
        Logger.debug(this, "Remove operation parameter from operation", new Object[0]);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeRule(com.cyrinor.component.ruleengine.capi.repository.Rule, com.cyrinor.component.ruleengine.capi.repository.RulePackage)
     */
    @Override
    public void removeRule(Rule rule, RulePackage rulePackage)
    {
        // delete entry on database
        final RulePackageRuleAssignmentPOKey key = new RulePackageRuleAssignmentPOKey(rule.getUUID(),
                        rulePackage.getUUID());
        // Removes only the rule-to-package record; the rule and its assignments to other packages
        // stay.
        getRulePackageRuleAssignmentFactory().remove(key);

        Logger.debug(this, "Remove rule ({}) from rule package ({} {})", new Object[] { rule.getId(),
                        rulePackage.getId(), rulePackage.getPackageDescription() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeRuleExpression(com.cyrinor.component.ruleengine.capi.repository.BoundObject)
     */
    @Override
    public void removeRuleExpression(BoundObject boundObject)
    {
        ((BoundObjectPO)boundObject).setConstraint(null);

        // Clears the bound object's constraint set by the createSimpleRuleExpression or
        // createComplexRuleExpression bound-object overloads; the expression record itself
        // remains.
        Logger.debug(this, "Remove expression from bound object", new Object[0]);
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeRuleExpression(com.cyrinor.component.ruleengine.capi.repository.RuleExpression, com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression)
     */
    @Override
    public void removeRuleExpression(RuleExpression ruleExpression, ComplexRuleExpression complexRuleExpression)
    {
        ((ExpressionPO)complexRuleExpression).removeFromExpressions(ruleExpression);

        // Drops the child from the complex expression's list; the child record remains and may
        // still be linked elsewhere.
        Logger.debug(this, "Remove expression ({}) from complex rule expression ({})", new Object[] {
                        ruleExpression.getId(), complexRuleExpression.getId() });
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRepository#removeRuleFunction(com.cyrinor.component.ruleengine.capi.repository.RuleFunction,
     *      com.cyrinor.component.ruleengine.capi.repository.RulePackage)
     */
    @Override
    public void removeRuleFunction(RuleFunction ruleFunction, RulePackage rulePackage)
    {

        final RulePackageRuleFunctionAssignmentPOKey key = new RulePackageRuleFunctionAssignmentPOKey(
                        ruleFunction.getUUID(), rulePackage.getUUID());
        // Removes only the function-to-package record; the function and its other package
        // assignments stay.
        getRulePackageRuleFunctionAssignmentPOFactory().remove(key);

        Logger.debug(this, "Remove rule function ({}) from rule package ({})", new Object[] {
                        ruleFunction.getName(), rulePackage.getId() });
    }

    /**
     * Sets the local domain.
     *
     * @param domain
     *            the local domain
     */
    public void setDomain(Domain domain)
    {
        // Later create and lookup calls use the new domain; cached factories are not tied to a
        // domain and need no reset.
        this.domain = domain;
    }

    /**
     * Distributes an asynchronous reload event for the rule repository of the current domain.
     */
    public void refreshLocalKnowledgeBase()
    {
        // Obtains the event manager from the naming manager on each call; nothing is cached for
        // it.
        EventMgr eventMgr = NamingMgr.getManager(EventMgr.class);
        try
        {
            // The reload event carries this repository's domain and is distributed asynchronously
            // under the "RuleRepository" name, so the call returns without waiting for the reload.
            eventMgr.distributeAsyncEvent(new RuleRepositoryReloadEvent(this.domain), "RuleRepository");
        }
        catch (IOException e)
        {
            // An IOException from distribution is logged and not rethrown, so the caller gets no
            // sign that the reload event was not sent.
            Logger.error(this, "error during distributing rule engine reload event in staging ", e);
        }
    }
}
