// Stand-in for Minecraft 1.20.1's Options: the key mappings, camera type, graphics mode and language.
package net.minecraft.client;

import net.minecraft.locale.Language;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", 0, "key.categories.gameplay"),
            f_92096_ = keyAttack;
    public final KeyMapping keyUse = new KeyMapping("key.use", 1, "key.categories.gameplay");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public String languageCode = "en_us";
    /**
     * Fixed here; Minecraft's Options changes it through setCameraType, for example on the
     * perspective key.
     */
    private final CameraType cameraType = CameraType.FIRST_PERSON;
    private final OptionInstance<GraphicsStatus> graphicsMode = new OptionInstance<>(GraphicsStatus.FANCY);
    public CameraType m_92176_() { return cameraType; }
    public OptionInstance<GraphicsStatus> m_232060_() { return graphicsMode; }

    public void setLanguage(String code) {
        languageCode = code;
        Language.code = code;
    }
}
