package com.cyrinor.component.mvc.capi.sitemap;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * The image type and view that an object (e.g. a syndication) names at each position of its image list: the
 * attributes ImageType&lt;position&gt; and ImageView&lt;position&gt;.
 */
public enum ImageTypeViewPositionHelper
{
    INSTANCE;

    private static final String TYPE_KEY = "ImageType";
    private static final String VIEW_KEY = "ImageView";

    public String getImageTypeKey(int position)
    {
        return TYPE_KEY + position;
    }

    public String getImageViewKey(int position)
    {
        return VIEW_KEY + position;
    }

    /** The positions at which the object names both an image type and an image view, in order. */
    public Set<Integer> getExistingImagePositions(ExtensibleObject object)
    {
        // A TreeSet keeps the positions ascending and holds each one once.
        Set<Integer> positions = new TreeSet<>();
        for (Iterator<String> names = object.createAttributeNamesIterator(); names.hasNext();)
        {
            String name = names.next();
            // Only digits may follow the prefix, so a name like ImageTypeX is skipped and parseInt
            // never sees a sign. Leading zeros are dropped: ImageType07 gives position 7 and looks
            // up ImageView7.
            if (name.startsWith(TYPE_KEY) && name.substring(TYPE_KEY.length()).matches("\\d+"))
            {
                int position = Integer.parseInt(name.substring(TYPE_KEY.length()));
                if (object.getString(getImageViewKey(position)) != null)
                {
                    positions.add(position);
                }
            }
        }
        return positions;
    }
}
