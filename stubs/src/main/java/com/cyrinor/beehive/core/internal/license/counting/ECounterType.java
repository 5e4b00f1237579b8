/* Stand-in of the host's kinds of counted license transactions. */
package com.cyrinor.beehive.core.internal.license.counting;

public enum ECounterType
{
    ORDER
}
