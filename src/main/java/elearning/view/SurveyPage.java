/*
 * Shows a questionnaire as one radio group per question, loads it off the main thread and submits
 * the chosen answers through SurveyManager. receiveFocus schedules a worker that fetches the list
 * into the survey field and posts a code to handler. The handler then either builds the question
 * views or shows a go-back dialog. onRightElementPressed checks that every entry has an option,
 * then schedules a submit whose result is posted to handler in the same way. The radio listeners
 * write each choice straight into the Survey objects held in survey, so those objects are the
 * state shared by the views, the check and the submission.
 */
package elearning.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.feifanuniv.elearningmain.R;

import elearning.CustomActivity;
import elearning.NetworkReceiver;
import elearning.entity.Survey;
import elearning.entity.SurveyManager;
import elearning.util.ToastUtil;
import elearning.util.thread.ThreadProvider;
import elearning.util.thread.WorkerTask;

import java.util.List;

public class SurveyPage extends Page
{

    /**
     * Filled by the worker in receiveFocus and read on the handler's thread; null until the first
     * load finishes.
     */
    private List<Survey> survey;
    private LinearLayout content;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the page. Codes are 0 for no data, 1 for loaded, 2 for submit succeeded and 3 for
     * submit failed; the loading overlay is hidden after every code, unknown ones included.
     */
    private Handler handler = new Handler(){
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch(msg.what)
            {
                case 0:
                    // A null or empty list gets a different go-back dialog depending on the
                    // network: offline gets the network tip, online gets the no-data tip.
                    if(!NetworkReceiver.isNetworkAvailable())
                        customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！",SurveyPage.this);
                    else
                        customActivity.showTipsDialogWithGoBack("暂无数据",SurveyPage.this);
                    break;
                case 1:
                    loadContent();
                    break;
                case 2:
                    TipsViewManager.showShortTips(customActivity, "提交成功");
                    // The local copy is saved only after SurveyManager.submit reported success.
                    SurveyManager.save(customActivity);
                    break;
                case 3:
                    TipsViewManager.showShortTips(customActivity, "提交失败");
                    break;
            }
            LoadingViewManager.getIntance().make(SurveyPage.this, "").hide();
        }
    };

    public SurveyPage(CustomActivity activity)
    {
        super(activity);
        LayoutInflater.from(customActivity).inflate(R.layout.survey, this);
        content = (LinearLayout)findViewById(R.id.survey_item);
    }

    @Override
    public void receiveFocus()
    {
        LoadingViewManager.getIntance().make(this,"").show();
        titleBarStyle = new TitleBarStyle(TitleBarStyle.STYLE_BTN, "", TitleBarStyle.STYLE_TEXT, "问卷调查", TitleBarStyle.RIGHT_SUBMIT, "提交");
        ThreadProvider.getInstance().scheduleTask(new WorkerTask()
        {
            public void run()
            {
                Message message = new Message();
                survey = SurveyManager.get(customActivity);
                if(survey == null || survey.size() == 0)
                    message.what = 0;
                else message.what = 1;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public boolean onRightElementPressed()
    {
        if(!NetworkReceiver.isNetworkAvailable())
        {
            ToastUtil.toast(customActivity, R.string.net_fail);
            return true;
        }
        // Nothing loaded yet, or no data: there is nothing to submit.
        if(survey == null || survey.size() == 0)
            return true;
        // Any entry whose option is still null blocks submission; e.g. with three questions and
        // the second unanswered, the tip is shown and no task is scheduled.
        for(Survey s : survey)
        {
            if(s.option == null)
            {
                TipsViewManager.showShortTips(customActivity, "您还有选项没做哦，请完成后提交");
                return true;
            }
        }
        LoadingViewManager.getIntance().make(this, "正在提交").show();
        ThreadProvider.getInstance().scheduleTask(new WorkerTask()
        {
            public void run()
            {
                if(SurveyManager.submit(survey))
                    handler.sendEmptyMessage(2);
                else handler.sendEmptyMessage(3);
            }
        });
        // Returns true on every path, the early exits included.
        return true;
    }

    protected void loadContent()
    {
        // Cleared first so that a repeated focus does not stack a second copy of the questions.
        content.removeAllViews();
        for(int i = 0;i < survey.size();i++)
        {
            content.addView(SurveyItem(customActivity, survey.get(i)));
        }
    }

    private View SurveyItem(Context context, Survey survey){
        View view = LayoutInflater.from(context).inflate(R.layout.survey_item, null);
        TextView question = (TextView)view.findViewById(R.id.survey_question);
        // The label is the id, a dot, then the question; e.g. id 3 gives "3." followed by the
        // question text.
        question.setText(survey.id + "." + survey.question);
        RadioGroup group = (RadioGroup)view.findViewById(R.id.survey_group);
        // The Survey is stored as the group's tag so that the listener can find which entry to
        // update.
        group.setTag(survey);
        for(int i = 0;i < survey.optionItems.length;i++){
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(survey.optionItems[i].content);
            radioButton.setTextColor(Color.BLACK);
            radioButton.setPadding(80, 0, 0, 0);
            radioButton.setTextSize(20);
            // Each button's id is its option id, so checkedId in the listener is the option id of
            // the chosen answer.
            radioButton.setId(survey.optionItems[i].optionId);
            group.addView(radioButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton)findViewById(checkedId);
                Survey survey = (Survey)group.getTag();
                // Setting option to a non-null value is what marks this question answered for the
                // check in onRightElementPressed.
                survey.option = button.getText().toString();
                survey.selectedId = checkedId;
            }

        });
        return view;
    }

}
