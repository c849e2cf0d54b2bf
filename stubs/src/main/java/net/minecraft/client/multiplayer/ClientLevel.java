// Stand-in for Minecraft 1.20.1's ClientLevel: sees the server's blocks, keeps the client copies of entities.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) { super(server); }
    public void addEntity(Entity entity) { addFreshEntity(entity); }
    public Iterable<Entity> m_104735_() { return getAllEntities(); }
}
