/*
 * Opens the multiple-choice rating form straight in CommonActivity, with no backend. A
 * ViFinishChatRes parsed from inline JSON, holding one question with two answers, goes in the args
 * bundle, and the intent names ViFeedbackCheckboxFragment. The test toggles one answer tag on and
 * off, then checks that submitting with the question unanswered shows the warning and keeps the
 * activity open.
 */
package com.evdetec.vidio.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.ViFinishChatRes;
import com.evdetec.vidio.ui.base.CommonActivity;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The multiple-choice rating form's answer tags: a tap selects a tag, a second tap unselects it,
 * and an unselected question keeps the form from being sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckboxFeedbackTagSelectionTest {

    @Test
    public void tapSelectsTagSecondTapUnselectsAndSubmitIsRefused() {
        // One question with id 7 and two answers with ids 1 and 2, so the form builds exactly two
        // tags.
        ViFinishChatRes res = new Gson().fromJson("{\"feedbackType\":\"1\",\"questionList\":[{\"questionId\":7,"
                + "\"title\":\"How was it?\",\"answerList\":[{\"id\":1,\"answer\":\"Fine\"},{\"id\":2,\"answer\":\"Great\"}]}]}",
                ViFinishChatRes.class);
        Bundle args = new Bundle();
        args.putSerializable("data", res);
        args.putString("chatId", "5");
        args.putBoolean("isOver", true);
        // The fragment's class name and its args bundle travel as two separate extras on the
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment", ViFeedbackCheckboxFragment.class.getName())
                .putExtra("args", args);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();

        TagFlowLayout tags = activity.findViewById(R.id.flowlayout);
        // One tag per answer, in answer-list order, so index 1 is the second answer.
        assertEquals(2, tags.getChildCount());
        assertEquals("Great", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_item)).getText().toString());
        View great = tags.getChildAt(1);
        great.performClick();
        assertTrue(great.isSelected());
        great.performClick();
        assertFalse(great.isSelected());

        activity.findViewById(R.id.btnSubmit).performClick();
        // Runs the posted work so the warning is in the view tree before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(activity.getWindow().getDecorView(), "有未做完的题目哦~"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. contentEquals compares
     * against the CharSequence, so styled text still matches. It returns false if no view in the
     * tree matches.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
