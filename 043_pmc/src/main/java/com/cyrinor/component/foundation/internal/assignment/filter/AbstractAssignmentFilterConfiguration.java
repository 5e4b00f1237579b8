/*
 * Base configuration that holds an alias, three pipeline names and three submit suffixes, and
 * leaves building the filter to the subclass's doCreateFilter. toString pairs each pipeline with
 * its suffix.
 */
package com.cyrinor.component.foundation.internal.assignment.filter;

import com.cyrinor.component.foundation.capi.assignment.filter.AssignmentFilter;
import com.cyrinor.component.foundation.capi.assignment.filter.AssignmentFilterConfiguration;

/**
 * The base of assignment filter configurations: alias, pipelines and submit suffixes; the subclass
 * makes the filter.
 */
public abstract class AbstractAssignmentFilterConfiguration implements AssignmentFilterConfiguration
{
    private final String aliasKey;
    private final String createPipeline;
    private final String removePipeline;
    private final String editPipeline;
    private final String submitCreateSuffix;
    private final String submitRemoveSuffix;
    private final String submitEditSuffix;

    protected AbstractAssignmentFilterConfiguration(String aliasKey, String createPipeline, String removePipeline, String editPipeline,
                    String submitCreateSuffix, String submitRemoveSuffix, String submitEditSuffix)
    {
        this.aliasKey = aliasKey;
        this.createPipeline = createPipeline;
        this.removePipeline = removePipeline;
        this.editPipeline = editPipeline;
        this.submitCreateSuffix = submitCreateSuffix;
        this.submitRemoveSuffix = submitRemoveSuffix;
        this.submitEditSuffix = submitEditSuffix;
    }

    /**
     * Called once per createFilter call; whether a fresh filter is built each time is up to the
     * subclass.
     */
    protected abstract AssignmentFilter<String, Object> doCreateFilter();

    @Override
    public AssignmentFilter<String, Object> createFilter()
    {
        return doCreateFilter();
    }

    @Override
    public String toString()
    {
        // Each pipeline name is joined directly to its suffix: alias "x", pipelines "Create",
        // "Remove" and "Edit", and suffixes "_1", "_2" and "_3" give x[Create_1, Remove_2,
        // Edit_3]. Null parts print as "null".
        return aliasKey + "[" + createPipeline + submitCreateSuffix + ", " + removePipeline + submitRemoveSuffix + ", " + editPipeline
                        + submitEditSuffix + "]";
    }
}
