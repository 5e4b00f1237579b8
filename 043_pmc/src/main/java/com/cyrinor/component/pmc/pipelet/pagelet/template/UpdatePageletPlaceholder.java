package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;

/**
 * This pipelet updates the attributes of a pagelet's {@link Placeholder} instance. 
 * 
 * @see Placeholder Placeholder
 */
public class UpdatePageletPlaceholder extends Pipelet
{
	/**
	 * Dictionary name of the flag which determines if local content
	 * must be placed on top of the placeholder or superseded by the
	 * inherited content from the parent pagelet layout.
	 * <br>
	 * input = {@link Boolean Boolean}<br>
	 * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */
	public static final String DN_PLACE_LOCAL_CONTENT_ON_TOP = "PlaceLocalContentOnTop";
	
	/**
	 * Dictionary name of the flag which determines if default content
	 * must be hidden or not.
	 * <br>
	 * input = {@link Boolean Boolean}<br>
	 * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */
	public static final String DN_HIDE_DEFAULT_CONTENT = "HideDefaultContent";
	
	/**
	 * Dictionary name of the pagelet placeholder to update.
	 * 
	 * input = {@link Placeholder}<br>
	 * required = {@link Manager#PRESENCE_MANDATORY Mandatory}
	 */
	public static final String DN_PAGELET_PLACEHOLDER = "PageletPlaceholder";
	
	
	/**
	 * Retrieves the input parameters and updates the pagelet placeholder attributes
	 * with the given values. 
	 * 
	 * input = {@link #DN_PLACE_LOCAL_CONTENT_ON_TOP DN_PLACE_LOCAL_CONTENT_ON_TOP} (optional)<br>
	 * input = {@link #DN_HIDE_DEFAULT_CONTENT DN_HIDE_DEFAULT_CONTENT} (optional)<br>
	 * input = {@link #DN_PAGELET_PLACEHOLDER DN_PAGELET_PLACEHOLDER} (mandatory)<br>
	 *
	 * @return {@link Pipelet#PIPELET_NEXT PIPELET_NEXT}
     * @throws PipeletExecutionException if the placeholder is missing
	 */
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		
		Placeholder pageletPlaceholder = (Placeholder) dict.get(DN_PAGELET_PLACEHOLDER);
		
		if (null == pageletPlaceholder)
		{
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_PAGELET_PLACEHOLDER + "' not available in pipeline dictionary.");
		}

		// Each flag is applied only when present, so leaving it out keeps the placeholder's
		// current value rather than resetting it.
		Boolean placeLocalContentOnTop = (Boolean) dict.get(DN_PLACE_LOCAL_CONTENT_ON_TOP);
		if (placeLocalContentOnTop != null)
		{
			// The dictionary key speaks of local content, while the setter it drives speaks of
			// target content.
			pageletPlaceholder.setPlaceTargetContentOnTop(placeLocalContentOnTop);
		}
		Boolean hideDefaultContent = (Boolean) dict.get(DN_HIDE_DEFAULT_CONTENT);		
		if (hideDefaultContent != null)
		{
			// The dictionary key speaks of default content, while the setter it drives speaks of
			// target content.
			pageletPlaceholder.setHideTargetContent(hideDefaultContent);
		}

		return (PIPELET_NEXT);
	}

}
