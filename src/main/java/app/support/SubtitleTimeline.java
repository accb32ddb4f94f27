/*
 * Answers subtitle timeline queries over cues with start and end times, or, in its second role,
 * caches ViewModels by class. The list constructor builds interleaved time ranges and a sorted
 * copy of every boundary. indexOfTime, timeAt and getEventTimeCount read the sorted copy, while
 * getCuesAtTime scans the ranges. getOrCreateViewModel reuses a cached model of the requested
 * class or creates one through the factory, then stores it under a per-class key.
 */
package app.support;

import androidx.media3.common.util.Assertions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

// Serves two roles: a cue timeline (list constructor) and a view model provider
// (store and factory constructor); the fields hold different objects in each role.
public final class SubtitleTimeline implements EventTimeline {
    public final Object cues;
    public final Object timeRanges;
    public final Object sortedTimes;

    public SubtitleTimeline(ArrayList list) {
        // The list is copied first, so later changes to the caller's list do not reach the
        // timeline.
        this.cues = Collections.unmodifiableList(new ArrayList(list));
        // Cue i starts at index 2i and ends at 2i+1. For example, cues [0,5) and [3,8) give
        // {0,5,3,8}.
        this.timeRanges = new long[list.size() * 2];
        for (int i = 0; i < list.size(); i++) {
            TimedCue cue = (TimedCue) list.get(i);
            long[] timeRanges = (long[]) this.timeRanges;
            int i2 = i * 2;
            timeRanges[i2] = cue.startTime;
            timeRanges[i2 + 1] = cue.endTime;
        }
        long[] ranges = (long[]) this.timeRanges;
        // This sorted copy keeps duplicates, so {0,5,3,8} becomes {0,3,5,8} and there are always
        // two entries per cue.
        long[] sorted = Arrays.copyOf(ranges, ranges.length);
        this.sortedTimes = sorted;
        Arrays.sort(sorted);
    }

    @Override // app.support.EventTimeline
    public final int indexOfTime(long time) {
        long[] times = (long[]) this.sortedTimes;
        int index = LongArrays.binarySearch(times, time, false);
        // A result at or past the array length means no boundary qualifies, and that is reported
        // as -1.
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    public final ViewModel getOrCreateViewModel(Class cls) {
        String canonicalName = cls.getCanonicalName();
        if (canonicalName != null) {
            // One cached model exists per class, keyed by the default-key prefix plus the
            // canonical name.
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName);
            ViewModelFactory factory = (ViewModelFactory) this.timeRanges;
            CueList cueList = (CueList) this.cues;
            cueList.getClass();
            LinkedHashMap linkedHashMap = cueList.viewModels;
            ViewModel viewModel = (ViewModel) linkedHashMap.get(key);
            // A cached entry is reused only if it is an instance of the requested class. A null or
            // mismatched entry leads to a new model.
            if (cls.isInstance(viewModel)) {
                return viewModel;
            }
            DefaultFactoryHolder defaults = (DefaultFactoryHolder) this.sortedTimes;
            MutableCreationExtras mutableCreationExtras = new MutableCreationExtras(1);
            mutableCreationExtras.extras.putAll(defaults.defaults);
            // The key is put after the defaults, so it overrides any default stored under the same
            // key.
            mutableCreationExtras.extras.put(CommonUtilsCompat.VIEW_MODEL_KEY, key);
            ViewModel create;
            try {
                create = factory.createWithExtras(cls, mutableCreationExtras);
            } catch (AbstractMethodError e) {
                // Factories without the extras variant fall back to the plain one
                create = factory.create(cls);
            }
            // A model that comes back here had the wrong type, so it is cleared once it has been
            // replaced.
            ViewModel previous = (ViewModel) linkedHashMap.put(key, create);
            if (previous != null) {
                previous.onCleared();
            }
            return create;
        }
        // Local and anonymous classes have no canonical name, so they get a warning and null.
        Log2.warn("Local and anonymous classes can not be ViewModels");
        return null;
    }

    @Override // app.support.EventTimeline
    public final long timeAt(int i) {
        long[] times = (long[]) this.sortedTimes;
        // The index must lie in [0, getEventTimeCount()), and an index outside that range fails
        // the assertion.
        Assertions.checkArgument(i >= 0);
        Assertions.checkArgument(i < times.length);
        return times[i];
    }

    @Override // app.support.EventTimeline
    public final List getCuesAtTime(long time) {
        List list = (List) this.cues;
        ArrayList result = new ArrayList();
        ArrayList defaultLineCues = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            long[] ranges = (long[]) this.timeRanges;
            int i2 = i * 2;
            // The start is inclusive and the end exclusive, so a cue [3,8) shows at 3 but not at
            // 8.
            if (ranges[i2] <= time && time < ranges[i2 + 1]) {
                TimedCue timedCue = (TimedCue) list.get(i);
                // This value equals -Float.MAX_VALUE, which marks a cue with no line set. Cues
                // with a set line are returned unchanged and listed first.
                if (timedCue.cue.line == -3.4028235E38f) {
                    defaultLineCues.add(timedCue);
                } else {
                    result.add(timedCue.cue);
                }
            }
        }
        Collections.sort(defaultLineCues, new MultiComparator(18));
        // Cues without a set line are stacked upwards from the bottom
        for (int i3 = 0; i3 < defaultLineCues.size(); i3++) {
            CueBuilder builder = new CueBuilder(((TimedCue) defaultLineCues.get(i3)).cue);
            // With lineType 1, a line number, the i-th sorted cue gets line -1-i, so three cues
            // get -1, -2 and -3.
            builder.line = (-1) - i3;
            builder.lineType = 1;
            result.add(builder.build());
        }
        return result;
    }

    @Override // app.support.EventTimeline
    public final int getEventTimeCount() {
        return ((long[]) this.sortedTimes).length;
    }

    /**
     * In the provider role, the fields hold the store, the factory and the empty default extras.
     */
    public SubtitleTimeline(CueList cueList, ViewModelFactory factory) {
        EmptyExtras emptyExtras = EmptyExtras.INSTANCE;
        this.cues = cueList;
        this.timeRanges = factory;
        this.sortedTimes = emptyExtras;
    }
}
