package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;

/**
 * This pipelet unassign a {@link PlaceholderDefinition} from a {@link Placeholder}. 
 * That is, it removes the reference, but doesn't delete the {@link PlaceholderDefinition}.
 * In order to delete the {@link PlaceholderDefinition} 
 * see the {@link RemovePageletPlaceholderDefinition} pipelet.
 * 
 * @see AbstractPlaceholderPO#setSourcePlaceholderDefinitionPO
 */
public class UnassignPageletPlaceholderDefinition extends Pipelet
{
	/**
	 * Dictionary name of the {@link Placeholder} to unassign a {@link PlaceholderDefinition} from.
	 * 
	 * input = {@link AbstractPlaceholderPO}<br>
	 * required = {@link Manager#PRESENCE_MANDATORY Mandatory}
	 */
	public static final String DN_PAGELET_PLACEHOLDER = "PageletPlaceholder";
	
	/**
	 * Retrieves the related input parameters and set the {@link PlaceholderDefinition} to null.
	 * 
	 * input = {@link #DN_PAGELET_PLACEHOLDER DN_PAGELET_PLACEHOLDER} (mandatory)<br>
	 * 
	 * @return {@link Pipelet#PIPELET_NEXT PIPELET_NEXT}
	 * @see AbstractPlaceholderPO#setSourcePlaceholderDefinitionPO
     * @throws PipeletExecutionException if the placeholder is missing
	 */

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException 
	{
		// The input is cast to the persistent placeholder type because the setter used below is
		// declared there and not on the public interface.
		AbstractPlaceholderPO pageletPlaceholder = (AbstractPlaceholderPO) dict.get(DN_PAGELET_PLACEHOLDER);
		
		if (null == pageletPlaceholder)
		{
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_PAGELET_PLACEHOLDER + "' not available in pipeline dictionary.");
		}
		
		// Only the reference is cleared; the definition object itself stays in place and is not
		// deleted.
		pageletPlaceholder.setSourcePlaceholderDefinitionPO(null);

		return (PIPELET_NEXT);
	}

}
