package com.cyrinor.component.dashboard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.dashboard.capi.WidgetType;
import com.cyrinor.component.dashboard.capi.WidgetTypeRegistry;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Retrieves the collection of all {@link WidgetType}s registered 
 * in the {@link WidgetTypeRegistry} of the current application 
 * and returns this collection to the calling pipeline.
 */
public class GetAllWidgetTypes extends Pipelet
{
	/**
	 * Injected by the framework. It supplies the application whose named objects contain the
	 * widget type registry.
	 */
	@Inject
	private CurrentApplicationBOProvider applicationBOProvider;

	
	/**
	 * {@link PipelineDictionary} key: All WidgetTypes available as input for this pipelet
	 */
	public static final String DN_WIDGET_TYPES = "WidgetTypes";
	
	/**
	 * Retrieves the collection of all {@link WidgetType}s and returns this
	 * collection to calling pipeline
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		ApplicationBO applicationBO = applicationBOProvider.get();
		// The registry is looked up by the fixed name "WidgetTypeRegistry", so it must be
		// registered under exactly that name.
		WidgetTypeRegistry registry = (WidgetTypeRegistry) applicationBO.getNamedObject("WidgetTypeRegistry");
		
		// A missing registry is treated as a configuration problem and raised as an exception, not
		// routed to the error connector. An empty registry is not an error and yields an empty
		// collection.
		if (null == registry)
		{
			throw new PipeletExecutionException("No WidgetTypeRegistry with name 'WidgetTypeRegistry' under context '" + applicationBO.toString() + "'");
		}
		
		Collection<WidgetType> widgetTypes = registry.getWidgetTypes();
		aPipelineDictionary.put(DN_WIDGET_TYPES, widgetTypes);
		return PIPELET_NEXT;
	}

}
