package com.cyrinor.component.catalog.internal.link;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkType;

/**
 * Represent a link between two {@link BusinessObject}s.
 * 
 * @param <S> Source of this link.
 * @param <T> Target of this link.
 */
public class LinkBOImpl<S extends BusinessObject, T extends BusinessObject> extends AbstractBusinessObject
                implements LinkBO<S, T>
{
    private final LinkType linkType;

    private final S source;

    private final T target;

    /**
     * Local and shared are only stored here; this class gives them no meaning of its own.
     */
    private final boolean local;

    private final boolean shared;

    /**
     * Constructor.
     * 
     * @param context {@link BusinessObjectContext}.
     * @param linkType link type
     * @param source source business object
     * @param target target business object
     * @param local information about how this link was created.
     * @param shared information about how this link was created.
     */
    public LinkBOImpl(BusinessObjectContext context, LinkType linkType, S source, T target, boolean local,
                    boolean shared)
    {
        // The business object ID is derived from link type, source and target, so two links with
        // the same triple share an ID; all three arguments must be non-null.
        super(new LinkBOID(linkType.getID(), source.getID(), target.getID()).toString(), context);

        this.linkType = linkType;
        this.source = source;
        this.target = target;
        this.local = local;
        this.shared = shared;
    }

    @Override
    public LinkType getLinkType()
    {
        return linkType;
    }

    @Override
    public S getSource()
    {
        return source;
    }

    @Override
    public T getTarget()
    {
        return target;
    }

    @Override
    public boolean isLocal()
    {
        return local;
    }

    @Override
    public boolean isShared()
    {
        return shared;
    }
}
