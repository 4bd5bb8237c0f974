/*
 * Each method makes one call on window.seldezoSkins. width, height and atlas describe a skin's
 * RGBA texture, which MarioRenderer copies byte by byte. mesh returns per-avatar arrays keyed by
 * avatar id, where -1 means the local player. MarioRenderer reads array 4 of it as the per-vertex
 * shader mode.
 */
package seldezo;

import org.teavm.jso.JSBody;
import org.teavm.jso.typedarrays.Float32Array;
import org.teavm.jso.typedarrays.Uint8Array;

/**
 * Java side of window.seldezoSkins. selected and rendered return 0 when that object is missing;
 * the other calls assume it exists.
 */
public final class MarioSkins {
    /**
     * The index into this array is the skin number used by the menu's cycle button, the
     * profile-property check in MarioRemotes and the atlas calls. Its length, 5, is the bound
     * those checks use.
     */
    public static final String[] NAMES = {"Mario", "Luigi", "Wario", "Waluigi", "Toad"};

    @JSBody(script = "return window.seldezoSkins ? window.seldezoSkins.selected() : 0;")
    public static native int selected();
    @JSBody(params = "id", script = "window.seldezoSkins.select(id);")
    public static native void select(int id);
    @JSBody(params = "id", script = "return window.seldezoSkins ? window.seldezoSkins.rendered(id) : 0;")
    public static native int rendered(int id);
    @JSBody(params = "skin", script = "return window.seldezoSkins.atlas(skin);")
    public static native Uint8Array atlas(int skin);
    @JSBody(params = "skin", script = "return window.seldezoSkins.width(skin);")
    public static native int width(int skin);
    @JSBody(params = "skin", script = "return window.seldezoSkins.height(skin);")
    public static native int height(int skin);
    @JSBody(params = {"id", "i"}, script = "return window.seldezoSkins.mesh(id,i);")
    public static native Float32Array mesh(int id, int i);
    @JSBody(params = {"id", "i"}, script = "return window.seldezoSkins.hand(id,i);")
    public static native double hand(int id, int i);
}
