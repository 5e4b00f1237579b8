package com.cyrinor.component.authorization.capi.acl.pdp;

import java.util.Optional;

/**
 * Represents the result of the access check made by {@link AuthorizationService}.
 * <p>
 * The access check may result in either PERMIT or DENY decision. INDETERMINATE and NOT_APPLICABLE decisions may be
 * result of the check failing because of errors in the definition of the authorization policy or because some error
 * occurred during the check. In these cases the permission to access the requested resource should be denied.
 * <p>
 * The result of the access check may also contain messages that come from different sources (indeterminate conditions,
 * various decision sources, etc) and may be useful for information and debugging purpose.
 */
public interface AuthorizationResult {

    /**
     * Represents the possible decisions returned in an authorization result.
     */
    public enum Decision {

        /**
         * Represents a decision to permit the authorization request.
         */
        PERMIT,
        /**
         * Represents a decision to deny the authorization request.
         */
        DENY,
        /**
         * Represents an indeterminate decision indicating an error occurred during the processing.
         */
        INDETERMINATE,

        /**
         * Represents a decision indicating requested resource is not applicable to the access policy. Can be used when
         * there are no applicable rules to be evaluated.
         */
        NOT_APPLICABLE
    }

    /**
     * Returns the decision of the authorization request.
     * 
     * @return the decision
     */
    Decision getDecision();

    /**
     * Returns the optional {@link AuthorizationResultMessage} providing additional information for the failed
     * authorization result.
     * <p>
     * There could be multiple messages associated with the authorization result. The return message is only the highest
     * priority one, selected by the {@link AuthorizationService} implementation.
     * 
     * @return the optional {@link AuthorizationResultMessage}
     */
    default Optional<AuthorizationResultMessage> getMessage() {
        // No message by default. Only results that carry failure detail override this, so callers
        // must handle an empty Optional even for DENY or INDETERMINATE.
        return Optional.empty();
    }

    /**
     * Default PERMIT authorization result without any message.
     */
    static final AuthorizationResult RESULT_PERMIT = () -> {
        // A lambda works here because getDecision is the only abstract method. These shared
        // constants carry no state, so reusing one instance across requests and threads needs no
        // copying.
        return Decision.PERMIT;
    };

    /**
     * Default INDETERMINATE authorization result without any message.
     */
    static final AuthorizationResult RESULT_INDETERMINATE = () -> {
        return Decision.INDETERMINATE;
    };

    /**
     * Default NOT_APPLICABLE authorization result without any message.
     */
    static final AuthorizationResult RESULT_NOT_APPLICABLE = () -> {
        return Decision.NOT_APPLICABLE;
    };

    /**
     * Return if the result is OK. OK means the authorization is permitted.
     *
     * @return true, if the result is OK. False, else.
     */
    default boolean isOK() {
        // Only PERMIT counts as OK. INDETERMINATE and NOT_APPLICABLE give false here, which keeps
        // the rule that failed or inapplicable checks must not grant access.
        return Decision.PERMIT == getDecision();
    }
    
    /**
     * Return if the result is DENY. DENY means the access must be denied.
     *
     * @return true, if the result is DENY. False, else.
     */
    default boolean isDeny() {
        // isDeny is true only for an explicit DENY. A result can be neither OK nor deny
        // (INDETERMINATE, NOT_APPLICABLE), so !isOK() and isDeny() are not interchangeable.
        return Decision.DENY == getDecision();
    }
}
