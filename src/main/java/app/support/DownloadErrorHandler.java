/*
 * Coroutine body that reports a failed download on the splash screen. It closes the progress
 * dialog and shows a long toast with the exception message. It then either ends the app or routes
 * to login, depending on finishApp. create copies the four captured values into a fresh instance
 * for each continuation, and invoke builds that copy and runs it with Unit.
 */
package app.support;

import androidx.appcompat.app.AlertDialog;
import android.widget.Toast;

import com.lanvefen.SplashActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class DownloadErrorHandler extends SuspendLambda implements EpgProvider {
	public final SplashActivity activity;
	public final Exception error;
	public final boolean finishApp;
	public final AlertDialog progressDialog;

	public DownloadErrorHandler(AlertDialog appDialog, SplashActivity splashActivity, Exception exception, boolean finishApp, Continuation continuation) {
		super(2, continuation);
		this.progressDialog = appDialog;
		this.activity = splashActivity;
		this.error = exception;
		this.finishApp = finishApp;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((DownloadErrorHandler) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new DownloadErrorHandler(this.progressDialog, this.activity, this.error, this.finishApp, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		// Rethrows if the resumed value carries a failure, before any UI is touched.
		kotlin.ResultKt.throwOnFailure(obj);
		this.progressDialog.dismiss();
		Toast.makeText(this.activity, "Erro no download: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
		if (this.finishApp) {
			this.activity.finishAffinity();
			System.exit(0);
		} else {
			int splashFlags = SplashActivity.DEFAULT_FLAGS;
			this.activity.routeToLogin();
		}
		return kotlin.Unit.INSTANCE;
	}
}
