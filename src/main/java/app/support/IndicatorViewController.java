/*
 * Manages the caption row under a CaptionedInputLayout. On first use it builds a horizontal
 * caption area that holds an error slot, then adds and removes indicator text views. It switches
 * the visible caption either at once or through a timed alpha and slide animation. currentState is
 * the caption on screen and pendingState the one requested. updateCaptionState moves between them,
 * then has the input layout refresh its background, label and box state. Durations and
 * interpolators are resolved from the theme once, in the constructor.
 */
package app.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.gw.razor.R;

import java.util.ArrayList;

/**
 * Controller for helper and error views. Caption states: 0 is none, 1 is the error, 2 is the
 * helper text.
 */
public final class IndicatorViewController {
  /**
   * Pixel distance an incoming caption slides from before settling at translation 0.
   */
  public final float captionTranslationY;
  public final int shortAnimDuration;
  public final int mediumAnimDuration;
  public final int fadeOutDuration;
  public final TimeInterpolator emphasizedInterpolator;
  public final TimeInterpolator emphasizedDecelerate;
  public final TimeInterpolator linearInterpolator;

  public final Context context;
  public final CaptionedInputLayout inputLayout;
  public LinearLayout captionArea;
  public int captionCount;
  public FrameLayout errorArea;

  public int captionViewAppearanceId;
  public AppCompatTextView errorView;
  public CharSequence errorContentDescription;
  public AnimatorSet inAnimator;

  public int currentState;
  public boolean errorEnabled;
  public CharSequence errorText;
  public int errorTextAppearance;
  public boolean helperTextEnabled;
  public CharSequence helperText;
  public int captionViewAppearance;
  public AppCompatTextView captionView;
  public Typeface typeface;
  public int pendingState;
  public ColorStateList errorColors;
  public ColorStateList captionViewColors;

  public IndicatorViewController(CaptionedInputLayout inputLayout) {
    this.context = inputLayout.getContext();
    this.inputLayout = inputLayout;
    this.captionTranslationY =
        context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    shortAnimDuration =
        Utils.resolveDuration(
            context,
            R.attr.motionDurationShort4,
            217);
    mediumAnimDuration =
        Utils.resolveDuration(
            context,
            R.attr.motionDurationMedium4,
            167);
    fadeOutDuration =
        Utils.resolveDuration(
            context,
            R.attr.motionDurationShort4,
            167);
    emphasizedInterpolator =
        Utils.resolveInterpolator(
            context,
            R.attr.motionEasingEmphasizedDecelerateInterpolator,
            AnimationInterpolators.EMPHASIZED_DECELERATE_DEFAULT);
    emphasizedDecelerate =
        Utils.resolveInterpolator(
            context,
            R.attr.motionEasingEmphasizedDecelerateInterpolator,
            AnimationInterpolators.LINEAR);
    linearInterpolator =
        Utils.resolveInterpolator(
            context,
            R.attr.motionEasingLinearInterpolator,
            AnimationInterpolators.LINEAR);
  }

  /**
   * The caption and error areas are created together on the first call and reused afterwards. The
   * error area gets width 0 and weight 1, so it fills whatever space the other indicators leave in
   * the row.
   */
  public final void addIndicator(AppCompatTextView indicator, int index) {
    if (captionArea == null && errorArea == null) {
      LinearLayout captionArea = new LinearLayout(context);
      this.captionArea = captionArea;
      captionArea.setOrientation(LinearLayout.HORIZONTAL);
      // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout sizes.
      inputLayout.addView(captionArea, -1, -2);

      FrameLayout errorArea = new FrameLayout(context);
      this.errorArea = errorArea;
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1);
      captionArea.addView(errorArea, layoutParams);

      // The padding copies the edit text's horizontal padding, so it can only be applied once an
      // edit text exists.
      if (inputLayout.getEditText() != null) {
        adjustCaptionPadding();
      }
    }

    // Indices 0 and 1 share the error area.
    if (index == 0 || index == 1) {
      errorArea.setVisibility(View.VISIBLE);
      errorArea.addView(indicator);
    } else {
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
      captionArea.addView(indicator, lp);
    }
    captionArea.setVisibility(View.VISIBLE);
    captionCount++;
  }

  public final void adjustCaptionPadding() {
    if (captionArea != null && inputLayout.getEditText() != null) {
      // A font scale of 1.3 or more replaces the edit-text-based padding with fixed large-font
      // dimensions. At scale 1.0 the start padding equals the edit text's paddingStart; at 1.3 it
      // comes from the font_1_3 dimension.
      boolean largeFont = context.getResources().getConfiguration().fontScale >= 1.3f;
      captionArea.setPaddingRelative(
          largeFont
              ? context.getResources().getDimensionPixelSize(
                  R.dimen.material_helper_text_font_1_3_padding_horizontal)
              : inputLayout.getEditText().getPaddingStart(),
          largeFont
              ? context.getResources().getDimensionPixelSize(
                  R.dimen.material_helper_text_font_1_3_padding_top)
              : context
                  .getResources()
                  .getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top),
          largeFont
              ? context.getResources().getDimensionPixelSize(
                  R.dimen.material_helper_text_font_1_3_padding_horizontal)
              : inputLayout.getEditText().getPaddingEnd(),
          0);
    }
  }

  public final void cancelAnimator() {
    // Stops the last caption transition so a new one does not run alongside it. Does nothing if no
    // transition was ever started.
    if (inAnimator != null) {
      inAnimator.cancel();
    }
  }

  /**
   * Adds animators for one caption view only when it is enabled, exists, and is either the caption
   * leaving or the one arriving. The arriving view fades to alpha 1 over the medium duration; the
   * leaving one fades to 0 over fadeOutDuration. When another caption was showing, the arriving
   * fade and a slide from -captionTranslationY to 0 both wait fadeOutDuration, so they start after
   * the old caption is gone.
   */
  public final void createVisibilityAnimator(ArrayList<Animator> animators,
      boolean captionToAnimate,
      AppCompatTextView captionToVisible,
      int viewType,
      int lastState,
      int newState) {
    if (captionToVisible == null || !captionToAnimate) {
      return;
    }
    if (viewType == newState || viewType == lastState) {
      boolean shown = newState == viewType;
      ObjectAnimator animator =
          ObjectAnimator.ofFloat(captionToVisible, View.ALPHA, shown ? 1F : 0F);
      animator.setDuration(shown ? mediumAnimDuration : fadeOutDuration);
      animator.setInterpolator(shown ? emphasizedDecelerate : linearInterpolator);
      if (newState == viewType && lastState != 0) {
        animator.setStartDelay(fadeOutDuration);
      }
      animators.add(animator);
      if (newState == viewType && lastState != 0) {
        ObjectAnimator captionYAnimator =
            ObjectAnimator.ofFloat(captionToVisible, View.TRANSLATION_Y, -captionTranslationY, 0F);
        captionYAnimator.setDuration(shortAnimDuration);
        captionYAnimator.setInterpolator(emphasizedInterpolator);
        captionYAnimator.setStartDelay(fadeOutDuration);
        animators.add(captionYAnimator);
      }
    }
  }

  /**
   * Maps a caption state to its view: 1 gives the error view, 2 the helper view, and anything
   * else, including 0, gives null.
   */
  public final TextView getCaptionView(int indicatorId) {
    switch (indicatorId) {
      case 1:
        return errorView;
      case 2:
        return captionView;
      default:
        return null;
    }
  }

  /**
   * Drops the error text. If the error is the caption on screen, the target becomes the helper
   * text when it is enabled and non-empty, or no caption otherwise. Comparing against an empty
   * string makes a non-empty error view count as a text change worth animating.
   */
  public final void clearHelperText() {
    errorText = null;
    cancelAnimator();
    if (currentState == 1) {
      if (helperTextEnabled && !TextUtils.isEmpty(helperText)) {
        pendingState = 2;
      } else {
        pendingState = 0;
      }
    }
    updateCaptionState(
        currentState,
        pendingState,
        shouldAnimate(errorView, ""));
  }

  /**
   * Indicators with index 0 or 1 live in the error area and the rest in the caption row, matching
   * addIndicator. The call is ignored until the caption area exists.
   */
  public final void removeIndicator(AppCompatTextView indicator, int index) {
    if (captionArea == null) {
      return;
    }
    if ((index == 0 || index == 1)
        && errorArea != null) {
      errorArea.removeView(indicator);
    } else {
      captionArea.removeView(indicator);
    }
    captionCount--;
    if (captionCount == 0) {
      captionArea.setVisibility(View.GONE);
    }
  }

  /**
   * Switches the visible caption from captionToHide to captionToShow and does nothing when they
   * are equal. Both branches end by refreshing the input layout.
   */
  public final void updateCaptionState(
      int captionToHide, int captionToShow, boolean animate) {
    if (captionToHide == captionToShow) {
      return;
    }

    if (animate) {
      AnimatorSet set = new AnimatorSet();
      this.inAnimator = set;
      ArrayList<Animator> animators = new ArrayList<>();
      createVisibilityAnimator(
          animators,
          helperTextEnabled,
          captionView,
          2,
          captionToHide,
          captionToShow);
      createVisibilityAnimator(
          animators,
          errorEnabled,
          errorView,
          1,
          captionToHide,
          captionToShow);

      // The set's length is the latest end time among the animators, where end time is start delay
      // plus duration. With resolved durations of 217 short, 167 medium and 167 fade-out,
      // switching from error (1) to helper (2) gives the error fade 0+167, the helper fade 167+167
      // and the slide 167+217, so duration is 384.
      long duration = 0;
      int animatorCount = animators.size();
      for (int i = 0; i < animatorCount; i++) {
        Animator animator = animators.get(i);
        long startDelay = animator.getStartDelay();
        duration = Math.max(duration, startDelay + animator.getDuration());
      }

      // An int animator from 0 to 0 changes nothing but runs for the full computed duration. It is
      // placed first so the set spans the whole transition.
      ValueAnimator maxAnimator = ValueAnimator.ofInt(0, 0);
      maxAnimator.setDuration(duration);
      animators.add(0, maxAnimator);
      set.playTogether(animators);

      TextView captionViewLast = getCaptionView(captionToHide);
      TextView captionViewCurrent = getCaptionView(captionToShow);
      set.addListener(
          new CaptionAnimatorListener(
              this, captionToShow, captionViewLast, captionToHide, captionViewCurrent));
      set.start();
    } else {
      if (captionToHide != captionToShow) {
        // Without animation the change applies at once. The shown caption becomes visible and
        // opaque, and the hidden one becomes INVISIBLE, keeping its layout space.
        if (captionToShow != 0) {
          TextView captionViewShown = getCaptionView(captionToShow);
          if (captionViewShown != null) {
            captionViewShown.setVisibility(View.VISIBLE);
            captionViewShown.setAlpha(1);
          }
        }
        if (captionToHide != 0) {
          TextView captionViewHidden = getCaptionView(captionToHide);
          if (captionViewHidden != null) {
            captionViewHidden.setVisibility(View.INVISIBLE);
            // Only the error view has its text cleared when hidden; helper text is kept.
            if (captionToHide == 1) {
              captionViewHidden.setText(null);
            }
          }
        }
        // This method sets currentState only on the instant path; the animated path hands both
        // states to the listener instead.
        this.currentState = captionToShow;
      }
    }

    inputLayout.updateEditTextBackground();
    inputLayout.updateLabelState(animate, false);
    inputLayout.updateTextInputBoxState();
  }

  public final boolean shouldAnimate(AppCompatTextView captionToPotentiallyHide,
                                     CharSequence textToSet) {
    // Animates only a laid-out, enabled layout, and then only when a state change is pending,
    // there is no view to compare, or the view's text differs from the text about to be set.
    return inputLayout.isLaidOut()
        && inputLayout.isEnabled()
        && (pendingState != currentState
            || captionToPotentiallyHide == null
            || !TextUtils.equals(captionToPotentiallyHide.getText(), textToSet));
  }
}
