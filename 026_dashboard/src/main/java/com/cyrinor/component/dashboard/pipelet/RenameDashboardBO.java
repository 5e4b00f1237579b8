package com.cyrinor.component.dashboard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.dashboard.capi.DashboardBO;
import com.cyrinor.component.dashboard.capi.NameNotUniqueException;

/**
 * Renames the current {@link DashboardBO} to the display name passed in.
 */
public class RenameDashboardBO extends Pipelet
{
	/**
	 * {@link PipelineDictionary} key: The new name assigned to the {@link DashboardBO}.
	 */
	public static final String DN_DISPLAYNAME = "DisplayName";
	/**
	 * {@link PipelineDictionary} key: The {@link DashboardBO} to rename.
	 */
	public static final String DN_DASHBOARD_BO = "DashboardBO";

	/**
	 * Renames the dashboard passed in place. Both the dashboard and the new name are required.
	 */
	@Override
	public int execute(PipelineDictionary pipelineDictionary) throws PipeletExecutionException {
		DashboardBO currentDashboard = (DashboardBO) pipelineDictionary.getRequired(DN_DASHBOARD_BO);
		String displayName = (String) pipelineDictionary.getRequired(DN_DISPLAYNAME);
		
		try
		{
			// The uniqueness check is done by the dashboard. If it throws, the rename does not go
			// through.
			currentDashboard.setDisplayName(displayName);
		}
		catch (NameNotUniqueException exception)
		{
			// A duplicate name goes to the error connector rather than throwing, just as in
			// CreateDashboardBO.
			return PIPELET_ERROR;
		}
		
		return PIPELET_NEXT;
	}
}
