/*
 * Lets the user type a problem report and send it. On commit, the text is trimmed and stored in
 * s_question; empty input only shows a notice. Otherwise sendTheQuestion posts the user id and the
 * text as a JSON string under "jsonParam" to "questionPage", with a loading dialog shown. A
 * non-null success response clears the input and confirms the report.
 */
package com.example.fastlegend.activity.myself;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.bean.SendQuestionReqBean;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionFeedbackActivity extends Activity implements View.OnClickListener{
	private Button  btn_left;
	private TextView tv_title;
	private Button btn_commit_question;
	private EditText et_input_question;
	/**
	 * Set in onClick just before sendTheQuestion reads it, so it always holds the text being sent.
	 */
	private String s_question;
	private SharedPreferences preferences;
	private LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_question_feedback);
        preferences=getSharedPreferences("QXKJ", MODE_PRIVATE);
		dialog=new LoadingDialog(this, "正在帮您反馈问题...");
		findViewById();
		initViews();
		initListener();
	}
	private void findViewById() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left = (Button) findViewById(R.id.btn_left);
		et_input_question = (EditText) findViewById(R.id.et_input_question);
        btn_commit_question = (Button) findViewById(R.id.btn_commit_question);
	}

	private void initViews() {
	   tv_title.setText("问题反馈");
	}
	private void initListener() {
		btn_left.setOnClickListener(this);
		btn_commit_question.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit_question:
			// Trimming means input made only of whitespace, such as "   ", becomes "" and is
			// rejected.
			s_question = et_input_question.getText().toString().trim();
			if (s_question.equals("")) {
				AppUtils.showInfo(this, "问题不能为空...");
				return;
			}else{
				try {
					sendTheQuestion();
				} catch (JSONException e) {
					// A JSONException from building the request is only printed; the user sees no
					// message.
					e.printStackTrace();
				}
			}
			break;
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}

	}
	/**
	 * Must run after s_question is set, as onClick does. A missing "userid" entry sends 0 as the
	 * user id.
	 */
	public void sendTheQuestion() throws JSONException {
		SendQuestionReqBean	bean=new SendQuestionReqBean();
		bean.setUserId(preferences.getLong("userid", 0));
		bean.setQuestion(s_question);
		dialog.show();
		RequestParams params = new RequestParams();
		// The whole bean travels as a single JSON string in the "jsonParam" form field.
		params.add("jsonParam", JsonUtils.toJson(bean).toString());
		HttpUtil.post("questionPage", params,new MyJsonHttpResponseHandler(QuestionFeedbackActivity.this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				// The input is cleared only on a non-null success response; other outcomes leave
				// the typed text as it is.
				if (response != null) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					et_input_question.setText("");
					AppUtils.showInfo(QuestionFeedbackActivity.this, "反馈成功，我们处理完成会第一时间私信通知您结果");
				}
			}
			// Runs once the post has ended, whether it failed or came back empty, and closes the dialog.
			@Override
			public void onFinish() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
}
