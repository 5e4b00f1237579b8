package com.cyrinor.component.dashboard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.dashboard.capi.DashboardBO;
import com.cyrinor.component.dashboard.capi.DashboardBORepository;
import com.cyrinor.component.dashboard.capi.NameNotUniqueException;

/**
 * Creates a new {@link DashboardBO} in the repository specified as an input parameter with a given
 * display name. Returns the generated {@link DashboardBO} to the calling pipeline.
 */
public class CreateDashboardBO extends Pipelet
{
	/**
	 * {@link PipelineDictionary} key: The repository where the {@link DashboardBO} should be created.
	 */
	public static final String DN_DASHBOARD_BO_REPOSITORY = "DashboardBORepository";
	/**
	 * {@link PipelineDictionary} key: The display name for this {@link DashboardBO}.
	 */
	public static final String DN_DISPLAYNAME = "DisplayName";
	/**
	 * {@link PipelineDictionary} key: The DashboardBO to be created
	 */
	public static final String DN_DASHBOARD_BO = "DashboardBO";

	/**
	 * Returns PIPELET_ERROR when the display name is already taken in the repository. In that case
	 * no "DashboardBO" entry is written, so error branches must not read it.
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		DashboardBORepository repository = (DashboardBORepository) aPipelineDictionary.getRequired(DN_DASHBOARD_BO_REPOSITORY);
		String displayName = (String) aPipelineDictionary.getRequired(DN_DISPLAYNAME);
		
		// Stays null only on the error path, which returns before the put below.
		DashboardBO dashboard = null;
		try
		{
			dashboard = repository.createDashboardBO(displayName);
		}
		catch (NameNotUniqueException exception)
		{
			// A duplicate name is reported through the error connector rather than as an
			// exception, so the pipeline can react, for example by asking for another name.
			return PIPELET_ERROR;
		}
		
		aPipelineDictionary.put(DN_DASHBOARD_BO, dashboard);
		
		return PIPELET_NEXT;
	}

}
