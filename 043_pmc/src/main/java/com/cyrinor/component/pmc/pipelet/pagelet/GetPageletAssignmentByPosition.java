/*
 * Pipelet that fetches the pagelet assignment at a given position for a target object, through a
 * lookup strategy taken from the dictionary. AssignmentLookup, To and Position (a Double) are
 * mandatory. Only the strategy's target and position search parameters are set before the lookup,
 * so any other parameters already set on the strategy keep their values.
 */
package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;

/**
 * This pipelet gets the assignment from a to with a specified position.
 */
public class GetPageletAssignmentByPosition extends Pipelet 
{
    public static final String DN_POSITION = "Position";

    public static final String DN_TO = "To";

    public static final String DN_ASSIGNMENT_LOOKUP = "AssignmentLookup";

    public static final String DN_PAGELET_ASSIGNMENT = "PageletAssignment";

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException 
	{
        PageletAssignmentLookupStrategy assignmentLookup = (PageletAssignmentLookupStrategy) dict.get(DN_ASSIGNMENT_LOOKUP);
        if (null == assignmentLookup)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ASSIGNMENT_LOOKUP + "' not available in pipeline dictionary.");
        }

        PersistentObject to = (PersistentObject) dict.get(DN_TO);
        if (null == to)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_TO + "' not available in pipeline dictionary.");
        }

        Double position = (Double) dict.get(DN_POSITION);
        if (null == position)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_POSITION + "' not available in pipeline dictionary.");
        }

        assignmentLookup.setSearchParameterTo(to);
        assignmentLookup.setSearchParameterPosition(position);
        PageletAssignment pageletAssignment = assignmentLookup.getAssignment();

        // The result is put into the dictionary before the null test, so the put happens whether
        // or not an assignment was found. The connector chosen afterwards reports whether one was
        // found.
        dict.put(DN_PAGELET_ASSIGNMENT, pageletAssignment);

        if (pageletAssignment != null)
        {
            return PIPELET_NEXT;
        }
        else
        {
            return PIPELET_ERROR;
        }
	}
}
