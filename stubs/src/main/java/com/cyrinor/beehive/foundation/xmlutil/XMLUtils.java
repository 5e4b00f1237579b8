/* Stand-in of the host server's XMLUtils. */
package com.cyrinor.beehive.foundation.xmlutil;

public final class XMLUtils
{
}
