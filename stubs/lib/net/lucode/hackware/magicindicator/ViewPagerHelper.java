// Stand-in for MagicIndicator's ViewPagerHelper: ties a support-v4 ViewPager's page events
// to a MagicIndicator (r7's ViewPager has only setOnPageChangeListener).
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                indicator.onPageScrolled(position, offset, offsetPixels);
            }

            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
