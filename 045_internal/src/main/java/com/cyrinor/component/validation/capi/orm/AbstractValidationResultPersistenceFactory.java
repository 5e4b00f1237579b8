package com.cyrinor.component.validation.capi.orm;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.validation.capi.rule.ValidationResult;

/**
 * Stores the validation results of the objects of a type and finds them again.
 */
public abstract class AbstractValidationResultPersistenceFactory<T>
{
    /** Whether the factory stores the results of the validated object. */
    public abstract boolean isApplicable(Object object);

    /** Stores the result in the domain that validated. */
    public abstract ValidationResultPO<T> create(ValidationResult<T> result, Domain domain);

    /**
     * The stored result of that ID. The engine stores through the first applicable factory of its
     * set, so with overlapping factories the set order decides.
     */
    public abstract ValidationResultPO<T> getValidationResultPOByID(String id);
}
