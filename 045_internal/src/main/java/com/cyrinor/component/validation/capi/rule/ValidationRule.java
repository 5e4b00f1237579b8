package com.cyrinor.component.validation.capi.rule;

import java.util.List;

/**
 * A rule that validates objects of a type: each result says whether the object is valid (for a locale, in a
 * time span).
 */
public interface ValidationRule<T>
{
    String getID();

    /**
     * The engine collects all results, in the order the rule returns them.
     */
    List<ValidationResult<T>> validate(T object);
}
