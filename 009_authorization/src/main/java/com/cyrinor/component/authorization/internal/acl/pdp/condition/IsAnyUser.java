/*
 * Condition that permits every request, anonymous ones included, without looking at the request or
 * its parameters.
 */
package com.cyrinor.component.authorization.internal.acl.pdp.condition;

import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.BaseConditions;

import java.util.Map;

/**
 * Condition permit access for any subject, even anonymous access.
 */
public final class IsAnyUser implements AuthorizationCondition
{

    @Override
    public AuthorizationResult authorize(AuthorizationRequest authorizationRequest, Map<String, String> parameters)
    {
        // No subject or attribute is inspected, so a null subject is still permitted.
        return AuthorizationResult.RESULT_PERMIT;
    }

    @Override
    public String toString()
    {
        // Returns only the bare condition name, with no bracketed arguments.
        return BaseConditions.IS_ANY_USER.getName();
    }

}
