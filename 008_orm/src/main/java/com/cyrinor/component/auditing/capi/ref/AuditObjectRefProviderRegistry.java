package com.cyrinor.component.auditing.capi.ref;

import java.util.ArrayList;
import java.util.List;

/**
 * The audit reference providers by purpose and type of object.
 */
public class AuditObjectRefProviderRegistry
{
    /**
     * Each entry holds purpose, type and provider, in the order they were registered.
     */
    private final List<Object[]> providers = new ArrayList<>();

    /**
     * Registers the provider of the purpose for objects of the type (and its subtypes).
     */
    public void addObjectRefProvider(String purpose, Class<?> type, AuditObjectRefProvider<?> provider)
    {
        providers.add(new Object[] { purpose, type, provider });
    }

    /**
     * The provider of the purpose that was registered for the type or its nearest supertype (the first one of
     * those registered for the same type), or null.
     */
    public AuditObjectRefProvider<?> getObjectRefProvider(String purpose, Class<?> type)
    {
        Object[] found = null;
        for (Object[] p : providers)
        {
            // A later match replaces the one found only if its type is a proper subtype of the
            // found type, so the nearest supertype wins. For the same type, the first registration
            // wins. For example, with providers for Object and for Product, a lookup for Product
            // gets the Product provider in either order.
            if (p[0].equals(purpose) && ((Class<?>)p[1]).isAssignableFrom(type)
                            && (found == null || found[1] != p[1] && ((Class<?>)found[1]).isAssignableFrom((Class<?>)p[1])))
            {
                found = p;
            }
        }
        return found == null ? null : (AuditObjectRefProvider<?>)found[2];
    }
}
