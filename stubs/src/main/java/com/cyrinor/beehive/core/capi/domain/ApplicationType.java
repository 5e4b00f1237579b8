/* Stand-in of the host server's application type: an app's kind, holding its named objects. */
package com.cyrinor.beehive.core.capi.domain;

public interface ApplicationType
{
    String getID();

    Object getNamedObject(String name);
}
