/* Stand-in of the host server's AttributeValueList. */
package com.cyrinor.beehive.core.capi.impex;

public class AttributeValueList
{
}
