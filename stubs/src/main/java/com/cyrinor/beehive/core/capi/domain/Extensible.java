/* Stand-in of the host's type of an object with custom attributes (an ExtensibleObject is one). */
package com.cyrinor.beehive.core.capi.domain;

public interface Extensible
{

    String getString(String name);
}
