package app.support;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * A password field with its show/hide toggle (ActionClickListener3 7): the toggle is activated
 * while the password is visible.
 */
public final class PasswordInput {
    public final EditText field;
    public final View toggle;

    public PasswordInput(EditText field, View toggle) {
        this.field = field;
        this.toggle = toggle;
    }

    public void updateState() {
        // Any transformation other than a password one, including none, counts as visible and
        // activates the toggle.
        this.toggle.setActivated(!(this.field.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
