package app.support;

import com.lanvefen.MainActivity;

/**
 * Action of the games-area prompt (kind 0): opens the WhatsApp support dialog of the main screen.
 */
public final class RetroPromptAction implements DialogProducer {
    public final MainActivity activity;
    public final int kind;

    public RetroPromptAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Delegates to ActionClickListener mode 26 and returns Unit, as the Kotlin function type
        // requires.
        new ActionClickListener(this.activity, 26).onClick(null);
        return kotlin.Unit.INSTANCE;
    }
}
