package com.cyrinor.component.foundation.capi.action;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The action descriptors of an application, by their IDs.
 */
public interface ActionDescriptorRegistry
{
    ActionDescriptor getDescriptor(String id);

    Iterator<ActionDescriptor> createAllDescriptorsIterator();

    /**
     * Orders the given descriptors by their names, as getName returns them.
     */
    List<ActionDescriptor> sortDescriptorsByName(Collection<ActionDescriptor> unsortedDescriptors);
}
