/*
 * Gathers every pagelet assigned to the sub-slots and placeholders of one pagelet into a single
 * set of references. Slots are walked first, then placeholders. Each one's pagelet assignments are
 * mapped to pagelets through PageletAssignment2PageletMapper and added to the shared result set,
 * with one debug line logged per slot or placeholder. The class holds no state, so the single
 * instance can serve any caller.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletRefOOProviderExtension;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.Slot;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Singleton;

/**
 * Default implementation of {@link PageletRefOOProviderExtension}.
 * 
 */
@Singleton
public class PageletRefOOProviderExtensionImpl implements PageletRefOOProviderExtension
{

    /**
     * Creates a new PageletRefOOProvider that provides all pagelets referenced by the slots
     * and placeholders of a pagelet.
     */
    public PageletRefOOProviderExtensionImpl()
    {
        super();
    }

    @Override
    public Set<Object> getPageletReferences(Pagelet pagelet)
    {
        // LinkedHashSet keeps pagelets in the order first met (slot pagelets before placeholder
        // pagelets) and drops a pagelet reached twice, e.g. one assigned to two slots.
        final Set<Object> references = new LinkedHashSet<Object>();

        final Iterator<Slot> slotIt = pagelet.createSubSlotsIterator();
        while(slotIt.hasNext())
        {
            final Slot slot = slotIt.next();
            final Collection<? extends Assignment<Pagelet, Slot>> slotPageletAssignments = slot.getPageletAssignments();
            // Guava's transform returns a view, so the mapper runs only as addAll iterates it, and
            // size() is the assignment count.
            final Collection<Pagelet> subPagelets = Collections2.transform(slotPageletAssignments,
                                                                           PageletAssignment2PageletMapper.INSTANCE);
            references.addAll(subPagelets);
            // The count is per slot and taken before duplicates are dropped, so the set may grow
            // by less than the logged number.
            Logger.debug(this, "found {} pagelets for slot '{}'", Integer.valueOf(subPagelets.size()), slot.getUUID());
        }

        final Iterator<Placeholder> placeholderIt = pagelet.createPlaceholdersIterator();
        while(placeholderIt.hasNext())
        {
            final Placeholder placeholder = placeholderIt.next();
            final Collection<? extends Assignment<Pagelet, Placeholder>> placeholderPageletAssignments = placeholder
                            .getPageletAssignments();
            final Collection<Pagelet> subPagelets = Collections2.transform(placeholderPageletAssignments,
                                                                           PageletAssignment2PageletMapper.INSTANCE);
            references.addAll(subPagelets);
            Logger.debug(this, "found {} pagelets for placeholder '{}'", Integer.valueOf(subPagelets.size()),
                         placeholder.getUUID());

        }

        // Empty when the pagelet has neither slots nor placeholders.
        return references;
    }

}
