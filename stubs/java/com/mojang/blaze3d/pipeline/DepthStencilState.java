/* Stand-in for the host client. */
package com.mojang.blaze3d.pipeline;

public enum DepthStencilState { DEFAULT }
