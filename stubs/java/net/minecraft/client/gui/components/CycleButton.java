/* Stand-in for the host client. */
package net.minecraft.client.gui.components;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
  private final List<T> values;
  private final Function<T, Component> text;
  private final BiConsumer<CycleButton<T>, T> listener;
  private T value;

  private CycleButton(int x, int y, int width, int height, Component label, List<T> values, T value,
      Function<T, Component> text, BiConsumer<CycleButton<T>, T> listener) {
    super(x, y, width, height, Component.literal(label.getString() + ": " + text.apply(value).getString()));
    this.values = values;
    this.value = value;
    this.text = text;
    this.listener = listener;
  }

  public static <T> Builder<T> builder(Function<T, Component> text, Supplier<T> initial) {
    return new Builder<>(text, initial);
  }

  public T getValue() { return value; }

  /** A press moves to the next value and tells the listener. */
  @Override public void onPress() {
    if (!active) return;
    value = values.get((values.indexOf(value) + 1) % values.size());
    String label = message.getString();
    // Recovers the label from the text before the first ": " in the message, where Minecraft keeps
    // the label itself; a label holding ": " would be cut there.
    message = Component.literal(label.substring(0, label.indexOf(": ") + 2) + text.apply(value).getString());
    listener.accept(this, value);
  }

  public static final class Builder<T> {
    private final Function<T, Component> text;
    private final Supplier<T> initial;
    private List<T> values;

    private Builder(Function<T, Component> text, Supplier<T> initial) {
      this.text = text;
      this.initial = initial;
    }

    @SafeVarargs
    public final Builder<T> withValues(T... values) {
      this.values = Arrays.asList(values);
      return this;
    }

    public CycleButton<T> create(int x, int y, int width, int height, Component label,
        BiConsumer<CycleButton<T>, T> listener) {
      return new CycleButton<>(x, y, width, height, label, values, initial.get(), text, listener);
    }
  }
}
