/*
 * Checks that the comment screen shows the average score, the rating count and the first page of
 * comments, then loads the next page when the list is scrolled to its end. The test first grows
 * the stub server's comment list to 12 entries so that the list splits into a full page and a
 * short one.
 */
package com.teltaria.sendman.activity;

import static com.teltaria.sendman.activity.StubSession.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltaria.sendman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Test
    public void showsTheScoreAndPagesOfComments() throws Exception {
        JsonArray comments = StubSession.login().data().getAsJsonArray("comments");
        // 5 given + 7 more: a full first page of 10, then 2
        for (int i = 0; i < 7; i++) {
            // deepCopy gives each added comment its own object, so changing its content does not
            // rename the first comment it was copied from.
            JsonObject c = comments.get(0).getAsJsonObject().deepCopy();
            c.addProperty("content", "comment " + i);
            comments.add(c);
        }
        MyCommentActivity a = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_comment);
        // The test waits for both the first page and a filled score, because reading the score
        // before it is set would give empty text.
        await(() -> list.getAdapter().getItemCount() == 10 && ((TextView) a.findViewById(R.id.tv_score)).length() > 0);
        // scores 5 5 4 3 1 and seven more 5s
        assertEquals("4.4", ((TextView) a.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("12人评价", ((TextView) a.findViewById(R.id.tv_comment_count)).getText().toString());

        // Measuring and laying out the list gives it a real size; without one, scrollBy cannot
        // move it and the next page is never requested.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100_000);
        // 12 = the first page of 10 plus the 2 comments left for the second page.
        await(() -> list.getAdapter().getItemCount() == 12);
    }
}
