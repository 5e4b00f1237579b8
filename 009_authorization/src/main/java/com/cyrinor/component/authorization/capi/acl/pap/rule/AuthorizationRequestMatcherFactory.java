package com.cyrinor.component.authorization.capi.acl.pap.rule;

import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRequestMatcher;

import java.util.Collections;
import java.util.Set;

/**
 * A factory to create {@link AuthorizationRequestMatcher} instances for given resource and actions.
 */
public interface AuthorizationRequestMatcherFactory {

    /**
     * Creates an instance of {@link AuthorizationRequestMatcher} for given resource and actions.
     * 
     * @param resource
     *            the resource
     * @param actions
     *            the actions
     * @return instance of {@link AuthorizationRequestMatcher} that matches the the given resource and actions
     */
    AuthorizationRequestMatcher create(String resource, Set<String> actions);

    /**
     * Creates an instance of {@link AuthorizationRequestMatcher} for the given resource.
     * 
     * @param resource
     *            the resource
     * @return instance of {@link AuthorizationRequestMatcher} that matches the the given resource
     */
    default AuthorizationRequestMatcher create(String resource) {
        // An empty action set stands for "no actions given". What an empty set matches is decided
        // by the create(String, Set) implementation, not here. The set is immutable, so the
        // implementation must not add to it.
        return create(resource, Collections.emptySet());
    }
}
