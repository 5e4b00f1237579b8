/* Stand-in of the host's core model (EMF): an element of a model. */
package com.cyrinor.beehive.emf.core;

import java.util.Map;

import org.eclipse.emf.common.util.DiagnosticChain;

public interface ModelElement extends ICoreElement
{
    /** Whether the element is valid, the problems found added to the diagnostics. */
    boolean validateElement(DiagnosticChain diagnostics, Map<Object, Object> context);
}
