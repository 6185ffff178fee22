/*
 * Binds contact rows in a multi-type list. The constructor registers view type 1 with the contact
 * item layout, and convert fills the email and QQ text views for rows of that type.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.ContactUs;

import java.util.List;

public class AboutAppAdapter extends BaseMultiItemQuickAdapter<ContactUs, BaseViewHolder> {

    private Context mContext;

    public AboutAppAdapter(Context context, List data) {
        super(data);
        mContext = context;
        addItemType(1, R.layout.contact_us_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactUs item) {
        // Only type 1 is registered in the constructor, so a row with any other view type is left
        // unbound.
        switch (helper.getItemViewType()) {
            case 1:
                TextView tv_email = helper.itemView.findViewById(R.id.tv_email);
                tv_email.setText(item.getEmail());
                TextView tv_qq = helper.itemView.findViewById(R.id.tv_qq);
                tv_qq.setText(item.getQq());
                break;
        }
    }
}
