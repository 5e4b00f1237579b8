package com.cyrinor.component.shipping.internal.ruleengineadapter.mapping;

import com.cyrinor.beehive.core.capi.app.SiteAppProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.ruleengine.capi.repository.BoundObject;
import com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.EvalExpression;
import com.cyrinor.component.ruleengine.capi.repository.RHSAction;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperation;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter;
import com.cyrinor.component.ruleengine.capi.repository.Rule;
import com.cyrinor.component.ruleengine.capi.repository.RuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.RuleFunction;
import com.cyrinor.component.ruleengine.capi.repository.RuleLHS;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.capi.repository.RuleRHS;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepository;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryException;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;
import com.cyrinor.component.shipping.internal.ruleengineadapter.ShippingRuleMapper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The {@code ShippingRuleMapperImpl} is the default implementation of
 * the {@link ShippingRuleMapper} capi.
 * <p>The Class is responsible for updating the rule repository</p>
 */
public class ShippingRuleMapperImpl implements ShippingRuleMapper
{

    /**
     * Prefix for package names.
     */
    public static final String PACKAGE_PREFIX = "com.cyrinor.component.shipping";

    /**
     * Condition descriptors handed to every RuleMapper this class creates.
     */
    private ConditionDescriptorRegistry conditionDescriptorRegistry;
    private ShippingRuleRepository shippingRuleRepository;
    private RuleRepository ruleRepository;
    private ORMMgr ormMgr;
    /**
     * Caches one loader per site, filled lazily; it is a plain HashMap with no eviction, so a
     * loader is reused for the lifetime of this object and later changes to
     * shippingruleconfiguration.xml or app selection are not picked up.
     */
    private Map<Domain, ShippingRuleConfigurationLoader> shippingRuleConfigurationLoaderMap;
    private SiteAppProvider siteAppProvider;

    /**
     * Empty constructor of the ShippingRuleMapper.
     */
    public ShippingRuleMapperImpl()
    {
    }

    /**
     * Post construct hook of the ShippingRuleMapper, does nothing.
     */
    public void postConstruct()
    {
    }

    /**
     * Setter of the provider of the apps of a site.
     *
     * @param siteAppProvider
     */
    public void setSiteAppProvider(SiteAppProvider siteAppProvider)
    {
        this.siteAppProvider = siteAppProvider;
    }

    /**
     * Setter of getting the condition descriptors as registry.
     *
     * @param registry
     */
    public void setConditionDescriptorRegistry(ConditionDescriptorRegistry registry)
    {
        this.conditionDescriptorRegistry = registry;
    }

    @Override
    public Set<String> getSupportedActionTypes(Domain site)
    {
        // The first call for a site parses every configuration file of that site.
        ShippingRuleConfigurationLoader shippingRuleConfigurationLoader = getShippingRuleConfigurationLoader(site);
        // The result is null if no loaded configuration declared any action type.
        return shippingRuleConfigurationLoader.getActionTypeNames();
    }

    @Override
    public void map(String type, Domain site) throws RuleRepositoryException
    {
        ShippingRuleConfigurationLoader shippingRuleConfigurationLoader = getShippingRuleConfigurationLoader(site);
        // The package is emptied before remapping, so rules that have become inactive, invalid or
        // incomplete disappear from it instead of lingering.
        RulePackage rulePackage = getOrCreatePackage(type);
        emptyPackage(rulePackage);
        Collection<ShippingRule> shippingRules = shippingRuleRepository.getShippingRulesByActionType(type);

        for (ShippingRule shippingRule : shippingRules)
        {
            // Only active, valid rules that have both a condition and an action are written; the
            // rest are skipped without any message.
            if (shippingRule.isActive() && shippingRule.isValid())
            {
                if (isComplete(shippingRule))
                {
                    // create new ruleMapper
                    RuleMapper ruleMapper = new RuleMapper(rulePackage, conditionDescriptorRegistry, ruleRepository,
                                    shippingRuleConfigurationLoader);
                    ruleMapper.mapRule(shippingRule);
                }
            }
        }
    }

    @Override
    public void mapAll(Domain site) throws RuleRepositoryException
    {
        ShippingRuleConfigurationLoader shippingRuleConfigurationLoader = getShippingRuleConfigurationLoader(site);
        // map the rules of every configured action type
        for (String actionType : shippingRuleConfigurationLoader.getActionTypeNames())
        {
            RulePackage rulePackage = getOrCreatePackage(actionType);
            emptyPackage(rulePackage);
            Collection<ShippingRule> shippingRules = shippingRuleRepository.getShippingRulesByActionType(actionType);
            for (ShippingRule shippingRule : shippingRules)
            {
                if (shippingRule.isActive() && shippingRule.isValid())
                {
                    if (isComplete(shippingRule))
                    {
                        // create new ruleMapper
                        RuleMapper ruleMapper = new RuleMapper(rulePackage, conditionDescriptorRegistry,
                                        ruleRepository, shippingRuleConfigurationLoader);
                        ruleMapper.mapRule(shippingRule);
                    }
                }
            }
        }
    }

    /**
     * Injection method of the ShippingRuleRepository.
     *
     * @param shippingRuleRepository
     */
    public void setShippingRuleRepository(ShippingRuleRepository shippingRuleRepository)
    {
        this.shippingRuleRepository = shippingRuleRepository;
    }

    /**
     * Setter of the RuleRepository.
     *
     * @param ruleRepository
     */
    public void setRuleRepository(RuleRepository ruleRepository)
    {
        this.ruleRepository = ruleRepository;
    }

    /**
     * Get the requested package with type as input parameter.
     * Create a new object when not available so far.
     *
     * @param type package type (an action type, or "test" for testing a single rule)
     * @return new or loaded package
     * @throws RuleRepositoryException
     */
    private RulePackage getOrCreatePackage(String type) throws RuleRepositoryException
    {
        // Name and second argument are both the prefix plus the lower-cased type. Example:
        // "ShippingCost" becomes "com.cyrinor.component.shipping.shippingcost", so types
        // differing only in case share one package.
        RulePackage rulePackage = ruleRepository.getRulePackage(PACKAGE_PREFIX + "." + type.toLowerCase(),
                        PACKAGE_PREFIX + "." + type.toLowerCase());
        if (rulePackage == null)
        {
            rulePackage = ruleRepository.createRulePackage(PACKAGE_PREFIX + "." + type.toLowerCase(),
                            PACKAGE_PREFIX + "." + type.toLowerCase());
        }
        return rulePackage;
    }

    /**
     * The method removes all functions, rules and subexpressions of the given RulePackage.
     *
     * @param rulePackage Package to be emptied
     * @throws RuleRepositoryException
     */
    private void emptyPackage(RulePackage rulePackage) throws RuleRepositoryException
    {
        // Resolved on each call and kept in the field only for the transaction lookup at the end.
        ormMgr = NamingMgr.getManager(ORMMgr.class);

        // remove all functions
        Iterator<RuleFunction> functionIter = rulePackage.createRuleFunctionsIterator();
        while (functionIter.hasNext())
        {
            RuleFunction function = functionIter.next();
            // Each part is first detached from its parent and then deleted, for functions, rules
            // and every nested part.
            ruleRepository.removeRuleFunction(function, rulePackage);
            ruleRepository.deleteRuleFunction(function);
        }

        Iterator<Rule> ruleIter = rulePackage.createRulesIterator();
        while (ruleIter.hasNext())
        {
            Rule rule = ruleIter.next();

            // delete lhs with all its components
            if (rule.getLhs() != null)
            {
                RuleLHS lhs = rule.getLhs();

                // delete all boundobjects
                if (lhs.getBoundObjectsCount() > 0)
                {
                    Iterator<BoundObject> boiter = lhs.createBoundObjectsIterator();
                    while (boiter.hasNext())
                    {
                        BoundObject bo = boiter.next();
                        // The bound object's constraint tree is removed before the bound object
                        // itself, so no expression is left behind.
                        removeBoundObject(bo);
                        ruleRepository.removeBoundObject(bo, lhs);
                        ruleRepository.deleteBoundObject(bo);
                    }
                }

                // delete all complex expressions
                if (lhs.getComplexRuleExpressionsCount() > 0)
                {
                    Iterator<ComplexRuleExpression> exitter = lhs.createComplexRuleExpressionsIterator();
                    while (exitter.hasNext())
                    {
                        ComplexRuleExpression expr = exitter.next();
                        // Nested sub-expressions go before the complex expression that holds them,
                        // depth first.
                        removeSubConditions(expr);
                        ruleRepository.removeComplexRuleExpression(expr, lhs);
                        ruleRepository.deleteExpression(expr);
                    }
                }

                // delete all eval expressions
                if (lhs.getEvalExpressionsCount() > 0)
                {
                    Iterator<EvalExpression> exitter = lhs.createEvalExpressionsIterator();
                    while (exitter.hasNext())
                    {
                        EvalExpression expr = exitter.next();
                        ruleRepository.removeEvalExpression(expr, lhs);
                        ruleRepository.deleteEvalExpression(expr);
                    }
                }
                // The LHS is detached and deleted only after all its bound objects and expressions
                // are gone.
                ruleRepository.removeLHS(rule);
                ruleRepository.deleteLHS(lhs);
            }

            // delete rhs with all its components
            if (rule.getRhs() != null)
            {
                RuleRHS rhs = rule.getRhs();

                if (rhs.getActionsCount() > 0)
                {
                    Iterator<RHSAction> acitter = rhs.createActionsIterator();
                    while (acitter.hasNext())
                    {
                        RHSAction action = acitter.next();

                        // remove all operations
                        Iterator<RHSOperation> operiter = action.createRhsOperationsIterator();
                        while (operiter.hasNext())
                        {
                            RHSOperation operation = operiter.next();

                            // remove all parameter
                            Iterator<RHSOperationParameter> opparamiter = operation
                                            .createOperationParametersIterator();

                            // Parameters go before their operation, operations before their
                            // action, actions before the RHS: innermost parts first.
                            while (opparamiter.hasNext())
                            {
                                RHSOperationParameter opParam = opparamiter.next();
                                ruleRepository.removeRHSOperationParameter(opParam, operation);
                                ruleRepository.deleteRHSOperationParameter(opParam);
                            }

                            ruleRepository.removeRHSOperation(operation, action);
                            ruleRepository.deleteRHSOperation(operation);
                        }
                        ruleRepository.removeRHSAction(action, rhs);
                        ruleRepository.deleteRHSAction(action);
                    }
                }

                ruleRepository.removeRHS(rule);
                ruleRepository.deleteRHS(rhs);
            }

            ruleRepository.removeRule(rule, rulePackage);
            ruleRepository.deleteRule(rule);
        }

        // store changes of the current transaction
        Transaction tx = this.ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
        // Stores the deletions in the current transaction, so the remapping that follows starts
        // from an empty package.
        tx.store();

    }

    /**
     * Check if the rule is complete and available for mapping to rule engine.
     * Check only if condition and action is available.
     *
     * @param shippingRule objects of the shippingRule
     * @return true if all parts for rule engine are available
     */
    private boolean isComplete(ShippingRule shippingRule)
    {
        // if something is not set then don't include into rule package
        if (null == shippingRule.getCondition())
        {
            return false;
        }
        if (null == shippingRule.getAction())
        {
            return false;
        }
        // Activity and validity are checked by the callers; this only requires both condition and
        // action to be non-null.
        return true;
    }

    /**
     * Removal of sub conditions out of database.
     *
     * @param expr ComplexRuleExpression with a list of all sub conditions
     */
    private void removeSubConditions(ComplexRuleExpression expr)
    {
        for (BoundObject boundObject : expr.getBoundObjects())
        {
            removeBoundObject(boundObject);
            // Bound objects of a complex expression are cleared before its sub-expressions.
            ruleRepository.removeBoundObject(boundObject, expr);
            ruleRepository.deleteBoundObject(boundObject);
        }

        Iterator<RuleExpression> subExprIter = expr.createExpressionsIterator();

        while (subExprIter.hasNext())
        {
            RuleExpression subExpr = subExprIter.next();

            if (subExpr instanceof ComplexRuleExpression)
            {
                // Recursion reaches any depth of nested complex expressions; the tree itself must
                // contain no cycle or this never ends.
                removeSubConditions((ComplexRuleExpression) subExpr);
            }

            expr.removeFromExpressions(subExpr);
            ruleRepository.deleteExpression(subExpr);
        }

    }

    /**
     * Remove the constraint expressions of the given bound object.
     *
     * @param boundObject whose constraint is to be removed
     */
    private void removeBoundObject(BoundObject boundObject)
    {
        RuleExpression expr = boundObject.getConstraint();
        if (null == expr)
        {
            return;
        }

        if (expr instanceof ComplexRuleExpression)
        {
            removeSubConditions((ComplexRuleExpression) expr);
            // A complex constraint has its children removed first, then is deleted itself; a
            // simple one is deleted directly.
            ruleRepository.deleteExpression(expr);
        }
        else
        {
            ruleRepository.deleteExpression(expr);
        }
    }

    @Override
    public RulePackage map(ShippingRule shippingRule, Domain site) throws RuleRepositoryException
    {
        ShippingRuleConfigurationLoader shippingRuleConfigurationLoader = getShippingRuleConfigurationLoader(site);
        // create new package or get and empty available package
        RulePackage rulePackage = getOrCreatePackage("test");
        emptyPackage(rulePackage);
        if (isComplete(shippingRule))
        {
            RuleMapper ruleMapper = new RuleMapper(rulePackage, conditionDescriptorRegistry, ruleRepository,
                            shippingRuleConfigurationLoader);
            ruleMapper.mapRule(shippingRule);

            return rulePackage;
        }
        // Returns null for an incomplete rule, but the test package has already been emptied by
        // then. Unlike the bulk mapping, active and valid flags are not checked here.
        return null;
    }

    /**
     * Return the {@link ShippingRuleConfigurationLoader} configured for the given site.<br>
     * If theres no {@link ShippingRuleConfigurationLoader} available for the site a new
     * {@link ShippingRuleConfigurationLoader} will be loaded, saved internally und returned.
     *
     * @param site the site of the ShippingRuleConfigurationLoader
     * @return a applicable ShippingRuleConfigurationLoader
     */
    private ShippingRuleConfigurationLoader getShippingRuleConfigurationLoader(Domain site)
    {
        if (shippingRuleConfigurationLoaderMap == null)
        {
            shippingRuleConfigurationLoaderMap = new HashMap<>();
        }

        // Lookup by site uses Domain equality; a loader whose load threw is never stored, so the
        // next call tries again.
        if (!shippingRuleConfigurationLoaderMap.containsKey(site))
        {
            ShippingRuleConfigurationLoader shippingRuleConfigurationLoader = new ShippingRuleConfigurationLoader(site,
                            this.siteAppProvider);
            shippingRuleConfigurationLoader.loadShippingRuleConfiguration();
            shippingRuleConfigurationLoaderMap.put(site, shippingRuleConfigurationLoader);
            return shippingRuleConfigurationLoader;
        }
        return shippingRuleConfigurationLoaderMap.get(site);
    }

}
