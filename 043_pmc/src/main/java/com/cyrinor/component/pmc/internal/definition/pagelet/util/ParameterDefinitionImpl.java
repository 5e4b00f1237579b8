/*
 * Adapts an EMF Parameter to the pipeline ParameterDefinition interface by copying its name, type
 * and optional flag into a holder that exposes no setters.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet.util;

import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.pipeline.capi.definition.ParameterDefinition;

public final class ParameterDefinitionImpl implements ParameterDefinition
{
    private String name;
    /**
     * valueOf never assigns this, so getDescription returns null for every instance it creates.
     */
    private String description;
    private String type;
    private boolean optional;

    public static ParameterDefinition valueOf(Parameter p)
    {
        ParameterDefinitionImpl ret = new ParameterDefinitionImpl();
        ret.name = p.getName();
        ret.type = p.getType();
        ret.optional = p.isOptional();

        return ret;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public String getTypeLiteral()
    {
        return type;
    }

    @Override
    public boolean isOptional()
    {
        return optional;
    }
}
