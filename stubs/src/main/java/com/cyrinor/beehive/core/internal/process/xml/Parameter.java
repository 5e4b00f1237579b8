/* Stand-in of the host server's parameter of a pipeline step in a process chain definition: a name, its
   content, and whether it holds several values. */
package com.cyrinor.beehive.core.internal.process.xml;

public class Parameter
{
    private String name;
    private String content;
    private boolean multi;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public boolean isMulti()
    {
        return multi;
    }

    public void setMulti(boolean multi)
    {
        this.multi = multi;
    }

    @Override
    public String toString()
    {
        return name + "=" + content + (multi ? " (multi)" : "");
    }
}
