/* Stand-in of the host server's DomainPredicate. */
package com.cyrinor.beehive.core.capi.util;

public class DomainPredicate
{
}
