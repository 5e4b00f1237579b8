package com.cyrinor.component.pmc.internal.impex.export;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB reads the type and id attributes through the annotated getters; the filter treats a marker
 * without a type as the end of the current entry.
 */
@XmlRootElement(name = "entry")
public class EntryMarker
{
    private String type;
    private String id;

    /**
     * Constructor for standard object instantiation
     */
    public EntryMarker()
    {
        // Both fields stay null until JAXB fills them from the attributes.
        this(null, null);
    }

    /**
     * Creates a marker with the given type and identifier.
     *
     */
    public EntryMarker(final String type, final String id)
    {
        super();
        this.type = type;
        this.id = id;
    }

    /**
     * Return the id
     */
    @XmlAttribute
    public String getID()
    {
        return this.id;
    }

    /**
     * Sets the ID identifier of the object instance.
     *
     * @param id identifier of the object instance
     */
    public void setID(final String id)
    {
        this.id = id;
    }

    /**
     * Return the type
     */
    @XmlAttribute
    public String getType()
    {
        return this.type;
    }

    /**
     * Sets the type of the marker.
     *
     * @param type identifier
     */
    public void setType(final String type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ELEMENT_MARKER [");
        sb.append("type='").append(type);
        sb.append("' id='").append(id);
        sb.append("']");
        return sb.toString();
    }

}
