/* Stand-in of the host server's Touchable. */
package com.cyrinor.beehive.orm.capi.common;

public interface Touchable
{
}
