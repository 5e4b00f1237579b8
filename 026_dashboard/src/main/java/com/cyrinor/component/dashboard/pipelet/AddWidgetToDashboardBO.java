package com.cyrinor.component.dashboard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.dashboard.capi.DashboardBO;
import com.cyrinor.component.dashboard.capi.WidgetBO;
import com.cyrinor.component.dashboard.capi.WidgetType;

/**
 * Creates a new {@link WidgetBO} of the {@link WidgetType} passed in as input in the 
 * given {@link DashboardBO}. Returns the generated {@link WidgetBO} to the 
 * calling pipeline.
 */
public class AddWidgetToDashboardBO extends Pipelet
{
	/**
	 * {@link PipelineDictionary} key: The dashboard where the widget should be created.
	 */
	public static final String DN_DASHBOARD_BO = "DashboardBO";
	/**
	 * {@link PipelineDictionary} key: The type of the WidgetBO to be created
	 */
	public static final String DN_WIDGET_TYPE = "WidgetType";
	/**
	 * {@link PipelineDictionary} key: The WidgetBO to be created
	 */
	public static final String DN_WIDGET_BO = "WidgetBO";

	/**
	 * Runs as a pipelet step. Both inputs are mandatory, and the created widget is handed back
	 * under the "WidgetBO" key so later pipeline nodes can use it.
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		DashboardBO dashboard = (DashboardBO) aPipelineDictionary.getRequired(DN_DASHBOARD_BO);
		WidgetType widgetType = (WidgetType)aPipelineDictionary.getRequired(DN_WIDGET_TYPE);	


		// The dashboard creates the widget itself, so the widget belongs to this dashboard. This
		// pipelet adds no check that the type suits the dashboard.
		WidgetBO widget = dashboard.createWidgetBO(widgetType);
		
		// Any earlier "WidgetBO" entry in the dictionary is overwritten.
		aPipelineDictionary.put(DN_WIDGET_BO, widget);
	
		return PIPELET_NEXT;
	}

}
