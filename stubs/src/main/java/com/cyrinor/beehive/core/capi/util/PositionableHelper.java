/* Stand-in of the host server's PositionableHelper. */
package com.cyrinor.beehive.core.capi.util;

public final class PositionableHelper
{
}
