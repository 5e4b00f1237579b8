package com.cyrinor.component.authorization.capi.acl.pap.rule.parser;

import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;

/**
 * Parses {@link AuthorizationRule} from String.
 */
public interface AuthorizationRuleParser {

    /**
     * Parses a {@link AuthorizationRule} from the raw parameter.
     *
     * @param expressionId
     *            the expression identifier
     * @param rawParameter
     *            string raw parameter
     * @return the authorization rule
     */
    AuthorizationRule parse(String expressionId, String rawParameter);
}
