/*
 * Parent pagelet placeholder whose inherited isOverride always returns false.
 */
package com.cyrinor.component.pmc.capi.pagelet.template;

import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;

public interface ParentPageletPlaceholder extends NoneOverridingPlaceholder
{
}
