/* Stand-in for the host client. */
package com.mojang.blaze3d.shaders;

public enum ShaderType { VERTEX, FRAGMENT }
