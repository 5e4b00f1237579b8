/* Stand-in of the host server's staging web object: a persistent object as it is replicated from one
   system to another, by the name of its persistent class, with its attributes and its dependent objects;
   a container-only web object only carries dependents. */
package com.cyrinor.beehive.core.capi.staging.webservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebObject
{
    private String name;
    private WebAttribute[] attributes;
    private final List<WebObject> dependents = new ArrayList<>();
    private Boolean containerOnly;

    public WebObject(String name, WebAttribute[] attributes)
    {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName()
    {
        return name;
    }

    public WebAttribute[] getAttributes()
    {
        return attributes;
    }

    public WebObject[] getDependents()
    {
        return dependents.toArray(new WebObject[0]);
    }

    public void addDependent(WebObject dependent)
    {
        dependents.add(dependent);
    }

    public Boolean getContainerOnly()
    {
        return containerOnly;
    }

    public void setContainerOnly(Boolean containerOnly)
    {
        this.containerOnly = containerOnly;
    }

    @Override
    public String toString()
    {
        return name.substring(name.lastIndexOf('.') + 1) + Arrays.toString(attributes)
                        + (dependents.isEmpty() ? "" : " with " + dependents);
    }

    public WebObject()
    {
        this(null, new WebAttribute[0]);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setAttributes(WebAttribute[] attributes)
    {
        this.attributes = attributes;
    }

    public void setDependents(WebObject[] dependents)
    {
        this.dependents.clear();
        this.dependents.addAll(Arrays.asList(dependents));
    }
}
