package com.cyrinor.component.mvc.capi.filter;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Collection;

/**
 * A catalog filter of a domain: the users of its filter group see the categories that it shows, and their
 * sub-categories.
 */
public interface CatalogFilter extends PersistentObject
{
    UserGroup getFilterGroup();

    /** The UUIDs of the categories that the filter shows. */
    Collection<String> getCategoryIDs();
}
