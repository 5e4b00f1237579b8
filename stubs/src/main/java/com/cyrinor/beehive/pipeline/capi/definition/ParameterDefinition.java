/* Stand-in of the host's pipeline parameter definition: name, description, type and whether it is optional. */
package com.cyrinor.beehive.pipeline.capi.definition;

public interface ParameterDefinition
{
    String getName();

    String getDescription();

    String getTypeLiteral();

    boolean isOptional();
}
