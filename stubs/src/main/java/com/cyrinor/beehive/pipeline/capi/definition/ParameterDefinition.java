/* Stand-in of the host server's ParameterDefinition. */
package com.cyrinor.beehive.pipeline.capi.definition;

public interface ParameterDefinition
{
}
