/* Stand-in of the host server's reader of resource definitions: the lines of a text resource that are not
   blank or comments (#), each split into its tokens at ';'. */
package com.cyrinor.beehive.core.internal.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourceReader
{
    private final List<String> lines = new ArrayList<>();

    public ResourceReader(InputStream in)
    {
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                if (!line.isBlank() && !line.trim().startsWith("#"))
                {
                    lines.add(line);
                }
            }
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public boolean hasMoreLines()
    {
        return !lines.isEmpty();
    }

    public List<String> nextLineSplitted()
    {
        return new ArrayList<>(Arrays.asList(lines.remove(0).split(";")));
    }
}
