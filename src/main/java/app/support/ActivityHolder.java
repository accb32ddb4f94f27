package app.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of every screen of the app.
 */
public abstract class ActivityHolder extends AppCompatActivity {
}
