package com.cyrinor.component.product.orm.internal.link.cache;

import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

/**
 * The cached outgoing links of one product, by link type and repository.
 */
public class ProductProductLinksCache extends HashMap<ProductProductLinksCache.Key, Collection<LinkBO<ProductBO, ProductBO>>>
{
    private static final long serialVersionUID = 1L;

    /**
     * A link type and the ID of the repository that the links are seen through.
     */
    public static class Key
    {
        private final String linkTypeID;
        private final String repositoryID;

        public Key(String linkTypeID, String repositoryID)
        {
            this.linkTypeID = linkTypeID;
            this.repositoryID = repositoryID;
        }

        /**
         * Equality and hash both cover the link type and the repository ID, so a newly made Key
         * finds an existing entry. A null part matches only null.
         */
        @Override
        public boolean equals(Object other)
        {
            return other instanceof Key && Objects.equals(linkTypeID, ((Key)other).linkTypeID)
                            && Objects.equals(repositoryID, ((Key)other).repositoryID);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(linkTypeID, repositoryID);
        }
    }
}
