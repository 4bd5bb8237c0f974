/* Stand-in for the host client. */
package com.mojang.authlib.properties;

public record Property(String name, String value) {}
