/*
 * A hidden-by-default row that shows a question followed by a highlighted answer, and opens a URL
 * when tapped. bindQuestion hides the row and removes its click handler when the question or
 * answer is empty. Otherwise it builds one spannable string with three event ranges, then adds the
 * arrow and click forwarding only when a URL is present.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.logistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.utils.ViewUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.event.CodeEvent;
import com.mivaro.mobile.ebuy.transaction.order.base.event.EventBuilder;
import com.mivaro.mobile.ebuy.transaction.order.base.event.StatusEvent;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderDisplayHelper;
import com.mivaro.mobile.module.BaseModule;

public class LogisticsQuestionView extends LinearLayout {

    private TextView descView;

    public LogisticsQuestionView(Context context) {
        super(context);
        init();
    }

    public LogisticsQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public  LogisticsQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_logistics_question, this);
        this.descView = (TextView) findViewById(R.id.tv_logistics_question_desc);
        // Stays hidden until bindQuestion receives both a question and an answer.
        setVisibility(GONE);
    }

    public void bindQuestion(String question, String answer, final String url) {
        if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
            setVisibility(GONE);
            setOnClickListener(null);
            return;
        }

        setVisibility(VISIBLE);
        int questionLength = question.length();
        // The leading space belongs to the answer segment. Example: question "Late?" (5 chars) and
        // answer "Call" give " Call" (5), content "Late? Call", and ranges 0–5 and 5–10.
        String answerText = " " + answer;
        int answerLength = answerText.length();
        String content = question + answerText;
        EventBuilder[] events = new EventBuilder[3];
        // The values given to setCode and setExtra are each segment's start and end offsets in
        // content. The last two events cover the same answer range.
        events[0] = new StatusEvent(question, R.color.color_222222).setCode(0).setExtra(questionLength);
        events[1] = new StatusEvent(answerText, R.color.color_F03426).setCode(questionLength).setExtra(questionLength + answerLength);
        events[2] = new CodeEvent(answerText, 1).setCode(questionLength).setExtra(questionLength + answerLength);
        descView.setText(OrderDisplayHelper.buildSpannable(content, events));

        if (!TextUtils.isEmpty(url)) {
            ViewUtils.setDrawableRight(descView, R.drawable.ts_order_logistic_arrow_icon);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseModule.homeBtnForward(getContext(), url);
                }
            });
        } else {
            // The else branch clears both the arrow and the click handler, so a reused row keeps
            // no stale URL.
            ViewUtils.setDrawableRight(descView, 0);
            setOnClickListener(null);
        }
    }
}
