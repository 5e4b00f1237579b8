package com.cyrinor.component.order.impex.capi.export.scenario;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;

import java.util.Collection;

/**
 * Models an enumeration of selectable BT-statuses in the default way.
 *
 */
public interface StatusSelection
{
    /**
     *  Get the state definition for the selection.
     *  
     * @param id The ID of the state definition.
     * @return The state definition.
     */
    public StateDefinition getStateDefinition(String id);
    
    /**
     * Get the {@link java.util.Collection} of possible statuses.
     * 
     * @return The name for all available status.
     */
    public Collection<String> getAllStatuses();
    
    /**
     * Get the {@link Collection} of selected statuses.
     *
     * @return the statuses.
     */
    public Collection<String> getStatuses();
    
    /**
     * Get the {@link Collection} of status codes of all selected statuses.
     * @return A collection of codes.
     */
    public Collection<Integer> getStatusCodes();
    
    /**
     * Set the {@link Collection} of selected statuses.
     *
     * @param statuses
     *            the statuses.
     */
    public void setStatuses(final Collection<String> statuses);
}
