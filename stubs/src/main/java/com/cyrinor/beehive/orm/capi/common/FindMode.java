/* Stand-in of the host ORM's find modes; the in-memory engine finds the same objects in every mode. */
package com.cyrinor.beehive.orm.capi.common;

public enum FindMode
{
    DEFAULT, NO_LOCK, LOCK, RELOAD, CACHE_THEN_DATABASE
}
