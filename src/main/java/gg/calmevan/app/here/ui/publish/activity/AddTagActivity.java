/*
 * Tag picker that returns a result to its caller. The caller starts it with a mode (topic, image
 * or whole house) and a list of already-chosen ids. `initView` maps the mode to a
 * `TagEntity.TargetType` name. `onResume` loads the tags for that type off the main thread, fills
 * the adapter and re-checks the given ids. The right title button returns the checked items with
 * `RESULT_OK`, and the left button returns `RESULT_CANCELED`. Subscriptions are collected in a
 * `CompositeDisposable` that is cleared in `onDestroy`.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.publish.TagEntity;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.ui.publish.adapter.AddTagRVAdapter;
import gg.calmevan.app.here.ui.publish.adapter.AddTagVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class AddTagActivity extends BaseActivity implements CompositeDisposableOperation {
    /**
     * Start-bundle key whose value must be one of the three `START_MODE_VALUE_*` constants below;
     * any other value is rejected in both `createBundle` and `initView`.
     */
    public static final String START_MODE_KEY = "START_MODE_KEY";
    public static final String START_MODE_VALUE_TOPIC = "START_MODE_VALUE_TOPIC";
    public static final String START_MODE_VALUE_IMAGE = "START_MODE_VALUE_IMAGE";
    public static final String START_MODE_VALUE_WHOLE_HOUSE = "START_MODE_VALUE_WHOLE_HOUSE";
    /**
     * One key with two payloads. In the start bundle it holds the preselected id list
     * (`List<String>`). In the result intent it holds the checked `AddTagVO.AddTagItem` list.
     */
    public static final String BUNDLE_KEY_RESULT_VALUE_SERIALIZABLE = "BUNDLE_KEY_RESULT_VALUE_SERIALIZABLE";

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Ids read from the start bundle. They are applied as checked marks once the tags have loaded.
     */
    private List<String> mTmpSelectId;
    /**
     * Name of a `TagEntity.TargetType` constant, set in `initView`. `onResume` turns it back into
     * the enum with `valueOf` to choose which tags to fetch.
     */
    private String mSelectTargetType;
    /**
     * Holds the subscriptions registered through `addToCompositeDisposable`.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Every valid mode writes the same two entries. An unknown mode hits `checkArgument(false)`
     * and throws `IllegalArgumentException`. A null mode throws `NullPointerException` at the
     * string switch. The list must be a `Serializable` implementation such as `ArrayList`,
     * otherwise the cast throws `ClassCastException`.
     */
    public static Bundle createBundle(String startModeValue, List<String> tmpSelectId) {
        Bundle startBundle = new Bundle();
        switch (startModeValue) {
            case START_MODE_VALUE_WHOLE_HOUSE:
                startBundle.putString(START_MODE_KEY, START_MODE_VALUE_WHOLE_HOUSE);
                startBundle.putSerializable(BUNDLE_KEY_RESULT_VALUE_SERIALIZABLE, (Serializable) tmpSelectId);
                break;
            case START_MODE_VALUE_IMAGE:
                startBundle.putString(START_MODE_KEY, START_MODE_VALUE_IMAGE);
                startBundle.putSerializable(BUNDLE_KEY_RESULT_VALUE_SERIALIZABLE, (Serializable) tmpSelectId);
                break;
            case START_MODE_VALUE_TOPIC:
                startBundle.putString(START_MODE_KEY, START_MODE_VALUE_TOPIC);
                startBundle.putSerializable(BUNDLE_KEY_RESULT_VALUE_SERIALIZABLE, (Serializable) tmpSelectId);
                break;
            default:
                Preconditions.checkArgument(false, "startModeValue {@link #START_MODE_VALUE_TOPIC}," +
                        "{@link #START_MODE_VALUE_IMAGE}," +
                        "{@link #START_MODE_VALUE_WHOLE_HOUSE}");
        }

        // A null `tmpSelectId` throws `NullPointerException` here, after the bundle has already
        // been built.
        Timber.d("%s input Id List : %s", START_MODE_VALUE_WHOLE_HOUSE, tmpSelectId.toString());


        return startBundle;
    }

    /**
     * Reads the checked items placed by the right title button. The cast is unchecked. The result
     * is null when the intent has no such extra, for example after a cancel, where no result
     * intent is set.
     */
    @Nullable
    public static List<AddTagVO.AddTagItem> getDataFromIntent(Intent resultIntent) {
        return (List<AddTagVO.AddTagItem>) resultIntent.getSerializableExtra(BUNDLE_KEY_RESULT_VALUE_SERIALIZABLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_tag;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels without data, so a caller reading the result intent gets none.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // Copies the adapter's checked items into the result. The cast requires the
                // returned list to be `Serializable`.
                returnIntent.putExtra(BUNDLE_KEY_RESULT_VALUE_SERIALIZABLE, (Serializable) ((AddTagRVAdapter) mRvList.getAdapter()).getCheckedItem());
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvList.setAdapter(new AddTagRVAdapter(mContext, false, 4));

        // Throws `NullPointerException` with this message when the activity was started without
        // extras.
        Bundle startBundle = Preconditions.checkNotNull(getIntent().getExtras(), "bundle is null, Please use AddTagActivity.createBundle(String).");
        if (startBundle != null) {
            // Modes map to target types as follows: topic to `HOUSE_TOPIC`, image to
            // `HOUSE_PICTURE`, and whole house to `HOUSE_LAYOUT`. A missing mode key reads as
            // `""`, matches no branch, and falls through to the throwing else.
            if (startBundle.getString(START_MODE_KEY, "").compareTo(START_MODE_VALUE_TOPIC) == 0) {
                mTmpSelectId = (List<String>) startBundle.getSerializable(BUNDLE_KEY_RESULT_VALUE_SERIALIZABLE);
                mSelectTargetType = TagEntity.TargetType.HOUSE_TOPIC.name();
            } else if (startBundle.getString(START_MODE_KEY, "").compareTo(START_MODE_VALUE_IMAGE) == 0) {
                mTmpSelectId = (List<String>) startBundle.getSerializable(BUNDLE_KEY_RESULT_VALUE_SERIALIZABLE);
                mSelectTargetType = TagEntity.TargetType.HOUSE_PICTURE.name();
            } else if (startBundle.getString(START_MODE_KEY, "").compareTo(START_MODE_VALUE_WHOLE_HOUSE) == 0) {
                mTmpSelectId = (List<String>) startBundle.getSerializable(BUNDLE_KEY_RESULT_VALUE_SERIALIZABLE);
                mSelectTargetType = TagEntity.TargetType.HOUSE_LAYOUT.name();
            } else {
                // The `%s` placeholder is filled with the actual mode value, so a wrong caller can
                // see what it passed.
                Preconditions.checkArgument(false, "START_MODE_KEY value is %s, Please use AddTagActivity.createBundle(String)", startBundle.getString(START_MODE_KEY, ""));
            }
        } else {
            Preconditions.checkArgument(false, "START_MODE_KEY value is null, Please use AddTagActivity.createBundle(String)");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags are loaded while the list is still empty. Later resumes keep the current list and
        // the user's checks. The list is cleared before it is filled, and the preselected ids are
        // applied after filling.
        if (mRvList.getAdapter().getItemCount() > 0) {
            return;
        }
        // Fetches the tags on the IO scheduler and delivers them on the main thread, so
        // `onSuccess` can touch the adapter. The activity passes itself to the observer as the
        // `CompositeDisposableOperation`.
        RepositoryInjection.
                provideHouseRepository().
                getTags(TagEntity.TargetType.valueOf(mSelectTargetType)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new ComDisposableObserver<Map<String, List<TagEntity>>>(this, false, false) {
                    // The tag map is flattened into adapter rows by `AddTagVO.createList`. A
                    // single `notifyDataSetChanged` then redraws the list after the clear, fill
                    // and check steps.
                    @Override
                    public void onSuccess(Map<String, List<TagEntity>> tagMap) {
                        ((AddTagRVAdapter) mRvList.getAdapter()).clear();
                        ((AddTagRVAdapter) mRvList.getAdapter()).addAll(AddTagVO.createList(tagMap));
                        ((AddTagRVAdapter) mRvList.getAdapter()).setChecked(mTmpSelectId);
                        ((AddTagRVAdapter) mRvList.getAdapter()).notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `clear` disposes every collected subscription. A tag load still in flight then never
        // reaches `onSuccess` and its views after the screen is gone.
        mCompositeDisposable.clear();
    }
}
