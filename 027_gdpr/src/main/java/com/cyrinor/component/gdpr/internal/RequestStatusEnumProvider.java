/*
 * Resolves RequestStatus constants by exact constant name and lists all of them in declaration
 * order.
 */
package com.cyrinor.component.gdpr.internal;

import com.cyrinor.component.gdpr.capi.GDPREnumProvider;
import com.cyrinor.component.gdpr.capi.RequestStatus;

import java.util.Arrays;
import java.util.Collection;

/**
 * Enumeration provider for {@link RequestStatus} enumeration.
 */
public class RequestStatusEnumProvider implements GDPREnumProvider<RequestStatus>
{
    @Override
    public RequestStatus getByName(String name)
    {
        // valueOf is case-sensitive; an unknown name throws IllegalArgumentException and a null
        // name throws NullPointerException.
        return RequestStatus.valueOf(name);
    }

    @Override
    public Collection<RequestStatus> getAllEntries()
    {
        // values() creates a new array on each call; the returned fixed-size list rejects add and
        // remove.
        return Arrays.asList(RequestStatus.values());
    }
}
