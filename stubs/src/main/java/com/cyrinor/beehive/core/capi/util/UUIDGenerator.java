/* Stand-in of the host server's UUIDGenerator. */
package com.cyrinor.beehive.core.capi.util;

public final class UUIDGenerator
{
}
