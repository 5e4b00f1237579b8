/* Stand-in of the host server's UUIDCodec. */
package com.cyrinor.beehive.core.internal.util;

public final class UUIDCodec
{
}
