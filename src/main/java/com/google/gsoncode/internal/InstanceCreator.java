package com.google.gsoncode.internal;

import java.lang.reflect.Type;

/**
 * Supplies a new instance for the requested type; the type passed in may carry generic arguments.
 */
public interface InstanceCreator<T> {
  public T createInstance(Type type);
}
