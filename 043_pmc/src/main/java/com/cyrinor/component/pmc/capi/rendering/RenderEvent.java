/*
 * Render event exposing its entity, its pre- or post-rendering phase, its locale and read-write
 * context data.
 */
package com.cyrinor.component.pmc.capi.rendering;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

public interface RenderEvent<T>
{
    RenderEntity<T> getRenderEntity();

    RenderProcessState getRenderProcessState();

    Object getContextData(String key);

    void setContextData(String key, Object value);

    LocaleInformation getLocale();
}
