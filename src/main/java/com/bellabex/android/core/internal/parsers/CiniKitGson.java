/*
 * Holds one shared Gson, built lazily on the first get() with pretty printing, null serialization,
 * and the adapter factories from TypeAdapterFactoryCreator.
 */
package com.bellabex.android.core.internal.parsers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Modifier;

public final class CiniKitGson {
  private CiniKitGson() {
  }

  private static Gson gson;

  private static Gson buildGson() {
    final GsonBuilder gson = new GsonBuilder();
    gson.setPrettyPrinting();
    gson.serializeNulls();
    // Listing modifiers replaces Gson's default exclusion set, so static and transient are named
    // again alongside volatile.
    gson.excludeFieldsWithModifiers(
        Modifier.STATIC,
        Modifier.TRANSIENT,
        Modifier.VOLATILE);
    // Factories must be registered before create(), because a built Gson cannot be changed.
    final TypeAdapterFactoryCreator creator = new TypeAdapterFactoryCreator();
    for (TypeAdapterFactory factory : creator.getAdapters()) {
      gson.registerTypeAdapterFactory(factory);
    }
    return gson.create();
  }

  /**
   * Synchronized so that concurrent first calls build only one instance. Every later call returns
   * that same object.
   */
  public static synchronized Gson get() {
    if (gson == null) {
      gson = buildGson();
    }

    return gson;
  }
}
