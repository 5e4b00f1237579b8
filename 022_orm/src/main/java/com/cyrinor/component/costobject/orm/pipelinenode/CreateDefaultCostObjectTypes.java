/*
 * Runs as a transactional pipeline node that reads a cost object type extension and a
 * DefaultCostObjectTypes from its input. It asks the latter to create the default types for that
 * extension, then hands control to the single Next output.
 */
package com.cyrinor.component.costobject.orm.pipelinenode;

import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectTypeExtension;
import com.cyrinor.component.costobject.orm.capi.DefaultCostObjectTypes;

import javax.annotation.Nonnull;

/**
 * Invokes methods for creating the default cost object types in the persistent layer.
 */
@PipelineNode(transactional = true)
public class CreateDefaultCostObjectTypes
{
    /**
     * Output the pipeline injects; returning it continues the pipeline.
     */
    @PipelineNodeOutput
    private Next next;

    /**
     * Creates the default cost object types.
     */
    @PipelineNodeInput
    public Object createDefaultCostObjectTypes(final Input in)
    {
        BusinessObjectCostObjectTypeExtension<?> costObjectTypeExtension = in.getCostObjectTypeExtension();
        DefaultCostObjectTypes defaultCostObjectTypes = in.getDefaultCostObjectTypes();

        // The extension is passed on unchanged; which types get created is decided entirely by
        // createDefaults.
        defaultCostObjectTypes.createDefaults(costObjectTypeExtension);
        
        // Only exit of the node, reached after creation returns normally.
        return next;
    }

    public interface Next
    {
        // Carried out
    }

    public interface Input
    {
        @Nonnull
        BusinessObjectCostObjectTypeExtension<?> getCostObjectTypeExtension();
        
        @Nonnull
        DefaultCostObjectTypes getDefaultCostObjectTypes();
    }
}
