package com.cyrinor.component.rating.capi;

/**
 * The configuration of reviews that the naming module binds (no member of it is called in the tree).
 */
public class ReviewConfigurationImpl implements ReviewConfiguration
{
}
