/* Stand-in of the host's core model (EMF): root of the core model's elements. */
package com.cyrinor.beehive.emf.core;

import org.eclipse.emf.ecore.EObject;

public interface ICoreElement extends EObject
{
}
