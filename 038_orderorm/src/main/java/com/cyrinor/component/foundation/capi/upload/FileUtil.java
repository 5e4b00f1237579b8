package com.cyrinor.component.foundation.capi.upload;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.file.FileUtils;

import java.io.File;

/**
 * Files of units' static content. A content descriptor names a file as {@code <unit>:<path>}, the path being
 * the directory path and the file name below the unit's content ({@code ExampleOrg:manuals/lamp.pdf}). The
 * content of a unit of a kind ("staticContent", "secureStaticContent") in a locale is the directory
 * {@code <unit's active directory>/<kind>/<locale ID>}.
 */
public final class FileUtil
{
    private FileUtil()
    {
    }

    /** The file that the content descriptor names, or null if it names none. */
    public static MVCFile getFile(String contentDescriptor)
    {
        // A null descriptor is treated like one without a colon.
        int colon = contentDescriptor == null ? -1 : contentDescriptor.indexOf(':');
        // Both a missing unit (no colon, or a colon first) and nothing after the colon give null,
        // for example ":lamp.pdf" and "ExampleOrg:".
        if (colon <= 0 || colon == contentDescriptor.length() - 1)
        {
            return null;
        }
        // Only the first colon splits, so any later colons stay in the path. Backslashes become
        // slashes and leading slashes are dropped, so "ExampleOrg:\manuals\lamp.pdf" gives
        // "manuals/lamp.pdf".
        String path = contentDescriptor.substring(colon + 1).replace('\\', '/').replaceFirst("^/+", "");
        int slash = path.lastIndexOf('/');
        // "manuals/sub/lamp.pdf" gives directory "manuals/sub" and name "lamp.pdf"; "lamp.pdf"
        // gives directory null.
        return new MVCFile(contentDescriptor.substring(0, colon), slash < 0 ? null : path.substring(0, slash),
                        path.substring(slash + 1));
    }

    /** The file of the path below the content of that kind of the domain in the locale. */
    public static File resolveFile(Domain domain, String contentType, String localeID, String relativeFilePath)
    {
        // The relative path is resolved against <unit's active directory>/<kind>/<locale ID>.
        return new File(FileUtils.getActiveUnitBaseDirectory(domain.getDomainName()) + File.separator + contentType
                        + File.separator + localeID, relativeFilePath);
    }
}
