package com.cyrinor.component.dashboard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.dashboard.capi.DashboardBORepository;

/**
 * Deletes the {@link DashboardBO} with the given ID.
 */
public class DeleteDashboardBO extends Pipelet
{
	/**
	 * {@link PipelineDictionary} key: The repository from where the {@link DashboardBO} should be deleted.
	 */
	public static final String DN_DASHBOARD_BO_REPOSITORY = "DashboardBORepository";
	/**
	 * {@link PipelineDictionary} key: The ID of the {@link DashboardBO} to be deleted.
	 */
	public static final String DN_DASHBOARD_ID = "DashboardID";

	/**
	 * Deletes the {@link DashboardBO} with the given id from the repository.
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		// Both inputs are required. The ID is passed on unchanged, with no check here that a
		// dashboard with that ID exists.
		DashboardBORepository repository = (DashboardBORepository) aPipelineDictionary.getRequired(DN_DASHBOARD_BO_REPOSITORY);
		String dashboardID = (String) aPipelineDictionary.getRequired(DN_DASHBOARD_ID);
		
		// Whatever the repository does with an unknown ID decides the outcome. This pipelet itself
		// always continues with PIPELET_NEXT.
		repository.deleteDashboardBO(dashboardID);
		
		return PIPELET_NEXT;
	}

}
