package com.cyrinor.component.rest.capi.resource;

/**
 * The base of a REST resource that is a collection: a segment of the request's path that names no sub-resource
 * names an item, served by the collection's item resource (a copy of it named by the segment).
 */
public abstract class AbstractRestCollectionResource extends AbstractRestResource
{
    private AbstractRestResource itemResource;

    public void setItemResource(AbstractRestResource itemResource)
    {
        this.itemResource = itemResource;
    }

    @Override
    protected RestResource subResource(String name)
    {
        // Named sub-resources come first, so an item whose ID equals a sub-resource's name cannot
        // be reached.
        if (itemResource == null || hasSubResource(name))
        {
            return super.subResource(name);
        }
        // Copied here without a context; getSubResource copies it again with the request's
        // context.
        AbstractRestResource item = (AbstractRestResource)itemResource.getRequestSpecificCopy(null);
        item.setName(name);
        return item;
    }
}
