// Stand-in for Minecraft 1.20.1 (not the game's code): an open screen, drawn by no renderer here.
package net.minecraft.client.gui.screens;

public class Screen {
}
