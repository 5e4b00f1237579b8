package com.cyrinor.component.pmc.capi.rendering;

/**
 * This is the basis render event handler. The render event listener, which are added to this handler are attached to the storefront pipeline.
 * They are executed on the same node as the storefront.
 */
public class RenderEventHandler extends AbstractRenderEventHandler
{
}
