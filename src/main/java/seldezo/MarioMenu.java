/*
 * Replaces the title screen with a single deathmatch join screen, unless the player has just asked
 * for the stock screens. The screen has a username box, a five-value skin cycle button and a join
 * button. The username is saved to browser localStorage on every edit and again on join. Joining
 * checks the name, stores it in the Eagler profile, builds a relay-mode server entry from the
 * page's seldezoConfig and starts connecting. The static classic flag links the "Existing screens"
 * button to replace, so the next TitleScreen is let through once.
 */
package seldezo;

import net.lax1dude.eaglercraft.v1_8.profile.EaglerProfile;
import net.lax1dude.eaglercraft.v1_8.sp.relay.RelaySettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

import org.teavm.jso.JSBody;

public final class MarioMenu extends Screen {
    /**
     * Set by the "Existing screens" button and cleared by the next replace call, so exactly one
     * TitleScreen gets through before this menu takes over again.
     */
    private static boolean classic;
    private EditBox username;
    private Button join;

    public MarioMenu() { super(Component.literal("SeldeZo DeathMatch")); }

    /**
     * Returns true after switching to this menu, and false when the given title screen should
     * carry on. The flag is reset on that false return, so the call after it replaces again.
     */
    public static boolean replace(TitleScreen screen) {
        if (classic) { classic = false; return false; }
        Minecraft.getInstance().gui.setScreen(new MarioMenu());
        return true;
    }

    /**
     * Gives the empty string when nothing was stored, which init treats as "use the profile name".
     */
    @JSBody(script = "return localStorage.getItem('seldezo.username') || '';")
    private static native String rememberedName();
    @JSBody(params = "name", script = "localStorage.setItem('seldezo.username',name);")
    private static native void remember(String name);
    /**
     * Neither read checks for window.seldezoConfig, so the page must define it before join runs.
     */
    @JSBody(script = "return window.seldezoConfig.deathmatchRelay;") private static native String relay();
    @JSBody(script = "return window.seldezoConfig.deathmatchTarget;") private static native String target();

    @Override protected void init() {
        EaglerProfile.readIfNeeded();
        // x centres the 200-wide join button. y places the first row 25 pixels above the vertical
        // centre.
        int x = width / 2 - 100, y = height / 2 - 25;
        // The box spans width/2-152 to width/2+28, and the skin button starts at width/2+36,
        // leaving an 8-pixel gap on the same row.
        username = addRenderableWidget(new EditBox(font, width / 2 - 152, y, 180, 20,
                Component.literal("Offline username")));
        // 16 matches the upper bound of the name pattern checked below.
        username.setMaxLength(16);
        String saved = rememberedName();
        username.setValue(saved.isEmpty() ? EaglerProfile.getName() : saved);
        // The label indexes NAMES with the values 0 to 4. The start value is read from the skin
        // store, and each click writes the new index back through select.
        addRenderableWidget(CycleButton.builder(id -> Component.literal(MarioSkins.NAMES[id.intValue()]),
                MarioSkins::selected)
                .withValues(0, 1, 2, 3, 4)
                .create(width / 2 + 36, y, 116, 20, Component.literal("Skin"),
                        (button, id) -> MarioSkins.select(id)));
        join = addRenderableWidget(Button.builder(Component.literal("JOIN DEATHMATCH"), b -> join())
                .bounds(x, y + 32, 200, 30).build());
        // Every edit is saved, even an invalid one; the check only toggles whether join is
        // clickable. For example, "ab" (too short) or "a-b" (bad character) disable it.
        username.setResponder(value -> { remember(value); join.active = value.matches("[A-Za-z0-9_]{3,16}"); });
        // setValue ran before the responder was attached, so the starting value has to be checked
        // here.
        join.active = username.getValue().matches("[A-Za-z0-9_]{3,16}");
        addRenderableWidget(Button.builder(Component.literal("Existing screens"), b -> {
            // classic must be set before the new TitleScreen is shown, or replace would bounce
            // straight back to this menu.
            classic = true; minecraft.gui.setScreen(new TitleScreen());
        }).bounds(x + 30, y + 77, 140, 20).build());
        setInitialFocus(username);
    }

    private void join() {
        String name = username.getValue();
        // Checked again here, because join can be reached even when the button's active state was
        // not updated.
        if (!name.matches("[A-Za-z0-9_]{3,16}")) return;
        remember(name);
        EaglerProfile.setName(name);
        EaglerProfile.save();
        // The relay URI and target come from the page's seldezoConfig. The entry is set to
        // RELAY mode so the connection goes through that relay.
        RelaySettings.Profile profile = new RelaySettings.Profile("Deathmatch", relay(), false, "",
                RelaySettings.Capability.MULTIPLAYER);
        // The address is the relay profile's connection URI for the configured target, and that
        // same string is parsed as the ServerAddress below.
        ServerData server = new ServerData("SeldeZo DeathMatch", profile.connectionURI(target()),
                ServerData.Type.OTHER);
        server.setConnectionMode(ServerData.ConnectionMode.RELAY);
        ConnectScreen.startConnecting(this, minecraft,
                ServerAddress.parseString(server.ip), server, false, null);
    }

    /**
     * Labels are drawn after super so they sit over the background. The "Offline username" label
     * at width/2-62 is the midpoint of the box's -152 to +28 span.
     */
    @Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        super.extractRenderState(graphics, mouseX, mouseY, partial);
        graphics.centeredText(font, Component.literal("SeldeZo DeathMatch"), width / 2,
                height / 2 - 82, 0xffffffff);
        graphics.centeredText(font, Component.literal("Offline username"), width / 2 - 62,
                height / 2 - 41, 0xffdddddd);
        graphics.centeredText(font, Component.literal("Ready up in the lobby. Race to the frag target."),
                width / 2, height / 2 + 101, 0xffaaaaaa);
    }

    /**
     * Escape does not close this menu, so it is left only by joining or by the "Existing screens"
     * button.
     */
    @Override public boolean shouldCloseOnEsc() { return false; }
}
