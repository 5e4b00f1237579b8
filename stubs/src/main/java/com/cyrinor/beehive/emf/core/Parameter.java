/* Stand-in of the host's core model (EMF): a typed parameter. */
package com.cyrinor.beehive.emf.core;

public interface Parameter extends TypedElement, OptionalElement, ReferenceableElement, DescribableElement, ModelElement
{
}
