package com.cyrinor.component.pmc.capi.model;

import com.cyrinor.beehive.emf.core.ReferenceableElement;

/**
 * Decides whether a referenceable element is visible in the current context.
 */
public interface ReferenceableElementVisibiltyFilter
{

	/**
	 * Checks the visibility of a referenceable element in the particular property context. Implementations define the cases where only some of the elements have to be visible and the others are hidden.
	 * 
	 * @param element
	 *            which will be checked for visibility.
	 * @return True if the element is visible in current context, otherwise False.
	 */
	boolean isVisible(ReferenceableElement element);

}
