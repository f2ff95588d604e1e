package com.google.gsoncode.internal;

/**
 * Builds a fresh object with no arguments each time construct is called.
 */
public interface ObjectConstructor<T> {
  public T construct();
}
