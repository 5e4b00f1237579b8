package com.cyrinor.component.order.pipelet;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pipeline node which can be used to transform a Collection of StateDefinition objects into a LinkedHashMap between
 * the names of the StateDefinition objects and the StateDefinition objects
 * 
 *
 */
public class GetStateDefinitionMap extends Pipelet
{
    /**
     * Defines the Pipeline Dictionary parameter name for the Collection of StateDefinition objects.
     */
    public static final String DN_STATE_DEFINITIONS = "StateDefinitions";
    /** 
     * Defines the Pipeline Dictionary parameter name for the created Map.
     */
    public static final String DN_STATE_DEFINITION_MAP = "StateDefinitionMap";
    
    @Override
    public int execute(PipelineDictionary dictionary)
    {
        Collection<StateDefinition> stateDefinitions = (Collection<StateDefinition>) dictionary.getRequired(DN_STATE_DEFINITIONS);
        // LinkedHashMap keeps the collection's iteration order. Sizing it to the element count
        // avoids repeated growth for small inputs.
        Map<String,StateDefinition>  map = new LinkedHashMap<String, StateDefinition>(stateDefinitions.size());

        for(StateDefinition stateDefinition: stateDefinitions)
        {
            // If two definitions share a state name, the later one replaces the earlier one but
            // keeps the first one's position in the map.
            map.put(stateDefinition.getStateName(), stateDefinition); 
        }
        
        dictionary.put(DN_STATE_DEFINITION_MAP, map);
        return PIPELET_NEXT;

    }
}
