/*
 * Maps an ABTest to an ABTestBO by wrapping it, together with the repository given at
 * construction, in a new ORMABTestBOImpl.
 */
package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestBO;
import com.cyrinor.component.marketing.capi.abtest.ABTestBORepository;

import java.util.Objects;

/**
 * ABTestBOMapper concrete implementation for A/B Test
 *
 */
public class ABTestToABTestBOMapper implements ObjectMapper<ABTest, ABTestBO>
{
    private final ABTestBORepository repository;

    public ABTestToABTestBOMapper(ABTestBORepository repository)
    {
        Objects.requireNonNull(repository, "ABTestBORepository can not be null");
        this.repository = repository;
    }

    @Override
    public ABTestBO resolve(ABTest source)
    {
        Objects.requireNonNull(source, "ABTest can not be null");
        // Each call builds a new wrapper and nothing is cached, so two calls with one source give
        // two distinct objects.
        return new ORMABTestBOImpl(source, repository);
    }
}
