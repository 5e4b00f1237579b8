package com.cyrinor.component.ruleengine.capi;

import com.cyrinor.component.ruleengine.capi.repository.RuleRepository;

/**
 * A rule runtime provider vends rule runtimes.
 *
 */
public interface RuleRuntimeProvider
{
    /**
     * Get default rule runtime, bound to given rules repository.
     *
     * @param repository
     *            the rules repository
     * @param nativeSupport
     *            comprised of the features of BRMS that are of interest to the client.
     * @return default rule runtime
     */
    RuleRuntime getRuleRuntime(RuleRepository repository, String[] nativeSupport);
}
