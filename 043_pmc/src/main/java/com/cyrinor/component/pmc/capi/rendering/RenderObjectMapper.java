/*
 * Maps a render object to another object chosen by the implementation.
 */
package com.cyrinor.component.pmc.capi.rendering;

public interface RenderObjectMapper
{
    Object map(Object renderObject);
}
