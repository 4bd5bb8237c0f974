/* Stand-in for the host client. */
package com.mojang.authlib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.properties.Property;

public record GameProfile(UUID id, String name, PropertyMap properties) {
  public GameProfile(UUID id, String name) { this(id, name, new PropertyMap()); }

  /** Properties by name, several to a name, in the order they were put. */
  public static final class PropertyMap {
    private final Map<String, List<Property>> byName = new HashMap<>();

    public Collection<Property> get(String name) { return byName.getOrDefault(name, List.of()); }
    public void put(String name, String value) {
      byName.computeIfAbsent(name, k -> new ArrayList<>()).add(new Property(name, value));
    }
  }
}
