package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;

/**
 * This pipelet updates a given {@link PlaceholderDefinition} with a target slot
 * or placeholder. If the provided slot or placeholder is null then the value is
 * removed from the placeholder definition.
 * 
 * @see PlaceholderDefinition#setTargetSlot(Slot)
 * @see PlaceholderDefinition#setTargetPlaceholder(Placeholder)
 */
public class UpdatePageletPlaceholderDefinition extends Pipelet
{
	
	/**
	 * Dictionary name of the placeholder definition to update.
	 * <br>
	 * input = {@link PlaceholderDefinition}<br>
	 * required = {@link Manager#PRESENCE_MANDATORY Mandatory}
	 */
	public static final String DN_PLACEHOLDER_DEFINITION = "PlaceholderDefinition";
	
	/**
	 * Dictionary name of the locale which determines for which locale the description and
	 * the display name are to be set. Defaults to the locale of the current request.
	 * <br>
	 * input = {@link LocaleInformation LocaleInformation}<br>
	 * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */
	public static final String DN_LOCALE = "Locale";
    /**
     * Dictionary name of the display name to set for the placeholder definition.
     * <br>
     * input = {@link java.lang.String String}<br>
     * required = {@link Manager#PRESENCE_OPTIONAL Optional}
     */    
    public static final String DN_DISPLAY_NAME = "DisplayName";
	
	/**
	 * Dictionary name of the description to set for the placeholder definition.
	 * <br>
	 * input = {@link java.lang.String String}<br>
	 * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */	
	public static final String DN_DESCRIPTION = "Description";
	
	/**
	 * Dictionary name of the slot to be set as the target slot.
	 * <br>
	 * input = {@link Slot}<br>
	 * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */	
	public static final String DN_SLOT = "Slot";
	
	/**
	 * Dictionary name of the placeholder to be set as the target placeholder.
	 * <br>
	 * input = {@link Placeholder}<br>
	 * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */	
	public static final String DN_PLACEHOLDER = "Placeholder";
	
	/**
	 * Retrieves the input parameters and updates the placeholder definition attributes
	 * with the given values. If slot or placeholder is null then the values are removed from
	 * the placeholder definition. 
	 * 
	 * input = {@link #DN_PLACEHOLDER_DEFINITION DN_PLACEHOLDER_DEFINITION} (mandatory)<br>
	 * input = {@link #DN_DISPLAY_NAME DN_DISPLAY_NAME} (optional)<br>
	 * input = {@link #DN_LOCALE DN_LOCALE} (optional)<br>
	 * input = {@link #DN_DESCRIPTION DN_DESCRIPTION} (optional)<br>
	 * input = {@link #DN_SLOT DN_SLOT} (optional)<br>
	 * input = {@link #DN_PLACEHOLDER DN_PLACEHOLDER} (optional)<br>
	 * 
	 * @return {@link Pipelet#PIPELET_NEXT PIPELET_NEXT}
	 * @see PlaceholderDefinition#setDisplayName(String, LocaleInformation)
	 * @see PlaceholderDefinition#setDescription(String, LocaleInformation)
	 * @see PlaceholderDefinition#setTargetSlot(Slot)
	 * @see PlaceholderDefinition#setTargetPlaceholder(Placeholder)
     * @throws PipeletExecutionException if the placeholder definition is missing
	 */
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException 
	{
		
		PlaceholderDefinition placeholderDefinition = (PlaceholderDefinition) dict.get(DN_PLACEHOLDER_DEFINITION);
		
		if (null == placeholderDefinition)
		{
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_PLACEHOLDER_DEFINITION + "' not available in pipeline dictionary.");
		}
		
		// Unlike display name and description, slot and placeholder are always written below, so
		// leaving either one out clears the existing target.
		Placeholder placeholder = (Placeholder) dict.get(DN_PLACEHOLDER);
		
		Slot slot = (Slot) dict.get(DN_SLOT);
        
        String description = (String) dict.get(DN_DESCRIPTION);
        
        String displayName = (String) dict.get(DN_DISPLAY_NAME);

		LocaleInformation locale = (LocaleInformation) dict.get(DN_LOCALE);
		
		// Display name and description are changed only when given; a null value leaves the stored
		// text as it is.
		if(displayName != null)
        {
            // Falls back to the locale of the current request, which relies on a request being
            // active on this thread.
            placeholderDefinition.setDisplayName(displayName, locale != null ? locale : Request.getCurrent().getLocale());
        }
        
        if(description != null)
        {
            placeholderDefinition.setDescription(description, locale != null ? locale : Request.getCurrent().getLocale());
        }   
        
        // Both branches store the dictionary value unchanged, so the result equals calling the
        // setter with the possibly-null placeholder.
        if (placeholder != null)
        {
        	placeholderDefinition.setTargetPlaceholder(placeholder);
        }
        else
        {
        	// reset target placeholder
        	placeholderDefinition.setTargetPlaceholder(null);
        }
        
        // Both branches store the dictionary value unchanged, so the result equals calling the
        // setter with the possibly-null slot.
        if (slot != null)
        {
        	placeholderDefinition.setTargetSlot(slot);
        }
        else
        {
        	// reset target slot
        	placeholderDefinition.setTargetSlot(null);
        }

		return (PIPELET_NEXT);
	}

}
