/*
 * Chooses the URL scheme for syndication links from the target's "protocol" parameter and from
 * whether the application allows only secure access.
 */
package com.cyrinor.component.marketing.internal.syndication;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.internal.url.URLCompositionAdapter;
import com.cyrinor.component.foundation.capi.syndication.Syndication;

import org.apache.commons.lang3.StringUtils;

public class ProtocolHelper
{
   public static String getProtocol(URLCompositionAdapter adapter, Syndication syndication)
   {
      String protocol = null;
      String configVal = (String)syndication.getTarget().getParameters().get("protocol");
      // Secure-only access overrides the configuration: a configured "http" still yields "https",
      // and a warning names the target's displayName.
      if (adapter.isSecureAccessOnly())
      {
         protocol = "https";
         // Warn about potential misconfiguration.
         if (StringUtils.isNotEmpty(configVal)
               && !StringUtils.equalsIgnoreCase(protocol, configVal))
         {
            Logger.warn(ProtocolHelper.class,
                  "Ignoring configured protocol {} for {} because the application is HTTPS-only!",
                  new Object[]{configVal, syndication.getTarget().getParameters().get(
                        "displayName")});
         }
      }
      else
      {
         // The comparison ignores case, so "HTTPS" selects https, while null, empty or any other
         // value, such as "ftp", falls back to http.
         if (StringUtils.equalsIgnoreCase("https", configVal))
         {
            protocol = "https";
         }
         else
         {
            protocol = "http";
         }
      }
      return protocol;
   }
}
