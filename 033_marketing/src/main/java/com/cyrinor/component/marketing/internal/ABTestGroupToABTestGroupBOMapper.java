/*
 * Adapts ABTestGroup objects to ABTestGroupBO by wrapping each in an ORMABTestGroupBOImpl that is
 * tied to the repository given at construction. Every resolved object shares that one repository.
 */
package com.cyrinor.component.marketing.internal;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroupBO;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroupBORepository;
import com.cyrinor.component.marketing.internal.abtest.ORMABTestGroupBOImpl;

import java.util.Objects;

/**
 * This class represents a mapper from a ABTestGroup to a ABTestGroupBo.
 */
public class ABTestGroupToABTestGroupBOMapper implements ObjectMapper<ABTestGroup, ABTestGroupBO>
{
    private final ABTestGroupBORepository repository;

    public ABTestGroupToABTestGroupBOMapper(ABTestGroupBORepository repository)
    {
        // Fails fast at construction, so resolve() never builds a business object without a
        // repository.
        Objects.requireNonNull(repository,"ABTestGroupBORepository can not be null");
        this.repository = repository;
    }

    @Override
    public ABTestGroupBO resolve(ABTestGroup source)
    {
        Objects.requireNonNull(source,"ABTestGroup can not be null");
        // A new wrapper is created on each call, so two calls for the same group give distinct
        // objects.
        return new ORMABTestGroupBOImpl(source, repository);
    }
}
