/* Stand-in of the host server's application type: an app's kind, holding its named objects. */
package com.cyrinor.beehive.core.capi.domain;

import java.util.List;

public interface ApplicationType
{
    String getID();

    Object getNamedObject(String name);

    /** The Java extensions of the extension point with that ID (see ApplicationTypeImpl). */
    <T> List<T> getJavaExtensions(Class<T> type, String extensionPointID);

    /** The names of the cartridges of the application type, in the server's cartridge order. */
    List<String> getCartridgeNamesList();
}
