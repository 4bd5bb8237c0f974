/* Stand-in for the host client. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
  private final Consumer<Button> onPress;

  private Button(int x, int y, int width, int height, Component message, Consumer<Button> onPress) {
    super(x, y, width, height, message);
    this.onPress = onPress;
  }

  public static Builder builder(Component message, Consumer<Button> onPress) { return new Builder(message, onPress); }

  /**
   * Checks active itself; Minecraft's Button.onPress runs the action regardless and leaves
   * inactive buttons to the click handling.
   */
  @Override public void onPress() { if (active) onPress.accept(this); }

  public static final class Builder {
    private final Component message;
    private final Consumer<Button> onPress;
    private int x, y, width = 150, height = 20;

    private Builder(Component message, Consumer<Button> onPress) {
      this.message = message;
      this.onPress = onPress;
    }

    public Builder bounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      return this;
    }

    public Button build() { return new Button(x, y, width, height, message, onPress); }
  }
}
