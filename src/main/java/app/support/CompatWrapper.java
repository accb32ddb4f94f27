/*
 * Wraps one object in value and picks its behavior by the type code set at construction, so one
 * class serves as a menu, Retrofit, subtitle, stream-reader, content-info or loader callback. Each
 * constructor sets both fields. Each interface method then casts value to the type it expects, so
 * calling a method that does not match the stored type fails with a ClassCastException. Network
 * results arrive through onResponse and onFailure, which route on types 21 to 24 or a default
 * status callback.
 */
package app.support;

import kotlin.collections.EmptyList;
import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.Callback;

import retrofit2.Call;

import androidx.media3.common.util.Assertions;

import android.content.ClipData;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;

import androidx.media3.extractor.text.Subtitle;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CompatWrapper implements MenuPresenterCallback, MenuModeCallback, AudioAttributesSource, ScrollStateListener, MenuItemHoverCallback, Subtitle, InstanceConstructor, InputContentBuilder, ContentInfoImpl, Callback, ResourceLoaderFactory, ByteReader {
    /**
     * The wrapped object; its runtime class depends on type, and each method casts it accordingly.
     */
    public final Object value;
    /**
     * Selects the behavior in construct, onResponse, onFailure and toString, and is fixed for the
     * object's lifetime.
     */
    public final int type;

    public CompatWrapper(int type) {
        this.type = type;
        // Types 9 and 26 preset specific holders; any other code starts with an empty
        // CopyOnWriteArrayList.
        switch (type) {
            case 9:
                this.value = new Log2(2);
                return;
            case 26:
                this.value = new ModelCache(20);
                return;
            default:
                this.value = new CopyOnWriteArrayList<>();
                return;
        }
    }

    public CompatWrapper(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Type 19 holds a ContentInfo builder, used by setLinkUri, setExtras, setFlags and build.
     */
    public CompatWrapper(ClipData clip, int flags) {
        this.type = 19;
        this.value = ContentInfoHelper.newBuilder(clip, flags);
    }

    public CompatWrapper(ContentInfo wrapped) {
        this.type = 20;
        // Throws NullPointerException right away if wrapped is null.
        wrapped.getClass();
        this.value = wrapped;
    }

    @Override
    public Object construct() {
        // Type 17 holds a Class and builds it through InstanceAllocator without calling a
        // constructor; any other type holds a Constructor invoked with no arguments.
        switch (type) {
            case 17:
                Class cls = (Class) value;
                try {
                    return InstanceAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            default:
                Constructor constructor = (Constructor) value;
                Object obj = null;
                try {
                    obj = constructor.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // Reports the constructor's own exception rather than the reflective wrapper
                    // around it.
                    ErrorReporter.fail("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    ListChecks listChecks = ReflectionSupport.accessor;
                    ErrorReporter.fail("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
                return obj;
        }
    }

    public CompatWrapper(BottomSheetBehavior behavior) {
        this.type = 10;
        this.value = behavior;
        new DispatchRunnable(this, 4);
    }

    @Override
    public void onScrolled(int density, float scoreFraction) {

    }

    @Override
    public void onStateChanged(int operatorLength) {

    }

    @Override
    public void onSelected(int preferencesToTrackYearOfParsing) {

    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        MenuPresenterBase presenter = (MenuPresenterBase) this.value;
        // The presenter's own root menu is not forwarded; only other submenus reach the inner
        // callback, and false is returned when none is set.
        if (subMenu != presenter.menu) {
            ((SubMenuBuilder) subMenu).item.getClass();
            MenuPresenterCallback innerCallback = presenter.callback;
            if (innerCallback != null) {
                return innerCallback.onOpenSubMenu(subMenu);
            }
            return false;
        }
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closing a submenu closes the whole menu tree from its parent's root before the inner
        // callback hears of it.
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback innerCallback = ((MenuPresenterBase) this.value).callback;
        if (innerCallback != null) {
            innerCallback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Types 21 and 22 report whether the HTTP status was successful, type 23 passes the parsed
        // body, type 24 stores a list, and the default reports success or an error message.
        switch (this.type) {
            case 21:
                ((MainActivityHandler) this.value).invoke(response.raw().isSuccessful());
                break;
            case 22:
                ((DispatchAction) this.value).invoke(response.raw().isSuccessful());
                break;
            case 23:
                ((MainActivityHandler) this.value).invoke(response.body());
                break;
            case 24:
                List list = (List) response.body();
                // A null body becomes an empty list, so neither AppState nor the sink receives
                // null.
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
                AppState.setItems(list);
                ((ResultSink) this.value).complete(list);
                break;
            default:
                StatusCallback statusCallback = (StatusCallback) this.value;
                okhttp3.Response rawResponse = response.raw();
                if (rawResponse.isSuccessful()) {
                    statusCallback.onResult(Boolean.TRUE, null);
                    break;
                } else {
                    // The message field of a JSON error body is preferred; a parse error is
                    // printed and falls through to a status-based text.
                    String str = null;
                    try {
                        ResponseBody errorBody = response.errorBody();
                        String t = errorBody != null ? errorBody.string() : null;
                        if (t != null && t.length() != 0) {
                            JSONObject jSONObject = new JSONObject(t);
                            if (jSONObject.has("message")) {
                                str = jSONObject.getString("message");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (str == null) {
                        int i = rawResponse.code();
                        // A 403 gets a fixed message; any other status is combined with a prefix
                        // by StringFormat.withPrefix.
                        str = i == 403 ? "Dispositivo n\u00e3o cadastrado no painel." : StringFormat.withPrefix(i, "Erro no painel: ");
                    }
                    statusCallback.onResult(Boolean.FALSE, str);
                    break;
                }
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        switch (this.type) {
            // On failure, types 21 and 22 report FALSE and type 23 passes null.
            case 21:
                ((MainActivityHandler) this.value).invoke(Boolean.FALSE);
                return;
            case 22:
                ((DispatchAction) this.value).invoke(Boolean.FALSE);
                return;
            case 23:
                ((MainActivityHandler) this.value).invoke(null);
                return;
            case 24:
                ((ResultSink) this.value).complete(AppState.items);
                return;
            default:
                ((StatusCallback) this.value).onResult(Boolean.TRUE, null);
                return;
        }
    }

    public CompatWrapper(long record_retention_days, int pref_max_dl_on_meta_no) {
        this.type = 16;
        TimeUnit.MINUTES.getClass();
        // Per the OkHttp signature, pref_max_dl_on_meta_no caps idle connections and
        // record_retention_days is the keep-alive time, here counted in minutes.
        this.value = new RealConnectionPool(TaskRunner.INSTANCE, pref_max_dl_on_meta_no, record_retention_days, TimeUnit.MINUTES);
    }

    public CompatWrapper(androidx.media3.common.AudioAttributes audioAttributesCompat) {
        this.type = 6;
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        // Extra builder settings are added only from API 29 and from API 32, each through its own
        // helper.
        if (androidx.media3.common.util.Util.SDK_INT >= 29) {
            Api29AudioHelper.configure(builder);
        }
        if (androidx.media3.common.util.Util.SDK_INT >= 32) {
            Api32AudioHelper.configure(builder);
        }
        this.value = builder.build();
    }

    @Override
    public List getCues(long offsetUs) {
        // The whole list is one cue group active from time zero: any non-negative time returns it,
        // and negative times see none.
        if (offsetUs >= 0) {
            return (List) this.value;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public String toString() {
        switch (type) {
            case 20:
                return "ContentInfoCompat{" + ((ContentInfo) value) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public short readUInt8() throws IOException {
        // Returns one byte as 0 to 255 and throws EndOfStreamException at end instead of returning
        // -1.
        int bytesToRead = ((InputStream) this.value).read();
        if (bytesToRead != -1) {
            return (short) bytesToRead;
        }
        throw new EndOfStreamException();
    }

    @Override
    public long skip(long steps) throws IOException {
        InputStream in = (InputStream) this.value;
        if (steps < 0) {
            return 0;
        }
        long n = steps;
        // InputStream.skip may return 0 before the end, so one read() tells a stall from the end.
        // For example, 10 steps with skips of 4 and then 0, followed by one successful read, leave
        // n at 5 for the next pass.
        while (n > 0) {
            long skip = in.skip(n);
            if (skip > 0) {
                n -= skip;
            } else if (in.read() == -1) {
                break;
            } else {
                n--;
            }
        }
        // The count actually skipped, smaller than steps only when the stream ended.
        return steps - n;
    }

    @Override
    public int read(byte[] buffer, int byteCount) throws IOException {
        InputStream in = (InputStream) this.value;
        int totalBytesRead = 0;
        int bytesRead = 0;
        // Keeps reading until byteCount bytes are filled or the stream ends, since one read may
        // return fewer bytes.
        while (totalBytesRead < byteCount && (bytesRead = in.read(buffer, totalBytesRead, byteCount - totalBytesRead)) != -1) {
            totalBytesRead += bytesRead;
        }
        // End of stream is an error only when nothing was read; a partial fill returns its count.
        if (totalBytesRead == 0 && bytesRead == -1) {
            throw new EndOfStreamException();
        }
        return totalBytesRead;
    }

    @Override
    public long getEventTime(int flags) {
        // Only event index 0 exists, at time 0, matching getEventTimeCount.
        Assertions.checkArgument(flags == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int readUInt16() throws IOException {
        // Java evaluates the left read first, so the first byte is the high one: bytes 0x01 then
        // 0x02 give 258.
        return (readUInt8() << 8) | readUInt8();
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.value, extras);
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.value, flags);
    }

    @Override
    public androidx.core.view.ContentInfoCompat build() {
        // Converts the built platform ContentInfo into the compat type.
        return androidx.core.view.ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.value).build());
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Forwards to the toolbar view's callback when one is set.
        ToolbarMenuCallbacks callback = ((ToolbarMenuView) this.value).mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Always returns false; when a listener is set, the toolbar's menu host is notified of the
        // selection first.
        MenuItemClickListener listener = ((ToolbarMenuView) this.value).mOnMenuItemClickListener;
        if (listener != null) {
            ((ToolbarMenuCallbacks) listener).toolbar.menuHostHelper.notifyItemSelected();
            return false;
        }
        return false;
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItemImpl menuItem) {
        NestedMenuPopup popup = (NestedMenuPopup) this.value;
        // Drops all pending hover actions before scheduling a new one.
        popup.hoverHandler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.showingMenus;
        int size = arrayList.size();
        int i = 0;
        // Finds the hovered menu among those showing; if it is not showing, nothing is scheduled.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((ShownMenuInfo) arrayList.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int nextIndex = i + 1;
        // The menu shown right after the hovered one, or null when the hovered one is the last.
        ShownMenuInfo nextInfo = nextIndex < arrayList.size() ? (ShownMenuInfo) arrayList.get(nextIndex) : null;
        HoverShowRunnable hoverRunnable = new HoverShowRunnable(this, nextInfo, menuItem, menu);
        // Uses menu as the token so onItemHoverExit can cancel just this menu's pending action,
        // which runs 200 ms after the hover.
        popup.hoverHandler.postAtTime(hoverRunnable, menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        ((NestedMenuPopup) this.value).hoverHandler.removeCallbacksAndMessages(menu);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.value;
    }

    @Override
    public ResourceLoader createLoader(StatusController statusController) {
        // Type 26 holds a ModelCache, shared by every loader created here.
        return new CachingLoader((ModelCache) this.value, 1);
    }

    @Override
    public int getNextEventTimeIndex(long j) {
        // With one event at time 0, any negative time has it next at index 0; from 0 on there is
        // no later event.
        if (j < 0) {
            return 0;
        }
        return -1;
    }

    public int supportsFormat(SessionState format) {
        String mimeType = format.mimeType;
        // Only image MIME types are handled. bmp, jpeg, png and webp always get capability code 4,
        // avif gets it from API 34, and heic and heif from API 26. Other images get 1 and
        // non-images 0.
        if (mimeType != null && androidx.media3.common.MimeTypes.isImage(mimeType)) {
            int i = androidx.media3.common.util.Util.SDK_INT;
            switch (mimeType) {
                case "image/bmp":
                case "image/jpeg":
                case "image/png":
                case "image/webp":
                    return StringFormat.capabilities(4, 0, 0, 0);
                case "image/avif":
                    if (i >= 34) {
                        return StringFormat.capabilities(4, 0, 0, 0);
                    }
                    break;
                case "image/heic":
                case "image/heif":
                    if (i >= 26) {
                        return StringFormat.capabilities(4, 0, 0, 0);
                    }
                    break;
            }
            return StringFormat.capabilities(1, 0, 0, 0);
        }
        return StringFormat.capabilities(0, 0, 0, 0);
    }
}
