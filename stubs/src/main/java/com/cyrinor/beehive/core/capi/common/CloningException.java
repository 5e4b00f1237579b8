/* Stand-in of the host server's CloningException. */
package com.cyrinor.beehive.core.capi.common;

public class CloningException extends Exception
{
}
