/* Stand-in of the host server's StartNode. */
package com.cyrinor.beehive.emf.pipeline;

import com.cyrinor.beehive.emf.core.NamedElement;

public interface StartNode extends NamedElement
{
}
