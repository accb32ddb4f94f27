/*
 * Supplies one object on demand, chosen by the kind number given with the source. Depending on
 * kind, it returns the application's AudioManager, a new MediaSource.Factory built from a class,
 * the source cast to a player component, or a bundle's primary field. Casting happens in get, so a
 * source of the wrong type fails only when get is called.
 */
package app.support;

import android.content.Context;
import android.media.AudioManager;

import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.common.base.Supplier;

import java.util.Objects;

public final class ServiceProvider implements Supplier {

	public final int kind;
	public final Object source;

	public ServiceProvider(Object obj, int i) {
		this.kind = i;
		this.source = obj;
	}

	@Override
	public final Object get() {
		int i = this.kind;
		Object obj = this.source;
		switch (i) {
			case 0:
				Object systemService = ((Context) obj).getApplicationContext().getSystemService("audio");
				Objects.requireNonNull(systemService);
				return (AudioManager) systemService;
			case 1:
				try {
					// Builds a new instance on every call through the public no-argument
					// constructor. Any reflection failure is rethrown unchecked as
					// IllegalStateException.
					return (MediaSource.Factory) ((Class) obj).getConstructor(new Class[0]).newInstance(new Object[0]);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			case 2:
				return (RenderersFactory) obj;
			case 3:
				return (TrackSelector) obj;
			case 4:
				return (LoadControl) obj;
			default:
				return ((ComponentBundle) obj).primary;
		}
	}
}
