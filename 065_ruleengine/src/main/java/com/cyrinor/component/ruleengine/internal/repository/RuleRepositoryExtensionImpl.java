/*
 * Exposes rule-repository operations on a repository business object by forwarding them to one
 * RuleRepositoryImpl, built once in the constructor from the object's domain. Every method except
 * getDomain passes its arguments unchanged, in the same order, to the same-named delegate method,
 * and returns that method's result where there is one. The only state is the final delegate field,
 * so nothing is cached, checked or converted here, and exceptions from the delegate reach the
 * caller unchanged. The parameter types describe a tree: packages hold rules and functions, a rule
 * gets an LHS and an RHS, bound objects and expressions hang off an LHS or a complex expression,
 * and actions, operations and operation parameters hang off an RHS.
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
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
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryException;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryExtension;
import com.cyrinor.component.ruleengine.capi.repository.SimpleRuleExpression;

import java.util.Collection;

/**
 * Domain extension 'RuleRepositoryExtension'.
 * All calls are delegated to a {@link RuleRepositoryImpl} for the extended domain.
 */
public class RuleRepositoryExtensionImpl extends AbstractDomainRepositoryBOExtension implements RuleRepositoryExtension
{
    /**
     * Repository implementation all calls are delegated to.
     */
    private final RuleRepositoryImpl delegate;

    /**
     * Constructor.
     *
     * @param extensionID the name of the extension.
     * @param extendedObject the extended object.
     */
    public RuleRepositoryExtensionImpl(final String extensionID, final RepositoryBO extendedObject)
    {
        // The superclass constructor must run first, as Java requires, so that the getDomain call
        // on the next line reads state the superclass has already set up. The Domain obtained
        // there is handed to the delegate once; because the field is final and never reassigned,
        // the delegate keeps that Domain for the life of this extension rather than re-reading it
        // on each call.
        super(extensionID, extendedObject);
        // Instantiating the repository implementation using the domain.
        delegate = new RuleRepositoryImpl(getDomain());
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createRulePackage(String, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createRulePackage(java.lang.String, java.lang.String)
     */
    @Override
    public RulePackage createRulePackage(final String packageDescription, final String identifier) throws RuleRepositoryException
    {
        // No null or blank check is made on either string; both go to the delegate as given. The
        // delegate's RuleRepositoryException is not caught, so it propagates to the caller
        // unchanged.
        return delegate.createRulePackage(packageDescription, identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getRulePackage(String, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getRulePackage(java.lang.String, java.lang.String)
     */
    @Override
    public RulePackage getRulePackage(final String packageDescription, final String identifier)
    {
        // Unlike the create variant above, this lookup declares no checked exception, so any
        // failure in the delegate can only surface as an unchecked exception. Whatever the
        // delegate returns, including null, is handed back untouched.
        return delegate.getRulePackage(packageDescription, identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getRulePackagesByIdentifier(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getRulePackagesByIdentifier(java.lang.String)
     */
    @Override
    public Collection<RulePackage> getRulePackagesByIdentifier(final String identifier)
    {
        // Queries by identifier alone, whereas the single-result lookup above takes both a
        // description and an identifier. The collection comes straight from the delegate, so any
        // mutability it has is passed on to the caller.
        return delegate.getRulePackagesByIdentifier(identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getRulePackages(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getRulePackages(java.lang.String)
     */
    @Override
    public Collection<RulePackage> getRulePackages(final String packageDescription)
    {
        // This one-string overload is chosen at compile time by argument count, so it forwards to
        // the delegate's one-argument getRulePackages and not to the no-argument one below.
        return delegate.getRulePackages(packageDescription);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getRulePackages()}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getRulePackages()
     */
    @Override
    public Collection<RulePackage> getRulePackages()
    {
        // The no-argument overload; it forwards to the delegate's no-argument form and returns its
        // collection unchanged.
        return delegate.getRulePackages();
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteRulePackage(String, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteRulePackage(java.lang.String, java.lang.String)
     */
    @Override
    public void deleteRulePackage(final String packageDescription, final String identifier) throws RuleRepositoryException
    {
        // Of the two deleteRulePackage overloads, only this string-keyed one declares
        // RuleRepositoryException. Callers switching to the object-based overload below lose that
        // checked exception from the signature.
        delegate.deleteRulePackage(packageDescription, identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteRulePackage(RulePackage)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteRulePackage(com.cyrinor.component.ruleengine.capi.repository.RulePackage)
     */
    @Override
    public void deleteRulePackage(final RulePackage rulePackage)
    {
        // Takes the package object itself and declares no checked exception, so a failure in the
        // delegate reaches the caller only as an unchecked exception.
        delegate.deleteRulePackage(rulePackage);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createRule(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createRule(java.lang.String)
     */
    @Override
    public Rule createRule(final String identifier) throws RuleRepositoryException
    {
        // The one-argument form is resolved at compile time to the delegate's createRule(String),
        // which takes no package argument. Its checked exception passes through uncaught.
        return delegate.createRule(identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createRule(RulePackage, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createRule(com.cyrinor.component.ruleengine.capi.repository.RulePackage,
     *      java.lang.String)
     */
    @Override
    public Rule createRule(final RulePackage rulePackage, final String identifier) throws RuleRepositoryException
    {
        // The package comes first and the identifier second, the same order the delegate expects.
        // Swapping them is impossible here because the types differ, but the order is kept for
        // readability.
        return delegate.createRule(rulePackage, identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#assignRule(Rule, RulePackage)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#assignRule(com.cyrinor.component.ruleengine.capi.repository.Rule,
     *      com.cyrinor.component.ruleengine.capi.repository.RulePackage)
     */
    @Override
    public void assignRule(final Rule rule, final RulePackage rulePackage) throws RuleRepositoryException
    {
        // The rule comes first and the package second, which is the reverse of the createRule
        // overload above. Both go to the delegate unchanged, and its RuleRepositoryException
        // propagates.
        delegate.assignRule(rule, rulePackage);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeRule(Rule, RulePackage)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeRule(com.cyrinor.component.ruleengine.capi.repository.Rule,
     *      com.cyrinor.component.ruleengine.capi.repository.RulePackage)
     */
    @Override
    public void removeRule(final Rule rule, final RulePackage rulePackage)
    {
        // Takes the same pair as assignRule but declares no checked exception. Any failure in the
        // delegate surfaces unchecked.
        delegate.removeRule(rule, rulePackage);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteRule(Rule)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteRule(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    @Override
    public void deleteRule(final Rule rule)
    {
        // Gets only the rule, with no package argument, unlike removeRule above; what that means
        // for package membership is decided entirely by the delegate.
        delegate.deleteRule(rule);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getRules()}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getRules()
     */
    @Override
    public Collection<Rule> getRules()
    {
        // Returns the delegate's collection as it is; no copy or filtering happens here.
        return delegate.getRules();
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getRule(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getRule(java.lang.String)
     */
    @Override
    public Rule getRule(final String identifier) throws RuleRepositoryException
    {
        // Unlike getRulePackage, this lookup declares RuleRepositoryException, so callers must
        // handle or declare it even though this method adds no logic of its own.
        return delegate.getRule(identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createRuleFunction(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createRuleFunction(java.lang.String)
     */
    @Override
    public RuleFunction createRuleFunction(final String functionName) throws RuleRepositoryException
    {
        // The one-argument overload is resolved at compile time to the delegate's
        // createRuleFunction(String), which takes no package argument.
        return delegate.createRuleFunction(functionName);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createRuleFunction(RulePackage, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createRuleFunction(com.cyrinor.component.ruleengine.capi.repository.RulePackage,
     *      java.lang.String)
     */
    @Override
    public RuleFunction createRuleFunction(final RulePackage rulePackage, final String functionName) throws RuleRepositoryException
    {
        // The package comes first and the function name second, mirroring createRule(RulePackage,
        // String). The delegate's checked exception passes through uncaught.
        return delegate.createRuleFunction(rulePackage, functionName);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getRuleFunctions()}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getRuleFunctions()
     */
    @Override
    public Collection<RuleFunction> getRuleFunctions()
    {
        // The collection is returned exactly as the delegate produced it.
        return delegate.getRuleFunctions();
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getRuleFunction(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getRuleFunction(java.lang.String)
     */
    @Override
    public RuleFunction getRuleFunction(final String functionName) throws RuleRepositoryException
    {
        // Declares RuleRepositoryException as getRule does, and returns whatever the delegate
        // returns.
        return delegate.getRuleFunction(functionName);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#assignRuleFunction(RuleFunction, RulePackage)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#assignRuleFunction(com.cyrinor.component.ruleengine.capi.repository.RuleFunction,
     *      com.cyrinor.component.ruleengine.capi.repository.RulePackage)
     */
    @Override
    public void assignRuleFunction(final RuleFunction ruleFunction, final RulePackage rulePackage) throws RuleRepositoryException
    {
        // The function comes first and the package second, the same order as assignRule. The
        // delegate's checked exception propagates uncaught.
        delegate.assignRuleFunction(ruleFunction, rulePackage);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteRuleFunction(RuleFunction)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteRuleFunction(com.cyrinor.component.ruleengine.capi.repository.RuleFunction)
     */
    @Override
    public void deleteRuleFunction(final RuleFunction ruleFunction)
    {
        // Takes only the function and declares no checked exception.
        delegate.deleteRuleFunction(ruleFunction);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeRuleFunction(RuleFunction, RulePackage)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeRuleFunction(com.cyrinor.component.ruleengine.capi.repository.RuleFunction,
     *      com.cyrinor.component.ruleengine.capi.repository.RulePackage)
     */
    @Override
    public void removeRuleFunction(final RuleFunction ruleFunction, final RulePackage rulePackage)
    {
        // Takes the function and the package in the same order as assignRuleFunction and declares
        // no checked exception; any failure in the delegate surfaces unchecked.
        delegate.removeRuleFunction(ruleFunction, rulePackage);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createRuleAttribute(Rule, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createRuleAttribute(com.cyrinor.component.ruleengine.capi.repository.Rule,
     *      java.lang.String)
     */
    @Override
    public RuleAttribute createRuleAttribute(final Rule rule, final String attributeName) throws RuleRepositoryException
    {
        // The rule is the owner argument and the attribute name the second. The new attribute
        // object is whatever the delegate builds; this method neither stores nor checks it.
        return delegate.createRuleAttribute(rule, attributeName);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteRuleAttribute(RuleAttribute)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteRuleAttribute(com.cyrinor.component.ruleengine.capi.repository.RuleAttribute)
     */
    @Override
    public void deleteRuleAttribute(final RuleAttribute ruleAttribute)
    {
        // Receives only the attribute, not its rule, so any link back to the owner has to come
        // from the attribute or the delegate.
        delegate.deleteRuleAttribute(ruleAttribute);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createLHS(Rule)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createLHS(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    @Override
    public RuleLHS createLHS(final Rule rule) throws RuleRepositoryException
    {
        // The rule passed here is the parent for the returned LHS; this method does not check
        // whether the rule already has one.
        return delegate.createLHS(rule);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeLHS(Rule)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeLHS(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    @Override
    public void removeLHS(final Rule rule)
    {
        // Takes the rule rather than the LHS, whereas deleteLHS below takes the LHS object itself.
        // Neither declares a checked exception.
        delegate.removeLHS(rule);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteLHS(RuleLHS)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteLHS(com.cyrinor.component.ruleengine.capi.repository.RuleLHS)
     */
    @Override
    public void deleteLHS(final RuleLHS ruleLHS)
    {
        // Gets the LHS object directly, with no rule argument, and forwards it unchanged.
        delegate.deleteLHS(ruleLHS);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createBoundObject(RuleLHS, Binding)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createBoundObject(com.cyrinor.component.ruleengine.capi.repository.RuleLHS,
     *      com.cyrinor.component.ruleengine.capi.repository.Binding)
     */
    @Override
    public BoundObject createBoundObject(final RuleLHS lhs, final Binding binding) throws RuleRepositoryException
    {
        // Overloads are picked at compile time from the static type of the first argument. This
        // RuleLHS-typed parameter binds to the delegate's RuleLHS overload, so widening this
        // parameter type would silently change which delegate method runs or break compilation.
        return delegate.createBoundObject(lhs, binding);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createBoundObject(ComplexRuleExpression, Binding)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createBoundObject(com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression,
     *      com.cyrinor.component.ruleengine.capi.repository.Binding)
     */
    @Override
    public BoundObject createBoundObject(final ComplexRuleExpression complexRuleExpression, final Binding binding) throws RuleRepositoryException
    {
        // Same overload rule as above: the ComplexRuleExpression parameter type sends the call to
        // the delegate's ComplexRuleExpression variant. The binding is forwarded as the second
        // argument in both overloads.
        return delegate.createBoundObject(complexRuleExpression, binding);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeBoundObject(BoundObject, RuleLHS)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeBoundObject(com.cyrinor.component.ruleengine.capi.repository.BoundObject,
     *      com.cyrinor.component.ruleengine.capi.repository.RuleLHS)
     */
    @Override
    public void removeBoundObject(final BoundObject boundObject, final RuleLHS ruleLHS)
    {
        // The bound object comes first and its RuleLHS parent second; the parameter type selects
        // the delegate's RuleLHS overload of removeBoundObject.
        delegate.removeBoundObject(boundObject, ruleLHS);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeBoundObject(BoundObject, ComplexRuleExpression)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeBoundObject(com.cyrinor.component.ruleengine.capi.repository.BoundObject,
     *      com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression)
     */
    @Override
    public void removeBoundObject(final BoundObject boundObject, final ComplexRuleExpression complexRuleExpression)
    {
        // The second parameter is typed ComplexRuleExpression, which routes the call to the
        // matching delegate overload rather than the RuleLHS one above.
        delegate.removeBoundObject(boundObject, complexRuleExpression);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteBoundObject(BoundObject)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteBoundObject(com.cyrinor.component.ruleengine.capi.repository.BoundObject)
     */
    @Override
    public void deleteBoundObject(final BoundObject boundObject)
    {
        // Takes only the bound object, with no parent argument, and declares no checked exception.
        delegate.deleteBoundObject(boundObject);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createEvalExpression(RuleLHS, RuleFunction, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createEvalExpression(com.cyrinor.component.ruleengine.capi.repository.RuleLHS,
     *      com.cyrinor.component.ruleengine.capi.repository.RuleFunction, java.lang.String)
     */
    @Override
    public EvalExpression createEvalExpression(final RuleLHS lhs, final RuleFunction function, final String identifier) throws RuleRepositoryException
    {
        // Three arguments go through in order: the LHS parent, the RuleFunction, and the
        // identifier. The delegate's RuleRepositoryException propagates uncaught.
        return delegate.createEvalExpression(lhs, function, identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeEvalExpression(EvalExpression, RuleLHS)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeEvalExpression(com.cyrinor.component.ruleengine.capi.repository.EvalExpression,
     *      com.cyrinor.component.ruleengine.capi.repository.RuleLHS)
     */
    @Override
    public void removeEvalExpression(final EvalExpression evalExpression, final RuleLHS ruleLHS)
    {
        // The expression comes first and its LHS second, following the same child-then-parent
        // order used by the other remove methods in this class.
        delegate.removeEvalExpression(evalExpression, ruleLHS);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteEvalExpression(EvalExpression)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteEvalExpression(com.cyrinor.component.ruleengine.capi.repository.EvalExpression)
     */
    @Override
    public void deleteEvalExpression(final EvalExpression evalExpression)
    {
        // Takes only the eval expression and forwards it unchanged.
        delegate.deleteEvalExpression(evalExpression);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createSimpleRuleExpression(ComplexRuleExpression, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createSimpleRuleExpression(com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression,
     *      java.lang.String)
     */
    @Override
    public SimpleRuleExpression createSimpleRuleExpression(final ComplexRuleExpression expression, final String identifier)
                    throws RuleRepositoryException
    {
        // The ComplexRuleExpression parameter type selects the delegate's overload of
        // createSimpleRuleExpression that takes a complex expression as the parent.
        return delegate.createSimpleRuleExpression(expression, identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createSimpleRuleExpression(BoundObject, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createSimpleRuleExpression(com.cyrinor.component.ruleengine.capi.repository.BoundObject,
     *      java.lang.String)
     */
    @Override
    public SimpleRuleExpression createSimpleRuleExpression(final BoundObject boundObject, final String identifier) throws RuleRepositoryException
    {
        // The BoundObject parameter type selects the BoundObject overload, so a simple expression
        // can be created under either a bound object or a complex expression, depending only on
        // the static type passed in.
        return delegate.createSimpleRuleExpression(boundObject, identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createComplexRuleExpression(ComplexRuleExpression, String, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createComplexRuleExpression(com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression,
     *      java.lang.String, java.lang.String)
     */
    @Override
    public ComplexRuleExpression createComplexRuleExpression(final ComplexRuleExpression expression, final String type, final String identifier)
                    throws RuleRepositoryException
    {
        // This is one of three createComplexRuleExpression overloads, each with a different parent
        // type. The ComplexRuleExpression parameter here lets complex expressions nest inside one
        // another; the type and identifier strings are passed on unchecked.
        return delegate.createComplexRuleExpression(expression, type, identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createComplexRuleExpression(BoundObject, String, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createComplexRuleExpression(com.cyrinor.component.ruleengine.capi.repository.BoundObject,
     *      java.lang.String, java.lang.String)
     */
    @Override
    public ComplexRuleExpression createComplexRuleExpression(final BoundObject boundObject, final String type, final String identifier) throws RuleRepositoryException
    {
        // The BoundObject-typed parent routes the call to the delegate's BoundObject overload;
        // type and identifier keep their positions.
        return delegate.createComplexRuleExpression(boundObject, type, identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createComplexRuleExpression(RuleLHS, String, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createComplexRuleExpression(com.cyrinor.component.ruleengine.capi.repository.RuleLHS,
     *      java.lang.String, java.lang.String)
     */
    @Override
    public ComplexRuleExpression createComplexRuleExpression(final RuleLHS lhs, final String type, final String identifier)
                    throws RuleRepositoryException
    {
        // The RuleLHS-typed parent routes to the delegate's RuleLHS overload, the third of the
        // three createComplexRuleExpression variants.
        return delegate.createComplexRuleExpression(lhs, type, identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeRuleExpression(BoundObject)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeRuleExpression(com.cyrinor.component.ruleengine.capi.repository.BoundObject)
     */
    @Override
    public void removeRuleExpression(final BoundObject boundObject)
    {
        // This one-argument overload takes only a BoundObject, with no expression argument, and
        // forwards it to the delegate's one-argument removeRuleExpression.
        delegate.removeRuleExpression(boundObject);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeRuleExpression(RuleExpression, ComplexRuleExpression)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeRuleExpression(com.cyrinor.component.ruleengine.capi.repository.RuleExpression,
     *      com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression)
     */
    @Override
    public void removeRuleExpression(final RuleExpression ruleExpression, final ComplexRuleExpression complexRuleExpression)
    {
        // The two-argument overload: the RuleExpression comes first and the ComplexRuleExpression
        // that holds it second. This parameter order differs from the one-argument form above, so
        // the overloads cannot be confused.
        delegate.removeRuleExpression(ruleExpression, complexRuleExpression);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeComplexRuleExpression(ComplexRuleExpression, RuleLHS)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeComplexRuleExpression(com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression,
     *      com.cyrinor.component.ruleengine.capi.repository.RuleLHS)
     */
    @Override
    public void removeComplexRuleExpression(final ComplexRuleExpression ruleExpression, final RuleLHS lhs)
    {
        // Takes a ComplexRuleExpression and its LHS, in that order. It is a separate method name
        // rather than another removeRuleExpression overload, so which delegate method runs does
        // not depend on static types.
        delegate.removeComplexRuleExpression(ruleExpression, lhs);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getExpressions()}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getExpressions()
     */
    @Override
    public Collection<? extends Expression> getExpressions()
    {
        // The wildcard return type means callers cannot add Expression elements through this
        // collection, apart from null, even if the delegate's collection is mutable.
        return delegate.getExpressions();
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getExpression(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getExpression(java.lang.String)
     */
    @Override
    public Expression getExpression(final String identifier) throws RuleRepositoryException
    {
        // Returns the base Expression type; callers who need a subtype use the typed getters below
        // instead of casting.
        return delegate.getExpression(identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getRuleExpressions()}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getRuleExpressions()
     */
    @Override
    public Collection<? extends RuleExpression> getRuleExpressions()
    {
        // Same wildcard rule as getExpressions: the result is effectively read-only for adding
        // RuleExpression elements through this reference.
        return delegate.getRuleExpressions();
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getRuleExpression(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getRuleExpression(java.lang.String)
     */
    @Override
    public RuleExpression getRuleExpression(final String identifier) throws RuleRepositoryException
    {
        // Declares RuleRepositoryException like the other single-item expression getters and
        // returns the delegate's result unchanged.
        return delegate.getRuleExpression(identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getEvalExpressions()}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getEvalExpressions()
     */
    @Override
    public Collection<? extends EvalExpression> getEvalExpressions()
    {
        // Wildcard-typed collection, returned exactly as the delegate built it.
        return delegate.getEvalExpressions();
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getEvalExpression(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getEvalExpression(java.lang.String)
     */
    @Override
    public EvalExpression getEvalExpression(final String identifier) throws RuleRepositoryException
    {
        // Returns the typed EvalExpression directly from the delegate, with no cast performed
        // here.
        return delegate.getEvalExpression(identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getSimpleRuleExpressions()}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getSimpleRuleExpressions()
     */
    @Override
    public Collection<? extends SimpleRuleExpression> getSimpleRuleExpressions()
    {
        // Wildcard-typed collection of simple expressions, passed through unchanged.
        return delegate.getSimpleRuleExpressions();
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getSimpleRuleExpression(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getSimpleRuleExpression(java.lang.String)
     */
    @Override
    public SimpleRuleExpression getSimpleRuleExpression(final String identifier) throws RuleRepositoryException
    {
        // Typed single lookup; the checked exception from the delegate propagates uncaught.
        return delegate.getSimpleRuleExpression(identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getComplexRuleExpressions()}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getComplexRuleExpressions()
     */
    @Override
    public Collection<? extends ComplexRuleExpression> getComplexRuleExpressions()
    {
        // Wildcard-typed collection of complex expressions, passed through unchanged.
        return delegate.getComplexRuleExpressions();
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#getComplexRuleExpression(String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#getComplexRuleExpression(java.lang.String)
     */
    @Override
    public ComplexRuleExpression getComplexRuleExpression(final String identifier) throws RuleRepositoryException
    {
        // Typed single lookup for complex expressions, with the same pass-through behaviour as the
        // other getters.
        return delegate.getComplexRuleExpression(identifier);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteExpression(Expression)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteExpression(com.cyrinor.component.ruleengine.capi.repository.Expression)
     */
    @Override
    public void deleteExpression(final Expression expression)
    {
        // Accepts the base Expression type, so one method covers every expression kind that
        // extends Expression. How each kind is handled is decided by the delegate.
        delegate.deleteExpression(expression);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createRHS(Rule)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createRHS(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    @Override
    public RuleRHS createRHS(final Rule rule) throws RuleRepositoryException
    {
        // Mirrors createLHS: the rule is the parent for the returned RHS, and the checked
        // exception propagates.
        return delegate.createRHS(rule);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeRHS(Rule)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeRHS(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    @Override
    public void removeRHS(final Rule rule)
    {
        // Takes the rule rather than the RHS, matching removeLHS; no checked exception is
        // declared.
        delegate.removeRHS(rule);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteRHS(RuleRHS)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteRHS(com.cyrinor.component.ruleengine.capi.repository.RuleRHS)
     */
    @Override
    public void deleteRHS(final RuleRHS ruleRHS)
    {
        // Gets the RHS object directly and forwards it unchanged.
        delegate.deleteRHS(ruleRHS);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createRHSAction(RuleRHS, Binding)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createRHSAction(com.cyrinor.component.ruleengine.capi.repository.RuleRHS,
     *      com.cyrinor.component.ruleengine.capi.repository.Binding)
     */
    @Override
    public RHSAction createRHSAction(final RuleRHS rhs, final Binding binding) throws RuleRepositoryException
    {
        // The RHS comes first and the binding second, the same order as createBoundObject.
        return delegate.createRHSAction(rhs, binding);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createRHSActionNotUpdating(RuleRHS, Binding)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createRHSActionNotUpdating(com.cyrinor.component.ruleengine.capi.repository.RuleRHS,
     *      com.cyrinor.component.ruleengine.capi.repository.Binding)
     */
    @Override
    public RHSAction createRHSActionNotUpdating(final RuleRHS rhs, final Binding binding) throws RuleRepositoryException
    {
        // Takes the same arguments as createRHSAction but forwards them to a different delegate
        // method, createRHSActionNotUpdating. Any difference in behaviour between the two lies
        // entirely in the delegate.
        return delegate.createRHSActionNotUpdating(rhs, binding);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeRHSAction(RHSAction, RuleRHS)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeRHSAction(com.cyrinor.component.ruleengine.capi.repository.RHSAction,
     *      com.cyrinor.component.ruleengine.capi.repository.RuleRHS)
     */
    @Override
    public void removeRHSAction(final RHSAction rhsAction, final RuleRHS rhs)
    {
        // The action comes first and its RHS second, keeping the child-then-parent order.
        delegate.removeRHSAction(rhsAction, rhs);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteRHSAction(RHSAction)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteRHSAction(com.cyrinor.component.ruleengine.capi.repository.RHSAction)
     */
    @Override
    public void deleteRHSAction(final RHSAction rhsAction)
    {
        // Takes only the action and declares no checked exception.
        delegate.deleteRHSAction(rhsAction);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createRHSOperation(RHSAction, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createRHSOperation(com.cyrinor.component.ruleengine.capi.repository.RHSAction,
     *      java.lang.String)
     */
    @Override
    public RHSOperation createRHSOperation(final RHSAction rhsAction, final String name) throws RuleRepositoryException
    {
        // The action is the parent and name the operation's name; both are passed on unchecked.
        return delegate.createRHSOperation(rhsAction, name);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeRHSOperation(RHSOperation, RHSAction)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeRHSOperation(com.cyrinor.component.ruleengine.capi.repository.RHSOperation,
     *      com.cyrinor.component.ruleengine.capi.repository.RHSAction)
     */
    @Override
    public void removeRHSOperation(final RHSOperation rhsOperation, final RHSAction rhsAction)
    {
        // The operation comes first and its parent action second.
        delegate.removeRHSOperation(rhsOperation, rhsAction);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteRHSOperation(RHSOperation)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteRHSOperation(com.cyrinor.component.ruleengine.capi.repository.RHSOperation)
     */
    @Override
    public void deleteRHSOperation(final RHSOperation rhsOperation)
    {
        // Takes only the operation and forwards it unchanged.
        delegate.deleteRHSOperation(rhsOperation);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createOperationParameter(RHSOperation)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createOperationParameter(com.cyrinor.component.ruleengine.capi.repository.RHSOperation)
     */
    @Override
    public RHSOperationParameter createOperationParameter(final RHSOperation rhsOperation) throws RuleRepositoryException
    {
        // Takes only the parent operation and no name or value, so any initial content of the
        // parameter comes from the delegate. The method name here differs from the remove and
        // delete names below, which include RHS.
        return delegate.createOperationParameter(rhsOperation);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#removeRHSOperationParameter(RHSOperationParameter, RHSOperation)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#removeRHSOperationParameter(com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter,
     *      com.cyrinor.component.ruleengine.capi.repository.RHSOperation)
     */
    @Override
    public void removeRHSOperationParameter(final RHSOperationParameter rhsOperationParameter, final RHSOperation rhsOperation)
    {
        // The parameter comes first and its operation second, completing the child-then-parent
        // pattern used by every two-argument remove method in this class.
        delegate.removeRHSOperationParameter(rhsOperationParameter, rhsOperation);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#deleteRHSOperationParameter(RHSOperationParameter)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#deleteRHSOperationParameter(com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter)
     */
    @Override
    public void deleteRHSOperationParameter(final RHSOperationParameter rhsOperationParameter)
    {
        // Takes only the parameter object and declares no checked exception.
        delegate.deleteRHSOperationParameter(rhsOperationParameter);
    }

    /**
     * Delegates to {@link RuleRepositoryImpl#createBinding(String, String)}.
     * 
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl#createBinding(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public Binding createBinding(final String className, final String name) throws RuleRepositoryException
    {
        // The class name comes first and the binding name second. Both are plain strings, so
        // swapping them compiles without error, and this method performs no check of either.
        return delegate.createBinding(className, name);
    }

    /**
     * Returns the domain of the extended object.
     */
    @Override
    public Domain getDomain()
    {
        // Overrides only to call the superclass version, so it returns exactly what the superclass
        // returns. The constructor calls this method while building the delegate, which means any
        // subclass that overrides it again would change the Domain the delegate receives.
        return super.getDomain();
    }
}
