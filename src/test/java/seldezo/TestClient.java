package seldezo;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;

import org.teavm.jso.JSBody;

import seldezo.example.Example;

/** Starts each test on the example's world, as the client would, with the keys up and Mario on. */
final class TestClient {
  static final Minecraft mc = Minecraft.getInstance();

  static LocalPlayer fresh() {
    Options o = mc.options;
    for (Options.KeyMapping key : new Options.KeyMapping[] {o.keyUp, o.keyJump, o.keyAttack}) key.setDown(false);
    o.setCameraType(CameraType.FIRST_PERSON);
    if (!MarioBridge.enabled()) MarioBridge.toggle();
    MarioSkins.select(0);
    mc.gameMode.attacked.clear();
    return Example.setUp();
  }

  /** Evaluates a page expression and gives it back as JSON. */
  @JSBody(params = "expression", script = "return JSON.stringify(new Function('return (' + expression + ')')());")
  static native String js(String expression);
}
