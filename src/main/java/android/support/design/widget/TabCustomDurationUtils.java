package android.support.design.widget;

import android.support.v4.view.ViewPagerCustomDuration;

import java.lang.reflect.Field;

/**
 * Gives a TabLayout's tab change animations (the strip scroll and the indicator slide, 300 ms by
 * default) the duration of {@link ViewPagerCustomDuration}, so that the indicator reaches the tab
 * when the pager reaches the page. Lives in the design package because the animators are of a
 * package-private type.
 */
public final class TabCustomDurationUtils {

    private TabCustomDurationUtils() {
    }

    /**
     * To be called right after a tab was selected: the animations the selection started run on
     * with the new duration (the strip scroll animator keeps it for later changes too; the
     * indicator one is new each time). Animators not created yet are skipped.
     */
    public static void changeDuration(TabLayout tabLayout) {
        try {
            setDuration(readField(TabLayout.class, "mScrollAnimator", tabLayout));

            final Object tabStrip = readField(TabLayout.class, "mTabStrip", tabLayout);
            if (tabStrip != null) {
                setDuration(readField(tabStrip.getClass(), "mIndicatorAnimator", tabStrip));
            }
        } catch (NoSuchFieldException e) {
            // keep the default durations
        } catch (IllegalAccessException e) {
            // keep the default durations
        }
    }

    private static Object readField(Class<?> type, String name, Object owner)
            throws NoSuchFieldException, IllegalAccessException {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setDuration(Object animator) {
        if (animator instanceof ValueAnimatorCompat) {
            ((ValueAnimatorCompat) animator).setDuration(ViewPagerCustomDuration.SCROLL_DURATION_MS);
        }
    }
}
