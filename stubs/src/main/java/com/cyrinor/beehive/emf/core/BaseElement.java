/* Stand-in of the host's core model (EMF): the common element. */
package com.cyrinor.beehive.emf.core;

public interface BaseElement extends ReferenceableElement, NameableElement, DescribableElement, ModelElement
{
}
