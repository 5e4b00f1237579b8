/* Stand-in of the host server's CurrentApplicationProvider. */
package com.cyrinor.beehive.core.capi.domain;

public interface CurrentApplicationProvider<T extends Application>
{
}
