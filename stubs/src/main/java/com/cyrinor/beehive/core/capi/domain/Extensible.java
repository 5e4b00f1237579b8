/* Stand-in of the host's type of an object with custom attributes. */
package com.cyrinor.beehive.core.capi.domain;

public interface Extensible
{
}
