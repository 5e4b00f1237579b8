/* Stand-in of the host server's XMLAttributesContextIndexQueryProvider. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.core.capi.jdbc.ContextIndexQueryProvider;

public class XMLAttributesContextIndexQueryProvider implements ContextIndexQueryProvider
{
}
