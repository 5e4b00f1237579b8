package com.cyrinor.component.authorization.internal.acl.pap.condition;

import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.internal.acl.pdp.AuthorizationResultImpl;

import java.util.Map;
import java.util.Objects;

/**
 * Builder for constructing complex AuthorizationCondition, those combine multiple AuthorizationCondition via !(NOT),
 * &&(AND) and ||(OR) operations
 */
public final class AuthorizationConditionBuilder {
    /**
     * Package-visible so callers in this package can recognize a deny produced by negation.
     */
    static final String NEGATED_DENY_KEY = "negated.condition.not.satisfied";
    private static final String NEGATED_DENY_DESCRIPTION = "Original condition returned PERMIT but NOT operation transformed it to DENY";
    private AuthorizationCondition authorizationCondition;

    /**
     * Constructor
     *
     * @param authorizationCondition start authorization condition
     */
    public AuthorizationConditionBuilder(AuthorizationCondition authorizationCondition) {
        this.authorizationCondition = Objects.requireNonNull(authorizationCondition, "authorizationCondition could not be null");
    }

    /**
     * @return AuthorizationCondition built condition
     */
    public AuthorizationCondition build() {
        return authorizationCondition;
    }

    /**
     * Add AuthorizationCondition with && (AND) operation
     *
     * @param other AuthorizationCondition to be added
     * @return AuthorizationConditionBuilder
     */
    public AuthorizationConditionBuilder and(AuthorizationCondition other) {
        // Wraps the current condition, so chained calls nest left to right: a.and(b).or(c)
        // evaluates as ((a AND b) OR c).
        authorizationCondition = andOperation(authorizationCondition, other);
        return this;
    }

    /**
     * Add AuthorizationCondition with && (AND) and !(NOT) operations
     *
     * @param other AuthorizationCondition to be added
     * @return AuthorizationConditionBuilder
     */
    public AuthorizationConditionBuilder andNot(AuthorizationCondition other) {
        // Only the added condition is negated here, not the accumulated one.
        AuthorizationCondition notOther = notOperation(other);
        authorizationCondition = andOperation(authorizationCondition, notOther);
        return this;
    }

    /**
     * Add AuthorizationCondition with || (OR) operation
     *
     * @param other AuthorizationCondition to be added
     * @return AuthorizationConditionBuilder
     */
    public AuthorizationConditionBuilder or(AuthorizationCondition other) {
        authorizationCondition = orOperation(authorizationCondition, other);
        return this;
    }

    /**
     * Add AuthorizationCondition with || (OR) and !(NOT) operations
     *
     * @param other AuthorizationCondition to be added
     * @return AuthorizationConditionBuilder
     */
    public AuthorizationConditionBuilder orNot(AuthorizationCondition other) {
        AuthorizationCondition notOther = notOperation(other);
        authorizationCondition = orOperation(authorizationCondition, notOther);
        return this;
    }

    /**
     * Negate current AuthorizationCondition
     *
     * @return AuthorizationConditionBuilder
     */
    public AuthorizationConditionBuilder not() {
        // Negates everything built so far, unlike andNot and orNot.
        authorizationCondition = notOperation(authorizationCondition);
        return this;
    }

    /**
     * Return &&(AND) operation of two AuthorizationCondition
     *
     * @param first first condition
     * @param other second condition
     * @return new AuthorizationCondition
     */
    public static AuthorizationCondition andOperation(AuthorizationCondition first, AuthorizationCondition other) {
        Objects.requireNonNull(first, "first AuthorizationCondition could not be null");
        Objects.requireNonNull(other, "other AuthorizationCondition could not be null");

        // Short-circuits: when the first result is DENY it is returned and the second condition is
        // never evaluated. Otherwise the second result decides alone.
        return new AuthorizationCondition() {
            @Override
            public AuthorizationResult authorize(AuthorizationRequest authorizationRequest, Map<String, String> parameters) {
                AuthorizationResult thisResult = first.authorize(authorizationRequest, parameters);

                // Any decision other than DENY falls through, so a non-PERMIT, non-DENY first
                // result still lets the second condition decide.
                return AuthorizationResult.Decision.DENY == thisResult.getDecision()
                        ? thisResult
                        : other.authorize(authorizationRequest, parameters);
            }

            @Override
            public String toString() {
                StringBuilder conditionDescription = new StringBuilder("(");
                conditionDescription.append(first).append(" AND ").append(other).append(")");
                return conditionDescription.toString();
            }
        };
    }

    /**
     * Return ||(OR) operation of two AuthorizationCondition
     *
     * @param first first condition
     * @param other second condition
     * @return new AuthorizationCondition
     */
    public static AuthorizationCondition orOperation(AuthorizationCondition first, AuthorizationCondition other) {
        Objects.requireNonNull(first, "first AuthorizationCondition could not be null");
        Objects.requireNonNull(other, "other AuthorizationCondition could not be null");

        // Short-circuits on PERMIT. For any other first decision, the second condition's result is
        // returned unchanged, including its deny details.
        return new AuthorizationCondition() {
            @Override
            public AuthorizationResult authorize(AuthorizationRequest authorizationRequest, Map<String, String> parameters) {
                AuthorizationResult thisResult = first.authorize(authorizationRequest, parameters);
                return thisResult.getDecision() == AuthorizationResult.Decision.PERMIT
                        ? thisResult
                        : other.authorize(authorizationRequest, parameters);
            }

            @Override
            public String toString() {
                StringBuilder conditionDescription = new StringBuilder("(");
                conditionDescription.append(first).append(" OR ").append(other).append(")");
                return conditionDescription.toString();
            }
        };
    }

    /**
     * Return !(NOT) operation for AuthorizationCondition
     *
     * @param authorizationCondition AuthorizationCondition to be negated
     * @return new Authorization condition
     */
    public static AuthorizationCondition notOperation(AuthorizationCondition authorizationCondition) {
        Objects.requireNonNull(authorizationCondition, "authorizationCondition could not be null");
        // Every decision other than PERMIT, not only DENY, becomes RESULT_PERMIT, and the inner
        // result's details are dropped.
        return new AuthorizationCondition() {
            @Override
            public AuthorizationResult authorize(AuthorizationRequest authorizationRequest, Map<String, String> parameters) {
                AuthorizationResult thisResult = authorizationCondition.authorize(authorizationRequest, parameters);
                if (AuthorizationResult.Decision.PERMIT == thisResult.getDecision()) {
                    // The deny names the inner condition's toString so the reason can be traced
                    // back to the negated expression.
                    return AuthorizationResultImpl.deny(
                            authorizationCondition.toString(),
                            NEGATED_DENY_KEY,
                            NEGATED_DENY_DESCRIPTION);
                }

                return AuthorizationResult.RESULT_PERMIT;
            }

            @Override
            public String toString() {
                return new StringBuilder("NOT ").append(authorizationCondition).toString();
            }
        };
    }
}
