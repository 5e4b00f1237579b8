/*
 * Maps each render object to itself unchanged, so rendering uses the objects exactly as they were
 * passed in.
 */
package com.cyrinor.component.pmc.internal.rendering;

import com.cyrinor.component.pmc.capi.rendering.RenderObjectMapper;

/**
 * The default render object mapper.
 */
public class BasicRenderObjectMapper implements RenderObjectMapper
{

    @Override
    public Object map(final Object renderObject)
    {
        return renderObject;
    }

}
