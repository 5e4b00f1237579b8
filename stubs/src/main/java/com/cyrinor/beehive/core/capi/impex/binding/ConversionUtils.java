/* Stand-in of the host server's ConversionUtils. */
package com.cyrinor.beehive.core.capi.impex.binding;

public final class ConversionUtils
{
}
