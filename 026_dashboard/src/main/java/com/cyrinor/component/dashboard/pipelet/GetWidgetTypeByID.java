package com.cyrinor.component.dashboard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.dashboard.capi.WidgetType;
import com.cyrinor.component.dashboard.capi.WidgetTypeRegistry;

import javax.inject.Inject;

/**
 * Retrieves a {@link WidgetType} by ID from the {@link WidgetTypeRegistry} registered 
 * in the {@link ApplicationBO} of the current application and returns it 
 * to the calling pipeline.
 */
public class GetWidgetTypeByID extends Pipelet
{
	@Inject
	private CurrentApplicationBOProvider applicationBOProvider;

	
	/**
	 * {@link PipelineDictionary} key: The ID of the WidgetType to get.
	 */
	public static final String DN_WIDGET_TYPE_ID = "WidgetTypeID";
	
	/**
	 * {@link PipelineDictionary} key: The specific WidgetType to be retrieved. 
	 */
	public static final String DN_WIDGET_TYPE = "WidgetType";
	
	/**
	 * Retrieves a {@link WidgetType} from the {@link WidgetTypeRegistry}
	 * under context '{@link CurrentApplicationBOProvider#get()}' with name
	 * 'WidgetTypeRegistry' and returns it
	 * to calling pipeline
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		// The ID is read before the registry lookup, so a missing ID fails first, even when the
		// registry is absent.
		String widgetTypeId = (String) aPipelineDictionary.getRequired(DN_WIDGET_TYPE_ID);
		ApplicationBO applicationBO = applicationBOProvider.get();
		WidgetTypeRegistry registry = (WidgetTypeRegistry) applicationBO.getNamedObject("WidgetTypeRegistry");
		
		if (null == registry)
		{
			// A missing registry is raised as an exception, the same as in the other widget type
			// pipelets.
			throw new PipeletExecutionException("No WidgetTypeRegistry with name 'WidgetTypeRegistry' under context '" + applicationBO.toString() + "'");
		}
		
		// There is no null check here. An unknown ID stores whatever the registry returns,
		// possibly null, and the pipelet still continues with PIPELET_NEXT. Callers have to check
		// the "WidgetType" entry themselves.
		WidgetType widgetType = registry.getWidgetTypeByID(widgetTypeId);
		aPipelineDictionary.put(DN_WIDGET_TYPE, widgetType);
		return PIPELET_NEXT;
	}

}
