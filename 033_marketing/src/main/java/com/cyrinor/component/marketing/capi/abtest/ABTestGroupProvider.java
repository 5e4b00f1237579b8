package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.core.capi.common.Provider;

import java.util.Collection;

/**
 * Provider for various purposes inside A/B tests.
 */
public interface ABTestGroupProvider extends Provider
{
    /** The registry name to find the {@code ABTestGroupProvider} via PropertyRegistry. */
    public static final String REGISTRY_NAME = "ABTestGroupProvider";

    /**
     * Returns all currently running AbTest groups.
     *
     * @return a list of AB Test group entities
     */
    public Collection<ABTestGroupBO> getActiveABTestGroups();
}
