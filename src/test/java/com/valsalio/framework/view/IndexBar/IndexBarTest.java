/*
 * Checks IndexBar from data to touch. setSourceData tags each bean with the upper-case first
 * letter of its pinyin, or "#" when that is not a letter. It sorts the list in place with letters
 * first and "#" last, and builds the index letters from the tags. After a 60 by 300 px layout, a
 * touch is mapped by its y coordinate to a letter row. That letter goes to the listener and is
 * shown in the hint view, which is hidden again on release.
 */
package com.valsalio.framework.view.IndexBar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valsalio.framework.view.IndexBar.bean.BaseIndexPinyinBean;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The index bar tags and sorts the contacts, shows their letters and reports the touched one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexBarTest {

    /**
     * The pinyin is set in the constructor, so it is in place before setSourceData reads it.
     */
    static class Person extends BaseIndexPinyinBean {
        final String name;

        Person(String name, String pinyin) {
            this.name = name;
            setBaseIndexPinyin(pinyin);
        }

        @Override
        public String getTarget() {
            return name;
        }
    }

    @Test
    public void tagsSortsAndPicksALetter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexBar bar = new IndexBar(activity);
        TextView hint = new TextView(activity);
        hint.setVisibility(View.GONE);
        List<String> pressed = new ArrayList<>();
        bar.setHintTextView(hint).setOnIndexPressedListener(new IndexBar.OnIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                pressed.add(index + ":" + text);
            }
        });
        List<Person> people = new ArrayList<>(Arrays.asList(
                new Person("Bob", "bob"), new Person("9lives", "9lives"), new Person("Ann", "ann")));

        bar.setSourceData(people);

        // Three distinct tags give three letters; "9lives" starts with a digit, so it is tagged
        // "#" and placed last.
        assertEquals(Arrays.asList("A", "B", "#"), bar.getIndexData());
        // The list passed in is reordered in place to Ann, Bob, 9lives.
        assertEquals("Ann", people.get(0).getTarget());
        assertEquals("B", people.get(1).getBaseIndexTag());
        assertEquals("#", people.get(2).getSuspensionTag());

        bar.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 60, 300);
        long now = SystemClock.uptimeMillis();
        // Rows are 100 px high: y 150 is the second letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 150, 0));
        // The touch reports index 1 with text B and makes the hint visible showing that letter.
        assertEquals(Arrays.asList("1:B"), pressed);
        assertEquals("B", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());

        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 30, 150, 0));
        // ACTION_UP hides the hint again, back to GONE as it was before the touch.
        assertEquals(View.GONE, hint.getVisibility());
    }
}
