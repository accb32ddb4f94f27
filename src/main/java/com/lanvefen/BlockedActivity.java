package com.lanvefen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.gw.razor.R;

import app.support.ActivityHolder;
import app.support.ActionClickListener3;
import app.support.DispatchRunnable;

/**
 * A screen with no way back: back presses are ignored, and exitTask is posted on the main looper
 * as soon as it is created.
 */
public final class BlockedActivity extends ActivityHolder {
    public static final int DEFAULT_FLAG = 0;
    public static final int STABLE = 0;
    public Handler handler;
    public final DispatchRunnable exitTask = new DispatchRunnable(this, 3);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_blocked);
        String message = getIntent().getStringExtra("EXTRA_MESSAGE");
        // A caller that sends no EXTRA_MESSAGE gets a fixed suspension text.
        if (message == null) {
            message = "Este aplicativo foi suspenso pelo administrador mestre.";
        }
        TextView msgTextView = (TextView) findViewById(R.id.tv_blocked_message);
        if (msgTextView != null) {
            msgTextView.setText(message);
        }
        Button btnExit = (Button) findViewById(R.id.btn_exit_app);
        if (btnExit != null) {
            // Focus goes to the exit button so remote or d-pad users can act on it right away.
            btnExit.requestFocus();
        }
        if (btnExit != null) {
            btnExit.setOnClickListener(new ActionClickListener3(this, 0));
        }
        this.handler = new Handler(Looper.getMainLooper());
        this.handler.post(this.exitTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending exitTask runs are removed so they never fire against a destroyed activity.
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(this.exitTask);
        }
        this.handler = null;
    }

    @Override
    public final void onBackPressed() {
    }
}
