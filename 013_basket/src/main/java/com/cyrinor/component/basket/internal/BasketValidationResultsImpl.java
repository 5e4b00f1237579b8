/*
 * Takes a snapshot of a validation context: its two flags, copies of its failure and adjustment
 * lists, and a copy of its parameters, so findings added to the context later do not show here.
 * The getters then filter or map these copies: by scope, by failure code, or by a named parameter
 * across all findings.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationResult;
import com.cyrinor.component.basket.capi.BasketValidationResults;
import com.cyrinor.component.basket.capi.impl.ParametersImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * What a basket's validation found: its failures and adjustments, with the context's parameters.
 */
public class BasketValidationResultsImpl extends ParametersImpl implements BasketValidationResults
{
    private final boolean failure;
    private final boolean adjusted;
    private final List<BasketValidationResult> failures;
    private final List<BasketValidationResult> adjustments;

    /**
     * The flags are read from the context, not derived from the lists, so they can be true with
     * empty lists when a handler set only the flag.
     */
    public BasketValidationResultsImpl(BasketValidationContext context)
    {
        failure = context.isFailure();
        adjusted = context.isAdjusted();
        failures = new ArrayList<>(context.getFailures());
        adjustments = new ArrayList<>(context.getAdjustments());
        // A null parameters map from the context would make this copy throw.
        parameters = new HashMap<>(context.getParameters());
    }

    private static List<BasketValidationResult> select(List<BasketValidationResult> results,
                    Function<BasketValidationResult, String> attribute, String value)
    {
        // Objects.equals allows a null value, which selects the results whose attribute is null;
        // for example, getFailures(null) gives the failures without a scope.
        return results.stream().filter(r -> Objects.equals(attribute.apply(r), value)).collect(Collectors.toList());
    }

    @Override
    public boolean isFailure()
    {
        return failure;
    }

    @Override
    public boolean isAdjusted()
    {
        return adjusted;
    }

    @Override
    public Collection<BasketValidationResult> getFailures()
    {
        // Returns the internal copy itself, so a caller's changes alter this object.
        return failures;
    }

    @Override
    public Collection<String> getFailureCodes()
    {
        // One code per failure, in list order, with duplicates and nulls kept.
        return failures.stream().map(BasketValidationResult::getFailureCode).collect(Collectors.toList());
    }

    @Override
    public Collection<String> getAdjustmentCodes()
    {
        // A result without an adjustment code adds a null entry.
        return adjustments.stream().map(BasketValidationResult::getAdjustmentCode).collect(Collectors.toList());
    }

    @Override
    public Collection<BasketValidationResult> getAdjustments()
    {
        return adjustments;
    }

    @Override
    public Collection<BasketValidationResult> getFailures(String scope)
    {
        return select(failures, BasketValidationResult::getScope, scope);
    }

    @Override
    public Collection<BasketValidationResult> getFailuresByCode(String code)
    {
        return select(failures, BasketValidationResult::getFailureCode, code);
    }

    @Override
    public Collection<BasketValidationResult> getAdjustments(String scope)
    {
        return select(adjustments, BasketValidationResult::getScope, scope);
    }

    /** The values of the parameter of that name in the failures and adjustments. */
    @Override
    public Collection<Object> getParameterValues(String name)
    {
        // Failures are visited first, then adjustments, and null values are dropped; for example,
        // failures with a=1 and without a, plus one adjustment with a=2, give [1, 2].
        List<Object> values = new ArrayList<>();
        failures.forEach(r -> values.add(r.getParameter(name)));
        adjustments.forEach(r -> values.add(r.getParameter(name)));
        values.removeIf(Objects::isNull);
        return values;
    }

    @Override
    public String toString()
    {
        return "BasketValidationResults(failures " + failures + ", adjustments " + adjustments + ")";
    }
}
