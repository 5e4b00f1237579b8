package com.cyrinor.component.foundation.capi.spreadsheet.orm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The result of a line item container's calculation as it is stored with the container (as XML): its computed
 * items, each with its ID, group, value and the UUID of the object it was computed for (a line item, a payment
 * instrument).
 */
@XmlRootElement(name = "computedItems")
@XmlAccessorType(XmlAccessType.FIELD)
public class ComputedItems
{
    /**
     * Each item is written as an "item" element. Access is by field, so the list returned by
     * getItems is the one that is marshalled.
     */
    @XmlElement(name = "item")
    private List<Item> items = new ArrayList<>();

    public List<Item> getItems()
    {
        return items;
    }

    /** A computed item. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Item
    {
        /**
         * A field left null writes no attribute.
         */
        @XmlAttribute
        private String id;

        @XmlAttribute
        private String group;

        @XmlAttribute
        private String reference;

        @XmlAttribute
        private String value;

        /**
         * JAXB needs this no-argument constructor to make items when unmarshalling.
         */
        public Item()
        {
        }

        public Item(String id, String group, String reference, String value)
        {
            this.id = id;
            this.group = group;
            this.reference = reference;
            this.value = value;
        }

        public String getID()
        {
            return id;
        }

        public String getGroup()
        {
            return group;
        }

        /** The UUID of the object that the item was computed for. */
        public String getReference()
        {
            return reference;
        }

        public String getValue()
        {
            return value;
        }
    }
}
