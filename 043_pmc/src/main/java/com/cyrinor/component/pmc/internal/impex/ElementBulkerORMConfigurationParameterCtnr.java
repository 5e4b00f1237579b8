package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;

public class ElementBulkerORMConfigurationParameterCtnr extends ElementBulkerORM
{
}
