package com.cyrinor.component.dashboard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.dashboard.capi.DashboardBO;
import com.cyrinor.component.dashboard.capi.DashboardBORepository;

/**
 * Returns the {@link DashboardBO} with the specified ID from the specified
 * {@link DashboardBORepository}.
 */
public class GetDashboardBOByID extends Pipelet
{
	/**
	 * {@link PipelineDictionary} key: The {@link DashboardBORepository} from where to retrieve the {@link DashboardBO}.
	 */
	public static final String DN_DASHBOARD_BO_REPOSITORY = "DashboardBORepository";
	/**
	 * {@link PipelineDictionary} key: The ID of the {@link DashboardBO} to retrieve.
	 */
	public static final String DN_DASHBOARD_ID = "DashboardID";
	/**
	 * {@link PipelineDictionary} key: The {@link DashboardBO} retrieved.
	 */
	public static final String DN_DASHBOARD_BO = "DashboardBO";

	/**
	 * Retrieves the {@link DashboardBO} with the given {@link DashboardBO} ID from the
	 * {@link DashboardBORepository}, puts it in the pipeline dictionary.
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		DashboardBORepository repository = (DashboardBORepository) aPipelineDictionary.getRequired(DN_DASHBOARD_BO_REPOSITORY);
		String dashboardID = (String) aPipelineDictionary.getRequired(DN_DASHBOARD_ID);

		// A null result means no dashboard exists for this ID in the repository.
		DashboardBO dashboard = repository.getDashboardBOByID(dashboardID);

		if (null == dashboard)
		{
			// An unknown ID goes to the error connector and leaves "DashboardBO" unset, so error
			// branches must not read it.
			return PIPELET_ERROR;
		}

		aPipelineDictionary.put(DN_DASHBOARD_BO, dashboard);

		return PIPELET_NEXT;
	}

}
