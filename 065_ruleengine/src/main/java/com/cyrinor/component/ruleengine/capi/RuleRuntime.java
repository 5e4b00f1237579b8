package com.cyrinor.component.ruleengine.capi;

import javax.rules.StatefulRuleSession;
import javax.rules.StatelessRuleSession;

/**
 * A rule runtime object is a an entry point into the Rule Engine
 */
public interface RuleRuntime
{
    /**
     * Creates a new {@link StatelessRuleSession} instance.
     *
     * @return a new {@link StatelessRuleSession} instance.
     */
    StatelessRuleSession createStatelessRuleSession();

    /**
     * Creates a new {@link StatefulRuleSession} instance.
     *
     * @return a new {@link StatefulRuleSession} instance.
     */
    StatefulRuleSession createStatefulRuleSession();
}
