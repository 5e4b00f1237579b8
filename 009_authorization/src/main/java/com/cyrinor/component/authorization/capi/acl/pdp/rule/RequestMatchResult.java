package com.cyrinor.component.authorization.capi.acl.pdp.rule;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Encapsulates the result of the match operation performed by {@link AuthorizationRequestMatcher}.
 * <p>The result contains a {@link MatchCode} indicating whether the request matches
 * the {@link AuthorizationRequestMatcher}. It may also contain the optional map of the matched parameters
 * that completely depends on the {@link AuthorizationRequestMatcher} implementation.
 *
 */
public interface RequestMatchResult {

    /**
     * Represents the possible match code returned in the match result.
     */
    public enum MatchCode {

        /**
         * Indicates the request matches the {@link AuthorizationRequestMatcher}.
         */
        MATCH,
        /**
         * Indicates the request does not match the {@link AuthorizationRequestMatcher}.
         */
        NO_MATCH
    }

    /**
     * Returns the match code of the match result.
     *
     * @return the match code
     */
    MatchCode getMatchCode();

    /**
     * Returns the optional matched parameters.
     *
     * @return the optional matched parameters
     */
    Optional<Map<String, String>> getMatchedParameters();
    
    /**
     * Indicates if the {@link MatchCode} is not {@link MatchCode#NO_MATCH}.
     * 
     * @return true if the result is {@link MatchCode#MATCH}.
     */
    default boolean matches() {
    	return MatchCode.MATCH == getMatchCode();
    }
    
    /**
     * Creates a {@link RequestMatchResult} which matched parameters as a map.
     *
     * @param matchedParameters
     *            the matched parameters
     * @return a {@link RequestMatchResult} with parameters
     */
    static RequestMatchResult createMatch(Map<String, String> matchedParameters) {
        // Null is rejected; pass an empty map for a match with no parameters.
        Objects.requireNonNull(matchedParameters, "matchedParameters could not be null");
        // If parameters are empty, return exact match, otherwise an match result
        // with parameters
        if (matchedParameters.isEmpty()) {
            // An empty map maps to the shared EXACT_MATCH. Its getMatchedParameters is
            // Optional.empty(), never an Optional of an empty map, so a present Optional always
            // holds at least one entry.
            return EXACT_MATCH;
        }
        // Return non-empty result containing matched parameters
        return new RequestMatchResult() {

            @Override
            public Optional<Map<String, String>> getMatchedParameters() {
                // Wraps the caller's map as-is. Changes made by the caller after creation are
                // visible to whoever reads the result.
                return Optional.of(matchedParameters);
            }

            @Override
            public MatchCode getMatchCode() {
                return MatchCode.MATCH;
            }
        };
    }

    /**
     * Default exact match result.
     */
    static final RequestMatchResult EXACT_MATCH = new RequestMatchResult() {

        @Override
        public Optional<Map<String, String>> getMatchedParameters() {
            return Optional.empty();
        }

        @Override
        public MatchCode getMatchCode() {
            return MatchCode.MATCH;
        }
    };

    /**
     * Default no match result.
     */
    static final RequestMatchResult NO_MATCH = new RequestMatchResult() {

        // NO_MATCH never carries parameters. Callers should check matches() before reading them.
        @Override
        public Optional<Map<String, String>> getMatchedParameters() {
            return Optional.empty();
        }

        @Override
        public MatchCode getMatchCode() {
            return MatchCode.NO_MATCH;
        }
    };
}
