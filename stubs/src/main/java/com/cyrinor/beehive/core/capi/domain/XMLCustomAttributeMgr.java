/* Stand-in of the host server's XMLCustomAttributeMgr. */
package com.cyrinor.beehive.core.capi.domain;

public class XMLCustomAttributeMgr
{
}
