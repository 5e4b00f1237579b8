/*
 * Placeholder backed by a slot pagelet assignment; it inherits an isOverride that returns false
 * from the non-overriding placeholder type.
 */
package com.cyrinor.component.pmc.capi.pagelet.template;

import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;

public interface SlotPageletAssignmentPlaceholder extends NoneOverridingPlaceholder
{
    SlotPageletAssignment getAssignment();
}
