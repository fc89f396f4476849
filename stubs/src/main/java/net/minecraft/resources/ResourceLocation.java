// Stand-in for Minecraft 1.20.1 (not the game's code): a namespaced id such as "minecraft:item".
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** An id in the minecraft namespace. */
    public ResourceLocation(String path) {
        this("minecraft", path);
    }

    public String getNamespace() {
        return namespace;
    }

    /** getPath. */
    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
