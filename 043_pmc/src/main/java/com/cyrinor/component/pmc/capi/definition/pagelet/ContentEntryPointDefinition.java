package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.GroupableElement;
import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.pipeline.StartNode;

import org.eclipse.emf.common.util.EList;

/**
 * A content entry point defines an entry point to the start of a pipeline. The content entry point can contain pagelet
 * definitions which are resolved by the {@code PageletResolver}.
 * 
 */
public interface ContentEntryPointDefinition extends BaseElement, GroupableElement, CallParameterDefinitionCtnr, ConfigurationParameterDefinitionCtnr
{
    /**
     * The name of the pipeline intially executed by this pagelet.
     * 
     * @return the name of the related pipeline.
     */
    public NamedElementReference<StartNode> getPageletPipeline();

    /**
     * Sets the name of the pipeline intially executed by this pagelet.
     * 
     * @param pipeline the name of the related pipeline.
     */
    public void setPageletPipeline(NamedElementReference<StartNode> pipeline);

    /**
     * This switch activates the pagelet editing via the preview facility for this pagelet entry point.
     * 
     * @return <code>true</code>, if the content entry point has been enabled to mark assigned pagelets as editable.
     */
    public boolean isPageletAssignmentsEnabled();

    /**
     * Sets the flag to enable or disable editing of assigned pagelets.
     * 
     * @param enabled <code>true</code> to enable editing of assigned pagelets.
     */
    public void setPageletAssignmentsEnabled(boolean enabled);

    /**
     * The list of pagelet definitions.
     * 
     * @return the list of pagelet definitions.
     */
    public EList<PageletDefinition> getPageletDefinitions();

}
