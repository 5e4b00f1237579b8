/* Stand-in of the host server's AbstractTemplate. */
package com.cyrinor.beehive.core.internal.template;

public abstract class AbstractTemplate
{
}
