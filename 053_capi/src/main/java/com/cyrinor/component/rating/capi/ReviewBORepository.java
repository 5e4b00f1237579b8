package com.cyrinor.component.rating.capi;

/**
 * Repository of the ratings and reviews of a repository (060_rating's API; written here, where the build
 * first needs it, for 053_capi's product-related review repositories). No member of it is called in the
 * build yet.
 */
public interface ReviewBORepository
{
}
