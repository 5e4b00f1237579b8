/* Stand-in of the host server's Filter. */
package com.cyrinor.beehive.core.internal.impex;

public abstract class Filter
{
}
