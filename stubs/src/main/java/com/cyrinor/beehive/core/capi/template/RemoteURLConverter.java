/* Stand-in of the host server's hook that converts the URL of a remote include of a template. */
package com.cyrinor.beehive.core.capi.template;

import com.cyrinor.beehive.core.internal.template.RemoteURL;

public interface RemoteURLConverter
{
    RemoteURL convert(RemoteURL remoteURL);
}
