// Stand-in for Minecraft's RegistryFriendlyByteBuf: the bytes of a payload on its way; the only
// payload sent has no data, so nothing is written into it.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
