/*
 * Shows a dialog without a window title, made of a title text, an input field and an OK button.
 * The constructor sets the content view and finds the views, so the setters work right after
 * construction. Pressing OK passes the dialog and the current input text to the registered
 * listener. The dialog does not dismiss itself, so the listener must close it.
 */
package gg.calmevan.app.here.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gg.calmevan.app.here.R;

public class CommonInputDialog extends Dialog
{
	Context context;

	Button ok;
	TextView titleTv;
	EditText inputEt;
	boolean isNumber=false;

	OnOkClickListener mOnOkClickListener;



	public  CommonInputDialog(Context context,boolean isNumber) {
		super(context);
		this.context = context;
		this.isNumber=isNumber;
		// Called here so that inputEt and titleTv exist before any setter can run.
		initDate();
	}
	private void initViews(){
		ok = (Button)findViewById(R.id.btn_ok);
		titleTv = (TextView)findViewById(R.id.tv_title);
		inputEt = (EditText)findViewById(R.id.et_input);
		// Only the text case sets an input type in code; when isNumber is true, the layout's own
		// input type on et_input stays.
		if(!isNumber){
			inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no listener is set, pressing OK does nothing.
				if(mOnOkClickListener!=null){
					mOnOkClickListener.onOk(CommonInputDialog.this,inputEt.getText().toString());
				}
			}
		});
	}

	private void initDate() {
		// Android requires window features to be requested before content is added, so this must
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common_input);
		initViews();

	}

	public void setInputText(String content) {
		inputEt.setText(content);
	}


	/**
	 * Writes into the layout's tv_title view, because the window title bar was removed.
	 */
	@Override
	public void setTitle(@Nullable CharSequence title) {
		titleTv.setText(title);
	}

	public void setOnOkClickListener(@Nullable OnOkClickListener l) {
			mOnOkClickListener = l;
	}

	public EditText getInputEt(){
		return inputEt;
	}
	public interface OnOkClickListener {
		/**
		 * 点击对话框里确定按钮的时候调用
		 * @param dialog 点击的对话框
		 * @param inputString 点击时EditText中的内容
		 */
		void onOk(DialogInterface dialog, String inputString);
	}

}
