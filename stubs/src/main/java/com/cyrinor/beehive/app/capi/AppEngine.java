/* Stand-in of the host server's AppEngine. */
package com.cyrinor.beehive.app.capi;

public class AppEngine
{
}
