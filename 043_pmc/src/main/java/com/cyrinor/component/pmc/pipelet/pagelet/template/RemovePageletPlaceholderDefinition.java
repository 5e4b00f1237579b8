package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;

/**
 * This pipelet removes a {@link PlaceholderDefinition} from the system. 
 *
 * @see PageletPlaceholderMgr#removePlaceholderDefinition(PlaceholderDefinition)
 */
public class RemovePageletPlaceholderDefinition extends Pipelet
{
	/**
	 * Dictionary name of the placeholder definition to remove.
	 * 
	 * input = {@link PlaceholderDefinition}<br>
	 * required = {@link Manager#PRESENCE_MANDATORY Mandatory}
	 */
	public static final String DN_PLACEHOLDER_DEFINITION = "PlaceholderDefinition";
	
	/**
	 * Retrieves the related input parameter and removes it using the placeholder manager.
	 * 
	 * input = {@link #DN_PLACEHOLDER_DEFINITION DN_PLACEHOLDER_DEFINITION} (mandatory)<br>
	 * 
	 * @return {@link Pipelet#PIPELET_NEXT PIPELET_NEXT}
	 * @see PageletPlaceholderMgr#removePlaceholderDefinition(PlaceholderDefinition)
     * @throws PipeletExecutionException if the placeholder definition is missing
	 */
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException 
	{

		PlaceholderDefinition placeholderDefinition = (PlaceholderDefinition) dict.get(DN_PLACEHOLDER_DEFINITION);
		
		// The input is checked up front so that removal is never attempted with a null definition;
		// the exception names the missing dictionary key.
		if (null == placeholderDefinition)
		{
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_PLACEHOLDER_DEFINITION + "' not available in pipeline dictionary.");
		}
		
		PageletPlaceholderMgr placeholderMgr = NamingMgr.getManager(PageletPlaceholderMgr.class);
		// This deletes the definition itself, not just a single reference to it; unassigning from
		// a placeholder is handled by a separate pipelet.
		placeholderMgr.removePlaceholderDefinition(placeholderDefinition);

		return (PIPELET_NEXT);
	}

}
