/* Stand-in of the host server's object mapper. */
package com.cyrinor.beehive.core.capi.util;

public interface ObjectMapper<S, T>
{
    T resolve(S source);
}
