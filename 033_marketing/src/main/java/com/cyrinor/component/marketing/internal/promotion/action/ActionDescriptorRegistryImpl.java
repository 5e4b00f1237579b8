/*
 * Keeps action descriptors twice: in a map for lookup by ID and in a list that holds registration
 * order for iteration. addActionDescriptor is the only writer here and rejects a second descriptor
 * with an ID already in the map. The iterators and getDescriptors expose that internal list
 * directly. sortDescriptorsByName returns a name-sorted copy and leaves the list as it is.
 */
package com.cyrinor.component.marketing.internal.promotion.action;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This registry class is responsible for resolving action descriptor by their IDs.
 */
public class ActionDescriptorRegistryImpl implements ActionDescriptorRegistry
{
    /**
     * Lookup by ID; it holds the same descriptors as the list below.
     */
    private Map<String, ActionDescriptor> descriptorMap = new HashMap<String, ActionDescriptor>();
    /**
     * Registration order is preserved; it is not sorted despite its name.
     */
    private ArrayList<ActionDescriptor> initiallySortedDescriptors = new ArrayList<ActionDescriptor>();

    /**
     * Blank types are dropped but duplicates are kept, so two descriptors of one type yield that
     * type twice, in registration order.
     */
    public Iterator<String> createTypesIterator()
    {
        Iterator<ActionDescriptor> it = getAll();
        List<String> types = new ArrayList<String>();
        while (it.hasNext())
        {
            ActionDescriptor desc = it.next();
            if (StringUtils.isNotBlank(desc.getType()))
            {
                types.add(desc.getType());
            }
        }
        return types.iterator();
    }

    public Iterator<ActionDescriptor> getAll()
    {
        return initiallySortedDescriptors.iterator();
    }

    public Collection<ActionDescriptor> getDescriptors()
    {
        // Returns the live internal list, so changes made by the caller alter the registry.
        return initiallySortedDescriptors;
    }

    @Override
    public ActionDescriptor getDescriptor(final String id)
    {
        return descriptorMap.get(id);
    }

    /**
     * Registers the descriptor unless a descriptor with the same ID is already registered.
     */
    public synchronized void addActionDescriptor(ActionDescriptor descriptor)
    {
        String id = descriptor.getID();
        // Duplicates are decided by ID; the first registered descriptor wins and later ones are
        // only logged.
        if (!descriptorMap.containsKey(descriptor.getID()))
        {
            descriptorMap.put(id, descriptor);
            // This list check uses equals, so an equal descriptor already present is not added
            // twice.
            if (!initiallySortedDescriptors.contains(descriptor))
            {
                initiallySortedDescriptors.add(descriptor);
            }
        }
        else
        {
            Logger.error(this, "ActionDescriptor with ID '{}' already registered.", id);
        }
    }

    @Override
    public Iterator<ActionDescriptor> createAllDescriptorsIterator()
    {
        return getAll();
    }

    public int getAllDescriptorsCount()
    {
        return initiallySortedDescriptors.size();
    }

    /**
     * Membership is tested by ID, not by the instance, so a different descriptor with a registered
     * ID counts as present.
     */
    public boolean isInAllDescriptors(ActionDescriptor anElement)
    {
        return descriptorMap.containsKey(anElement.getID());
    }

    @Override
    public List<ActionDescriptor> sortDescriptorsByName(final Collection<ActionDescriptor> unsortedDescriptors)
    {
        Comparator<ActionDescriptor> nameComparator = new Comparator<ActionDescriptor>()
        {
            @Override
            public int compare(ActionDescriptor o1, ActionDescriptor o2)
            {
                int retVal = 0;
                // Descriptors without a name sort last; for example, names "B", null and "A" come
                // out as "A", "B", then the unnamed one.
                if (o1.getNameNull() && o2.getNameNull())
                {
                    // both null, leave unchanged
                }
                else if (o1.getNameNull())
                {
                    // push to back
                    retVal = 1;
                }
                else if (o2.getNameNull())
                {
                    retVal = -1;
                }
                else
                {
                    retVal = o1.getName().compareTo(o2.getName());
                }
                return retVal;
            }
        };
        // Sorting a copy leaves the caller's collection unchanged.
        List<ActionDescriptor> sorted = new ArrayList<ActionDescriptor>(unsortedDescriptors);
        Collections.sort(sorted, nameComparator);
        return sorted;
    }

}
