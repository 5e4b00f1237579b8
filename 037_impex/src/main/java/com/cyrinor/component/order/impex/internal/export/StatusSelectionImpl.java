/*
 * Links a set of selected status names with a list of available state definitions. The selected
 * names are stored as a multi-valued job attribute under the key passed in. The available states
 * are mapped by name on first use and the map is cached. getAllStatuses, getStateDefinition and
 * getStatusCodes read that map, while getStatuses and setStatuses go only to the job.
 */
package com.cyrinor.component.order.impex.internal.export;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.component.order.impex.capi.export.scenario.StatusSelection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatusSelectionImpl implements StatusSelection
{
    private final JobConfiguration job;
    private final String avName;
    /**
     * Null until the first call to getOrderStateDefinitions, which fills it from availableStates.
     */
    private Map<String, StateDefinition> statuses;
    private final List<StateDefinition> availableStates;

    public StatusSelectionImpl(final JobConfiguration job, final List<StateDefinition> availableStates,
                    final String avName)
    {
        this.job = job;
        this.availableStates = availableStates;
        this.avName = avName;
    }

    @Override
    public Collection<String> getStatuses()
    {
        final ArrayList<String> statusNames = new ArrayList<>();
        for (final Iterator<String> i = job.getMultipleStrings(avName); i.hasNext();)
        {
            statusNames.add(i.next());
        }
        return statusNames;
    }

    @Override
    public void setStatuses(final Collection<String> statuses)
    {
        // An empty collection removes the attribute, so getStatuses then returns an empty list.
        if (statuses.isEmpty())
        {
            job.removeAttribute(avName);
        }
        else
        {
            job.putMultipleStrings(avName, statuses.iterator());
        }
    }

    @Override
    public Collection<String> getAllStatuses()
    {
        // Returns the cached map's key view, in the order of the available states.
        return getOrderStateDefinitions().keySet();
    }

    @Override
    public Collection<Integer> getStatusCodes()
    {
        return getStatusCodes(getOrderStateDefinitions(), getStatuses());
    }

    @Override
    public StateDefinition getStateDefinition(final String status)
    {
        return getOrderStateDefinitions().get(status);
    }

    protected Collection<Integer> getStatusCodes(final Map<String, StateDefinition> stateDefinitions,
                    final Collection<String> filter)
    {
        // Codes follow the order of the available states, not the order of the filter, and filter
        // names with no matching state are dropped. Example: available NEW with id 1 and PAID with
        // id 2, filter [PAID, X] gives [2].
        final ArrayList<Integer> codes = new ArrayList<>(stateDefinitions.size());
        for (final Map.Entry<String, StateDefinition> e : stateDefinitions.entrySet())
        {
            if (filter.contains(e.getKey()))
            {
                codes.add(Integer.valueOf(e.getValue().getStateId()));
            }
        }
        return codes;
    }

    protected Map<String, StateDefinition> getOrderStateDefinitions()
    {
        if (this.statuses == null)
        {
            statuses = getStateDefinitions();
        }
        return statuses;
    }

    /**
     * Maps the available states by their state name, keeping their order.
     * 
     * @return the state definitions by name
     */
    protected Map<String, StateDefinition> getStateDefinitions()
    {
        // If two states share a name, the later one replaces the earlier but keeps the first one's
        // position in the map.
        final LinkedHashMap<String, StateDefinition> definitions = new LinkedHashMap<>();
        for (final StateDefinition e : availableStates)
        {
            definitions.put(e.getStateName(), e);
        }
        return definitions;
    }

}
