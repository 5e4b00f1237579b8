package com.cyrinor.component.auditing.capi.ref;

import java.util.ArrayList;
import java.util.List;

/**
 * The audit reference providers by purpose and type of object.
 */
public class AuditObjectRefProviderRegistry
{
    private final List<Object[]> providers = new ArrayList<>();

    /**
     * Registers the provider of the purpose for objects of the type (and its subtypes).
     */
    public void addObjectRefProvider(String purpose, Class<?> type, AuditObjectRefProvider<?> provider)
    {
        providers.add(new Object[] { purpose, type, provider });
    }

    /**
     * The provider of the purpose that was registered first for the type or one of its supertypes, or null.
     */
    public AuditObjectRefProvider<?> getObjectRefProvider(String purpose, Class<?> type)
    {
        for (Object[] p : providers)
        {
            if (p[0].equals(purpose) && ((Class<?>)p[1]).isAssignableFrom(type))
            {
                return (AuditObjectRefProvider<?>)p[2];
            }
        }
        return null;
    }
}
