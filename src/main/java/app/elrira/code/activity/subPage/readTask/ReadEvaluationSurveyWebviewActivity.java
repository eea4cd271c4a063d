/*
 * Reuses WebViewActivity with no behaviour of its own: onCreate only calls the superclass, and
 * this class never assigns the toolbar and reportUrl fields.
 */
package app.elrira.code.activity.subPage.readTask;

import android.os.Bundle;

import app.elrira.code.activity.subPage.discover.WebViewActivity;

import com.elrira.framework.view.customview.YMLToolbar2;

/**
 *
 * 用来展示问卷调查
 */
public class ReadEvaluationSurveyWebviewActivity extends WebViewActivity {

	public YMLToolbar2 title_bar;

	private String reportUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
