/*
 * Phase of a render event: before rendering or after it.
 */
package com.cyrinor.component.pmc.capi.rendering;

public enum RenderProcessState
{
    PRE_RENDERING, POST_RENDERING;
}
