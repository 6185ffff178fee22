/*
 * Screen for sending feedback text. The title bar's left button closes it, and the right button
 * submits the trimmed text through FeedBackPresenter, which reports back through returnfeedBack or
 * returnfeedBackFail. Tapping anywhere on the root layout brings up the soft keyboard for the text
 * field.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.FeedBackDTO;
import gg.calmevan.app.here.ui.myself.contract.FeedBackContract;
import gg.calmevan.app.here.ui.myself.presenter.FeedBackPresenter;
import gg.calmevan.app.here.utils.EditUtils;

public class FeedBackAct extends BaseActivity<FeedBackPresenter> implements FeedBackContract.View {
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    @Bind(R.id.et_feedback_hint)
    EditText feedback;
    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_bar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is empty or only whitespace is refused with a toast; otherwise the
                // trimmed text, not the raw input, is sent.
                if(feedback.getText().toString().trim().equals("")){
                    ToastUtils.showShort("反馈意见不能为空");
                }else{
                    FeedBackDTO feedBackDTO=new FeedBackDTO();
                    feedBackDTO.setContent(feedback.getText().toString().trim());
                    mPresenter.feedBack(feedBackDTO);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        // Connects the presenter back to this view so it can call the return methods below.
        mPresenter.setView(this);
    }

    @Override
    public void returnfeedBack(String msg) {
        // The presenter's message is not shown; a fixed confirmation toast appears and the screen
        // closes.
        Toast.makeText(mContext,"反馈意见已提交",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void returnfeedBackFail(String msg) {

    }

    @OnClick(R.id.root_layout)
    public void onViewClicked() {
        EditUtils.showSoftInputFromWindow(this,feedback);
    }
}
