package com.cyrinor.component.transport.internal.utils;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.file.FileUtils;

/**
 * Resolves the placeholders of the paths of a transport configuration: <code>${shared}</code> is the server's
 * shared directory, <code>${domain}</code> the name of the configuration's domain. Other text stays as it is.
 */
public class FileStringUtil
{
    /**
     * The path with its placeholders resolved for the domain.
     *
     * @param aPath a path, or null
     * @param aDomain the domain of the configuration
     * @return the path, null for null
     */
    public String replace(String aPath, Domain aDomain)
    {
        if (aPath == null)
        {
            return null;
        }
        // Every occurrence of ${shared} is replaced, and this happens even when the domain is
        // null.
        String result = aPath.replace("${shared}", FileUtils.getSharedDirectory());
        // Without a domain, ${domain} stays in the path as literal text.
        return aDomain == null ? result : result.replace("${domain}", aDomain.getDomainName());
    }
}
