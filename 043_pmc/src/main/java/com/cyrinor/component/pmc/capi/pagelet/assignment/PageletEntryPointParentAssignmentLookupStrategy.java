package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.component.foundation.capi.assignment.AssignmentByUUIDLookupStrategy;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

/**
 * {@link PageletEntryPointParentAssignment} lookup strategy.<br>
 *
 */
public interface PageletEntryPointParentAssignmentLookupStrategy extends AssignmentByUUIDLookupStrategy<PageletEntryPoint, PageletEntryPoint>
{
    /**
     * Set the parameter for the lookup: pagelet model.
     * 
     * @param model
     *            pagelet model for search
     */
    void setSearchParameterPageletModel(PageletModelRepository model);
}
