package com.cyrinor.component.dashboard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.dashboard.capi.DashboardBO;

/**
 * Deletes a given widget id from the {@link DashboardBO}
 */
public class DeleteWidgetBO extends Pipelet
{
	/**
	 * {@link PipelineDictionary} key: The dashboard from which the given widget should be deleted.
	 */
	public static final String DN_DASHBOARD_BO = "DashboardBO";
	/**
	 * {@link PipelineDictionary} key: The specific widget ID, which should be deleted
	 */
	public static final String DN_WIDGET_ID = "WidgetID";

	/**
	 * Unlike its siblings, this step declares no checked exception. Missing inputs still fail
	 * through getRequired.
	 */
	@Override
	public int execute(PipelineDictionary pipelineDictionary)
	{
		DashboardBO dashboard = (DashboardBO) pipelineDictionary.getRequired(DN_DASHBOARD_BO);
		String widgetId = (String) pipelineDictionary.getRequired(DN_WIDGET_ID);

		// The widget is looked up by ID only within the given dashboard.
		dashboard.deleteWidgetBO(widgetId);
		return PIPELET_NEXT;	
	}

}
