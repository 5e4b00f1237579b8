package com.cyrinor.component.dashboard.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.dashboard.capi.DashboardBO;
import com.cyrinor.component.dashboard.capi.DashboardBORepository;

import java.util.Collection;

/**
 * Retrieves the collection of all {@link DashboardBO}s for a given repository and
 * returns this collection to the calling pipeline.
 */
public class GetAllDashboardBOs extends Pipelet
{
	/**
	 * {@link PipelineDictionary} key: The repository, where all DashboardBOs are stored.
	 */
	public static final String DN_DASHBOARD_BO_REPOSITORY = "DashboardBORepository";
	/**
	 * {@link PipelineDictionary} key: All DashboardBOs, which were found in the repository.
	 */
	public static final String DN_DASHBOARD_BOS = "DashboardBOs";
	

	/**
	 * Retrieves the collection of all {@link DashboardBO}s and returns this
	 * collection to calling pipeline
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		// The repository is the only input. The result is stored exactly as the repository returns
		// it, including when it is empty.
		DashboardBORepository repository = (DashboardBORepository) aPipelineDictionary.getRequired(DN_DASHBOARD_BO_REPOSITORY);
		Collection<? extends DashboardBO> dashboardBOs = repository.getDashboardBOs();
		// The collection is put into the dictionary without copying, so callers see the
		// repository's own collection object.
		aPipelineDictionary.put(DN_DASHBOARD_BOS, dashboardBOs);
		return PIPELET_NEXT;
	}

}
