package com.cyrinor.component.application.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.PipelineResult;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.component.application.capi.ApplicationBO;

import javax.annotation.Nonnull;

/**
 * Rendering end node that executes a jump target in the given target
 * application. The jump target is split at its first hyphen into the
 * pipeline name and an optional start node.
 */
@PipelineNode(name = "RenderInApplication", type = PipelineNode.Types.EndNode,
attributes = { @Attribute(name = "EndNodeType", value = "InteractionNode") })
public class RenderInApplication
{

    // Inputs supplied by the pipeline node's parameters.
    interface Input
    {
        // Application in which the jump target is executed
        @Nonnull
        public ApplicationBO getTargetApplicationBO();

        // Pipeline name, optionally followed by "-" and a start node
        @Nonnull
        public String getJumpTarget();
    }

    @PipelineNodeInput
    public void execute(Input input)
        throws Exception
    {
        String target = input.getJumpTarget();
        String pipeline = target;
        // Empty start node is passed when the target has no hyphen.
        String startNode = "";

        // Only the first hyphen splits; "Cart-View-Detail" gives pipeline "Cart" and start node
        // "View-Detail".
        int pos = target.indexOf('-');
        if (pos >= 0)
        {
            pipeline = target.substring(0, pos);
            startNode = target.substring(pos + 1);
        }
        // Runs in the target application but reuses the current request's pipeline dictionary, so
        // values set there are visible to the target pipeline.
        PipelineResult result =
                input.getTargetApplicationBO().getPipelineExecutor()
                        .executePipeline(pipeline, startNode,
                                Request.getCurrent().getPipelineDictionary());
        // Failures come back inside the result rather than being thrown, so they are rethrown here
        // to stop rendering.
        if (result.hasFinishedWithException())
        {
            throw result.getException();
        }
    }
}
