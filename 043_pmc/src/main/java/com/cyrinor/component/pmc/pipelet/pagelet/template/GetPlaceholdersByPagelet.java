package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;

/**
 * This pipelet collects all placeholders of a pagelet.
 */
public class GetPlaceholdersByPagelet extends Pipelet
{
	/**
	 * Dictionary name of the pagelet to get the placeholders for.
	 * 
	 * input = {@link Pagelet}<br>
	 * required = {@link Manager#PRESENCE_MANDATORY Mandatory}
	 */
	public static final String DN_PAGELET = "Pagelet";

	/**
	 * Dictionary name of the collected placeholders.
	 * 
	 * output = placeholders of the pagelet<br>
	 * required = {@link Manager#PRESENCE_OPTIONAL Optional}
	 */
	public static final String DN_PLACEHOLDERS = "Placeholders";

	/**
	 * Retrieves the input parameters, collects the pagelet placeholders, and stores them
	 * in the pipeline dictionary (DN_PLACEHOLDERS).
	 * 
	 * input = {@link #DN_PAGELET DN_PAGELET} (mandatory)<br>
	 * output = {@link #DN_PLACEHOLDERS DN_PLACEHOLDERS} (optional)<br>
	 * 
	 * @return {@link Pipelet#PIPELET_NEXT PIPELET_NEXT}
     * @throws PipeletExecutionException if the pagelet is missing
	 */
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		Pagelet pagelet = (Pagelet) dict.get(DN_PAGELET);
		
		// The pagelet is checked before any manager lookup, so a missing input fails fast with a
		// message naming the dictionary key.
		if (null == pagelet)
		{
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_PAGELET + "' not available in pipeline dictionary.");
		}
		
		PageletPlaceholderMgr mgr = NamingMgr.getManager(PageletPlaceholderMgr.class);
		// The manager's result is stored directly without further filtering or copying here.
		dict.put(DN_PLACEHOLDERS, mgr.getPageletPlaceholdersByPagelet(pagelet));

		return (PIPELET_NEXT);
	}
}
