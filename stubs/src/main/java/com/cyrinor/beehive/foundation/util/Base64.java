/* Stand-in of the host server's Base64. */
package com.cyrinor.beehive.foundation.util;

public final class Base64
{
}
