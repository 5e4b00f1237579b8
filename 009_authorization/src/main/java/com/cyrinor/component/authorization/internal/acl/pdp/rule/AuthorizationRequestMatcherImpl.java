/*
 * Decides whether a request fits one rule: the resource must equal a fixed identifier exactly, and
 * the action must be in a fixed set, where an empty set accepts any non-null action. match checks
 * the action first and only then the resource, so its result is EXACT_MATCH or NO_MATCH and never
 * anything in between. The FACTORY constant builds instances through the same two-argument
 * constructor, so null and empty action sets are normalized the same way there.
 */
package com.cyrinor.component.authorization.internal.acl.pdp.rule;

import com.cyrinor.component.authorization.capi.acl.pap.rule.AuthorizationRequestMatcherFactory;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRequestMatcher;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.RequestMatchResult;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Matches a resource by its exact identifier and an optional set of allowed actions
 */
public class AuthorizationRequestMatcherImpl implements AuthorizationRequestMatcher
{

    private final String resourceIdentifier;
    private final Set<String> actions;


    /**
     * @param resourceIdentifier may not be null
     * @param actions the allowed actions for the given resource, if null or empty then each action is allowed
     */
    public AuthorizationRequestMatcherImpl(String resourceIdentifier, Set<String> actions)
    {
        this.resourceIdentifier = Objects.requireNonNull(resourceIdentifier, "resourceIdentifier could not be null");
        // A null or empty set becomes the empty set, which matchAction reads as any action; a
        // non-empty set is copied into an unmodifiable set, so the caller's later changes to it do
        // not affect matching.
        this.actions = actions != null && !actions.isEmpty() ? actions.stream()
                        .collect(Collectors.collectingAndThen(Collectors.toSet(), Collections::unmodifiableSet))
                                        : Collections.emptySet();
    }

    /**
     * Creates a matcher which allows each action
     *
     * @param resourceIdentifier may not be null
     */
    public AuthorizationRequestMatcherImpl(String resourceIdentifier)
    {
        // Passing an empty set gives the same any-action behavior as passing null.
        this(resourceIdentifier, Collections.emptySet());
    }

    @Override
    public RequestMatchResult match(String resource, String action)
    {
        RequestMatchResult matchResult = matchAction(action);
        // A failed action returns its NO_MATCH without checking the resource; e.g. with actions
        // {read}, the request ('doc', 'write') gives NO_MATCH even for the identifier 'doc'.
        return matchResult.matches() ? matchResource(resource) : matchResult;
    }


    @Override
    public RequestMatchResult matchAction(String action)
    {
        // A null action never matches, even when the set is empty and would otherwise allow every
        // action.
        boolean actionMatches = action != null && (actions.isEmpty() || actions.contains(action));
        return actionMatches ? RequestMatchResult.EXACT_MATCH : RequestMatchResult.NO_MATCH;
    }


    @Override
    public RequestMatchResult matchResource(String resource)
    {
        // Exact, case-sensitive comparison; a null resource gives NO_MATCH because equals returns
        // false for null.
        boolean matches = this.resourceIdentifier.equals(resource);
        if(matches)
        {
            return RequestMatchResult.EXACT_MATCH;
        }
        else
        {
            return RequestMatchResult.NO_MATCH;
        }
    }


    @Override
    public String getResourceIdentifier()
    {
        return resourceIdentifier;
    }


    @Override
    public Set<String> getActions()
    {
        return actions;
    }


    @Override
    public long getHierarchySize()
    {
        // Constant zero for every instance, whatever the identifier or actions.
        return 0;
    }


    @Override
    public String toString()
    {
        // The prefix is the interface's simple name, not this class's.
        StringBuilder builder = new StringBuilder(AuthorizationRequestMatcher.class.getSimpleName());
        builder.append("[Resource: ");
        builder.append(this.resourceIdentifier);
        builder.append(", Actions: ");
        builder.append(actions);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Default factory for matcher
     */
    public static final AuthorizationRequestMatcherFactory FACTORY = new AuthorizationRequestMatcherFactory()
    {
        @Override
        public AuthorizationRequestMatcher create(String resourceIdentifier, Set<String> actions)
        {
            // Delegates to the two-argument constructor, so a null identifier fails here as well.
            return new AuthorizationRequestMatcherImpl(resourceIdentifier, actions);
        }
    };
}
