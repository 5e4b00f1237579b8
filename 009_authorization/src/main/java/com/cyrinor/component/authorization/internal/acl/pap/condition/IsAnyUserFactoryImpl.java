/*
 * Returns the same IsAnyUser instance on every call, whatever the configuration string, including
 * null. Repeated rules therefore share one condition object.
 */
package com.cyrinor.component.authorization.internal.acl.pap.condition;

import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.BaseConditions;
import com.cyrinor.component.authorization.internal.acl.pdp.condition.IsAnyUser;

public class IsAnyUserFactoryImpl extends AbstractConditionFactory {

    private static final AuthorizationCondition ANY_CONDITION = new IsAnyUser();

    public IsAnyUserFactoryImpl() {
        super(BaseConditions.IS_ANY_USER.getName());
    }

    @Override
    public AuthorizationCondition createCondition(String ruleConfiguration) {
        return ANY_CONDITION;
    }
}
