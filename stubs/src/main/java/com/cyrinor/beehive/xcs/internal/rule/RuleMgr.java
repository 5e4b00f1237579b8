/* Stand-in of the host server's manager of rules, looked up by name. */
package com.cyrinor.beehive.xcs.internal.rule;

public class RuleMgr
{
}
