/*
 * Creates a new IsAuthenticated condition on each call. A null configuration falls back to the
 * default context type, which may itself be null. Any non-null string, including an empty one, is
 * used as the context type without trimming.
 */
package com.cyrinor.component.authorization.internal.acl.pap.condition;

import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.BaseConditions;
import com.cyrinor.component.authorization.internal.acl.pdp.condition.IsAuthenticated;

public class IsAuthenticatedFactoryImpl extends AbstractConditionFactory {

    public IsAuthenticatedFactoryImpl() {
        super(BaseConditions.IS_AUTHENTICATED.getName());
    }

    @Override
    public AuthorizationCondition createCondition(String conditionConfiguration) {
        String contextType = conditionConfiguration == null
                ? getDefaultContextType()
                : conditionConfiguration;

        return new IsAuthenticated(contextType);
    }
}
