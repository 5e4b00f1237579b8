/* Stand-in of the host platform's cartridge layout: where a cartridge's files are. The artifact directory
   of a part's cartridge is the part's resource folder, <part>/src/main/resources, below the directory
   of the server setting standin.cartridgesDirectory (the working directory if unset). */
package com.cyrinor.platform.cartridge.capi;

import java.nio.file.Path;
import java.util.List;

public class CartridgeLayout
{
    private final Path artifactDirectory;

    public CartridgeLayout(Path artifactDirectory)
    {
        this.artifactDirectory = artifactDirectory;
    }

    public Path getArtifactDirectory()
    {
        return artifactDirectory;
    }

    /** The directories of the cartridge on the class path: its artifact directory, whose resources the build
        puts there. */
    public List<Path> getClassPathDirectories()
    {
        return List.of(artifactDirectory);
    }
}
