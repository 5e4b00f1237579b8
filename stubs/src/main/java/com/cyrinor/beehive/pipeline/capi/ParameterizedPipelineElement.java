/* Stand-in of the host server's ParameterizedPipelineElement. */
package com.cyrinor.beehive.pipeline.capi;

public interface ParameterizedPipelineElement
{
}
