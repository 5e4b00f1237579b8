/*
 * Resolves RequestType constants by exact constant name and lists all of them in declaration
 * order.
 */
package com.cyrinor.component.gdpr.internal;

import com.cyrinor.component.gdpr.capi.GDPREnumProvider;
import com.cyrinor.component.gdpr.capi.RequestType;

import java.util.Arrays;
import java.util.Collection;

/**
 * Enumeration provider for {@link RequestType} enumeration.
 */
public class RequestTypeEnumProvider implements GDPREnumProvider<RequestType>

{
    @Override
    public RequestType getByName(String name)
    {
        // valueOf is case-sensitive; an unknown name throws IllegalArgumentException and null
        // throws NullPointerException.
        return RequestType.valueOf(name);
    }

    @Override
    public Collection<RequestType> getAllEntries()
    {
        // The list wraps a new array on each call and is fixed-size, so add and remove are
        // rejected.
        return Arrays.asList(RequestType.values());
    }
}
