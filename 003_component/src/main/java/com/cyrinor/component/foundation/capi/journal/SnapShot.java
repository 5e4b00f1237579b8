package com.cyrinor.component.foundation.capi.journal;

import java.io.Serializable;

/**
 * A serializable copy of the state of an object at one moment, kept in a journal.
 */
public interface SnapShot extends Serializable
{
}
