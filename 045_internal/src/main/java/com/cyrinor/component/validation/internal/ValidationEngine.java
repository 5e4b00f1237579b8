package com.cyrinor.component.validation.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPO;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPersistenceFactory;
import com.cyrinor.component.validation.capi.orm.ValidationResultPO;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.capi.rule.ValidationResult;
import com.cyrinor.component.validation.capi.rule.ValidationRule;
import com.cyrinor.component.validation.capi.rule.ValidationRuleFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * The rule runner of the validation component: validates an object with the rules that the registered rule
 * factories applicable to it make for a validation context, and stores results through the registered result
 * persistence factory of their object, in place of that object's earlier results of the same rule.
 */
public class ValidationEngine
{
    @Inject
    private Set<ValidationRuleFactory> ruleFactories;

    @Inject
    private Set<AbstractValidationResultPersistenceFactory<?>> persistenceFactories;

    /** The results of the rules that apply to the object, in the order of their factories. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<ValidationResult<?>> validate(Object object, ValidationContext context)
    {
        List<ValidationResult<?>> results = new ArrayList<>();
        for (ValidationRuleFactory factory : ruleFactories)
        {
            if (factory.isApplicable(object))
            {
                // The raw cast passes the object as the rule's type, so isApplicable must only
                // accept objects of that type, or validate can throw ClassCastException.
                results.addAll(((ValidationRule)factory.createRule(context)).validate(object));
            }
        }
        return results;
    }

    /** Stores the results in the domain, each through the persistence factory of its object (results of an
        object without one are not stored), and removes the earlier results of their objects and rules there. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<ValidationResultPO<?>> store(Collection<ValidationResult<?>> results, Domain domain)
    {
        List<ValidationResultPO<?>> stored = new ArrayList<>();
        for (ValidationResult<?> result : results)
        {
            // Only the first applicable factory stores a result. A result with no applicable
            // factory is dropped.
            for (AbstractValidationResultPersistenceFactory factory : persistenceFactories)
            {
                if (factory.isApplicable(result.getValidatedObject()))
                {
                    stored.add(factory.create(result, domain));
                    break;
                }
            }
        }
        // Removal runs only after all results are stored, so results stored in this call are kept
        // even when several share object and rule (for example two locales).
        for (ValidationResultPO<?> result : new ArrayList<>(stored))
        {
            // Every stored result must be an AbstractValidationResultPO, or this cast throws.
            AbstractValidationResultPO<?> po = (AbstractValidationResultPO<?>)result;
            ORMObjectFactory factory = po.getFactory();
            // Loads every result of this class in the domain and filters by rule and object in
            // memory, so the cost grows with the domain's results.
            for (Object earlier : factory.getEngine().getPersistenceManager().getObjectsByAttribute(domain.getUUID(),
                            PersistentObjectPO.domainIDAttribute, factory.getClassDescription()))
            {
                AbstractValidationResultPO<?> other = (AbstractValidationResultPO<?>)earlier;
                // The rule ID and the validated object must not be null here. Earlier results of
                // other rules or objects stay.
                if (!stored.contains(other) && other.getRuleID().equals(po.getRuleID())
                                && po.getValidatedObject().equals(other.getValidatedObject()))
                {
                    other.remove();
                }
            }
        }
        return stored;
    }
}
