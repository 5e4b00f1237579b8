/* Stand-in of the host server's Template. */
package com.cyrinor.beehive.emf.template;

import com.cyrinor.beehive.emf.core.NamedElement;

public interface Template extends NamedElement
{
}
