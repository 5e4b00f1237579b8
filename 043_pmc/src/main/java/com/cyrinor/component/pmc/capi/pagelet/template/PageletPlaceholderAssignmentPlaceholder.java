/*
 * Placeholder tied to a pagelet placeholder assignment; as a non-overriding placeholder, its
 * isOverride returns false.
 */
package com.cyrinor.component.pmc.capi.pagelet.template;

import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;

public interface PageletPlaceholderAssignmentPlaceholder extends NoneOverridingPlaceholder
{
    PageletPlaceholderAssignment getAssignment();
}
