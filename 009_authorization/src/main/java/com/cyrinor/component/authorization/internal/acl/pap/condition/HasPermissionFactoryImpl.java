/*
 * Turns a text configuration into a HasPermission condition bound to the resolver.
 * "context:permission" names both parts; a bare permission uses the default context type. Both
 * parts are trimmed, and an empty part is rejected.
 */
package com.cyrinor.component.authorization.internal.acl.pap.condition;

import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.BaseConditions;
import com.cyrinor.component.authorization.capi.acl.pip.UserPermissionsResolver;
import com.cyrinor.component.authorization.internal.acl.pdp.condition.HasPermission;

import java.util.Objects;

public class HasPermissionFactoryImpl extends AbstractConditionFactory {

    public static final String PERMISSION_SEPARATOR = ":";

    static final String INVALID_CONFIGURATION_MESSAGE = "Invalid context permission pair provided!";
    static final String EMPTY_CONFIGURATION_MESSAGE = "Empty context or permission provided!";

    private UserPermissionsResolver userPermissionsResolver;

    public HasPermissionFactoryImpl() {
        super(BaseConditions.HAS_PERMISSION.getName());
    }

    /**
     * Unlike the no-argument constructor plus setter, this path requires both values to be
     * non-null up front.
     */
    public HasPermissionFactoryImpl(String defaultContextType, UserPermissionsResolver userPermissionsResolver) {
        this();
        setDefaultContextType(Objects.requireNonNull(defaultContextType, "defaultContextType could not be null"));
        this.userPermissionsResolver = Objects.requireNonNull(userPermissionsResolver, "userPermissionsResolver could not be null");
    }

    public void setUserPermissionsResolver(UserPermissionsResolver userPermissionsResolver) {
        this.userPermissionsResolver = userPermissionsResolver;
    }

    @Override
    public AuthorizationCondition createCondition(String conditionConfiguration) {

        Objects.requireNonNull(conditionConfiguration, "conditionConfiguration could not be null");

        String context;
        String permission;
        // For example, " VIEW " becomes the default context with permission "VIEW", and
        // "ORDER:VIEW" becomes context "ORDER" with permission "VIEW".
        if (conditionConfiguration.indexOf(PERMISSION_SEPARATOR) == -1) {
            // use default context
            context = Objects.requireNonNull(getDefaultContextType(), "defaultContextType could not be null");
            permission = conditionConfiguration.trim();
        } else {
            // split drops trailing empty strings. "a:" yields one element and "a:b:c" yields
            // three, so both fail the length check below; ":b" yields ["", "b"] and reaches the
            // empty check instead.
            String[] contextPermissionPair = conditionConfiguration.trim().split(PERMISSION_SEPARATOR);

            if (contextPermissionPair.length != 2) {
                throw new IllegalArgumentException(INVALID_CONFIGURATION_MESSAGE);
            }

            context = contextPermissionPair[0].trim();
            permission = contextPermissionPair[1].trim();
        }

        // Also catches a whitespace-only configuration without a separator, which trims to an
        // empty permission.
        if (context.isEmpty() || permission.isEmpty()) {
            throw new IllegalArgumentException(EMPTY_CONFIGURATION_MESSAGE);
        }

        return createCondition(context, permission);
    }

    /**
     * This overload skips all parsing and emptiness checks and uses the resolver as currently set.
     */
    public HasPermission createCondition(String context, String permission) {

        return new HasPermission(userPermissionsResolver, context, permission);
    }
}
