package com.cyrinor.component.authorization.internal.acl.pap.condition.parser;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.authorization.capi.acl.pap.condition.ConditionFactory;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;

import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class that is responsible to create appropriate {@link AuthorizationCondition}
 * based on single path {@code conditionName[configuration]}
 */
public class SingleConditionResolver {

    /**
     * Group 1 is the name and group 3 the inner configuration. "FeatureCondition[FEATURE1;]" gives
     * name "FeatureCondition" and configuration "FEATURE1;". Hyphens and colons are allowed only
     * inside the brackets.
     */
    private static final Pattern CONDITION_FORMAT = Pattern.compile("([A-Za-z0-9_]+)(\\[([a-zA-Z0-9_:;\\-\\s]+)\\])?");

    private static final int CONDITION_NAME_GROUP_INDEX = 1;
    private static final int CONDITION_PARAMETERS_GROUP_INDEX = 3;

    public static final char LEFT_BRACKET = '[';
    public static final char RIGHT_BRACKET = ']';

    static final String INVALID_CONDITION_MESSAGE = "Invalid condition: ";
    static final String UNKNOWN_CONDITION_NAME_MESSAGE = "Unknown condition name: ";

    static final String NULL_CONDITION_MESSAGE = "condition could not be null";
    static final String NULL_SUPPLIER_MESSAGE = "conditionFactorySupplier could not be null";

    private final Function<String, ConditionFactory> conditionFactorySupplier;

    /**
     * Creates {@link SingleConditionResolver} instance with initialized {@code conditionFactorySupplier}
     *
     * @throws NullPointerException in case parameter {@code conditionFactorySupplier} is null
     */
    public SingleConditionResolver(final Function<String, ConditionFactory> conditionFactorySupplier) {
        this.conditionFactorySupplier = Objects.requireNonNull(conditionFactorySupplier, NULL_SUPPLIER_MESSAGE);
    }

    /**
     * Return properly initialized {@link AuthorizationCondition} based on single path {@code conditionName[configuration]} </br>
     * In case this AuthorizationCondition creation is not possible, then exception {@code IllegalArgumentException } is thrown
     *
     * @param condition - ACS supported condition which should match the following format {@link #CONDITION_FORMAT}
     * @return AuthorizationCondition
     * @throws NullPointerException     - in case parameter {@code condition} is null
     * @throws IllegalArgumentException - in case {@code condition} doesn't match normal format or in case of uknown {@code conditionName}
     */
    public AuthorizationCondition resolve(String condition) {
        Objects.requireNonNull(condition, NULL_CONDITION_MESSAGE);

        Matcher matcher = CONDITION_FORMAT.matcher(condition);

        // Matcher.matches() attempts to match the entire input sequence  or else there will be no match
        if (!matcher.matches()) {
            throw new IllegalArgumentException(INVALID_CONDITION_MESSAGE + condition);
        }

        String conditionName = matcher.group(CONDITION_NAME_GROUP_INDEX);
        // The supplier returns null for an unregistered name, and that null is turned into the
        // exception below.
        ConditionFactory conditionFactory = this.conditionFactorySupplier.apply(conditionName);

        if (conditionFactory == null) {
            throw new IllegalArgumentException(UNKNOWN_CONDITION_NAME_MESSAGE + conditionName);
        }

        AuthorizationCondition authorizationCondition;
        // Group 3 is null only when the bracket part is missing; "Name[]" fails the pattern
        // because the '+' needs at least one character.
        String configuration = matcher.group(CONDITION_PARAMETERS_GROUP_INDEX);

        if (configuration == null) {
            //Create condition without configuration
            authorizationCondition = conditionFactory.createCondition();
        } else {
            //Create condition with configuration (e.g). "FeatureCondition[FEATURE1;]"
            authorizationCondition = conditionFactory.createCondition(configuration.trim());
        }
        // Members are injected after construction so the factories can create plain instances.
        NamingMgr.injectMembers(authorizationCondition);
        return authorizationCondition;
    }
}
