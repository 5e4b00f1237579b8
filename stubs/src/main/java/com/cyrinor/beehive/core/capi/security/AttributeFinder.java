/* Stand-in of the host server's attribute finder: looks up attributes of type V by keys of type K for
   authorization decisions. The parts only name the type (as the values of a keyed map), so it has no members. */
package com.cyrinor.beehive.core.capi.security;

public interface AttributeFinder<K, V>
{
}
